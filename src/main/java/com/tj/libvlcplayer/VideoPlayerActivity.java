/*
 * Shows a screen whose play button hands the text field's address to a LibVlcPlayer that draws
 * onto the surface view. The activity is also the player's PlayerCallBack, so player events come
 * back here to show or hide the progress spinner, log errors or close the screen. Pause, destroy
 * and configuration changes are passed on to the player.
 */
package com.tj.libvlcplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tj.libvlcplayer.logger.Logger;
import com.tj.libvlcplayer.wrapper.LibVlcPlayer;
import com.tj.libvlcplayer.wrapper.PlayerCallBack;

/**
 * 视频播放界面：按播放键播放输入框中的地址
 */
public class VideoPlayerActivity extends Activity implements PlayerCallBack {
    private EditText mEditIp;
    private View mProgress;
    private LibVlcPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        mEditIp = findViewById(R.id.edit_ip);
        mProgress = findViewById(R.id.progess);
        mPlayer = new LibVlcPlayer(this, this);
        mPlayer.attachSurface(this, findViewById(R.id.surface_view));
        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so each press streams the current text; an
                // empty field passes an empty string.
                mPlayer.startStreaming(mEditIp.getText().toString());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is torn down before super.onDestroy, while the activity is still intact.
        mPlayer.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayer.onConfigurationChanged();
    }

    /** Hides the spinner and logs the error. */
    private void showError(String msg) {
        // Every error path comes through here, so none of them leaves the spinner showing; Logger
        // tags the entry with this activity's class name.
        mProgress.setVisibility(View.GONE);
        Logger.get().e(this, msg);
    }

    @Override
    public void eventHardwareAccelerationError() {
        showError("Hardware acceleration error");
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void handleVideoError(String msg) {
        showError(msg);
    }

    @Override
    public void mediaPlayerBuffering() {
        // The only place the spinner is shown; playing, end reached and every error hide it again.
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void mediaPlayerErrorOccured() {
        showError("Media player error");
    }

    @Override
    public void mediaPlayerPlaying() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void mediaPlayerPositionChanged() {
    }

    @Override
    public void playerEndReached() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void playerInitialiseFailed() {
        showError("Player initialise failed");
    }
}
