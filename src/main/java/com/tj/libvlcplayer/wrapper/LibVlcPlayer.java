/*
 * Plays a stream URL through LibVLC onto a SurfaceView and reports playback state to a
 * PlayerCallBack. attachSurface must run before startStreaming, which reads the stored
 * SurfaceView, releases any earlier player, builds a new MediaPlayer, attaches its video output
 * and starts playback. Player events pass through MyPlayerListener into callback calls and the
 * shared isVideoError flag. Layout reports from IVLCVout reach setSize, which scales the view to
 * the video's aspect ratio. releasePlayer undoes the setup and is called from onDestroy and from
 * each startStreaming.
 */
package com.tj.libvlcplayer.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.vlc.util.LibVlcReference;

/**
 * LibVlcPlayer 的功能描述：libvlc包装类
 * 
 */
public class LibVlcPlayer implements IVLCVout.Callback {
    /**
     * Translates MediaPlayer events into PlayerCallBack calls. Opening and Paused both report
     * buffering, and Playing reports playing. Stopped, Vout and ESDeleted go to handleVideoError
     * with a short label, EndReached reports the end, and EncounteredError reports an error.
     * Opening and Playing clear isVideoError, EndReached sets it, and other events leave it
     * unchanged.
     */
    private class MyPlayerListener implements MediaPlayer.EventListener {
        Context mContext;
        private WeakReference mOwner;
        LibVlcPlayer player;
        String vidUrl;

        public MyPlayerListener(Activity owner, LibVlcPlayer playerWidget) {
            mOwner = new WeakReference(owner);
            mContext = owner;
            player = playerWidget;
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {
            Log.i(TAG, "Player event type3 " + event.type);
            switch (event.type) {
            case MediaPlayer.Event.Opening:
                isVideoError = false;
                Log.d(TAG, "Player status:MediaPlayerOpening");
                player.mPlayerCallBack.mediaPlayerBuffering();
                break;
            case MediaPlayer.Event.Playing:
                isVideoError = false;
                Log.d(TAG, "Player status:MediaPlayerPlaying");
                player.mPlayerCallBack.mediaPlayerPlaying();
                break;
            case MediaPlayer.Event.Paused:
                Log.d(TAG, "Player status:MediaPaused");
                player.mPlayerCallBack.mediaPlayerBuffering();
                break;
            case MediaPlayer.Event.Stopped:
                player.mPlayerCallBack.handleVideoError("Stopped");
                break;
            case MediaPlayer.Event.EndReached:
                isVideoError = true;
                Log.d(TAG, "Player EndReached");
                player.mPlayerCallBack.playerEndReached();
                break;
            case MediaPlayer.Event.EncounteredError:
                player.mPlayerCallBack.mediaPlayerErrorOccured();
                Log.d(TAG, "Player EncounteredError");
                break;
            case MediaPlayer.Event.Vout:
                player.mPlayerCallBack.handleVideoError("Vout");

                break;
            case MediaPlayer.Event.ESDeleted:
                player.mPlayerCallBack.handleVideoError("deleted");
                Log.d(TAG, "Player ESDeleted");
                break;
            default:
                Log.i(TAG, "Player Default...." + event.type);
                break;
            }
        }
    }

    /**
     * Static, so one flag is shared by every LibVlcPlayer instance; the listener and setVideoError
     * write it, and isVideoError() reads it.
     */
    private static boolean isVideoError = false;
    private static final String TAG = "LibVlcPlayer";
    private Activity mActivity;
    private LibVLC mLibVLC;
    private Media mMedia;
    private MediaPlayer mMediaPlayer;
    private MediaPlayer.EventListener mPlayerListener;
    private PlayerCallBack mPlayerCallBack;

    private int mSarDen;
    private int mSarNum;
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    /**
     * Keeps mSurface in step with the holder's current Surface, so the vout is pointed at the view
     * again only when that Surface object changes.
     */
    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d(TAG, "HLS Surface surfaceChanged" + mActivity.getLocalClassName());
            if (format == PixelFormat.RGBX_8888) {
                Log.d(TAG, "Pixel format is RGBX_8888");
            } else if (format == PixelFormat.RGB_565) {
                Log.d(TAG, "Pixel format is RGB_565");
            } else if (format == ImageFormat.YV12) {
                Log.d(TAG, "Pixel format is YV12");
            } else {
                Log.d(TAG, "Pixel format is other/unknown");
            }
            // Acts only while mLibVLC is set, that is after startStreaming and before
            // releasePlayer.
            if (null != mLibVLC) {
                Surface localSurface = holder.getSurface();
                if (mSurface != localSurface) {
                    mSurface = localSurface;
                    Log.d(TAG, "surfaceChanged: " + mSurface);
                    mMediaPlayer.getVLCVout().setVideoView(mSurfaceView);
                }
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "HLS Surface surfaceCreated" + mActivity.getLocalClassName());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "HLS Surface surfaceDestroyed" + mActivity.getLocalClassName());

            if (mLibVLC != null) {
                // Clearing mSurface makes the next surfaceChanged see a different Surface and hand
                // the view to the vout again.
                mSurface = null;
            }
        }
    };

    /**
     * Last video size passed to setSize; onConfigurationChanged replays it and releasePlayer sets
     * it to zero.
     */
    private int mVideoHeight;
    private int mVideoVisibleHeight;
    private int mVideoVisibleWidth;
    private int mVideoWidth;
    private int mCurrentSize = BEST_FIT;
    /** 视频播放填充方式 最佳配置0 */
    private final static int BEST_FIT = 0;
    /** 视频播放填充方式 横向填充1 */
    private final static int FIT_HORIZONTAL = 1;
    /** 视频播放填充方式 纵向填充2 */
    private final static int FIT_VERTICAL = 2;
    /** 视频播放填充方式 占空比例3 */
    private final static int SURFACE_LAYOUT = 3;
    /** 视频播放填充方式 填充全屏3 */
    private final static int FILL = 3;
    /** 视频播放填充方式 16:9比例4 */
    private final static int SURFACE_16_9 = 4;
    /** 视频播放填充方式 4:3比例5 */
    private final static int SURFACE_4_3 = 5;
    /** 视频播放填充方式 原始比例6 */
    private final static int SURFACE_ORIGINAL = 6;

    /**
     * mPlayerListener is built once here and reused as the event listener for every MediaPlayer
     * that startStreaming creates.
     */
    public LibVlcPlayer(Activity activity, PlayerCallBack playerCallBack) {
        mMediaPlayer = null;
        mSurface = null;
        mPlayerListener = new MyPlayerListener(mActivity, this);
        mActivity = activity;
        mPlayerCallBack = playerCallBack;
    }

    /**
     * Builds a debug string by appending each key and value. A bundle holding a=1 gives "Bundle{ a
     * => 1; }Bundle", an empty bundle gives "Bundle{ }Bundle", and a null bundle throws
     * NullPointerException.
     */
    public static String bundle2string(Bundle bundle) {
        String string = "Bundle{";
        for (String key : bundle.keySet()) {
            string += " " + key + " => " + bundle.get(key) + ";";
        }
        string += " }Bundle";
        return string;
    }

    /**
     * Needs mSurfaceView, which attachSurface sets. It requests an RGBX_8888 buffer and registers
     * mSurfaceCallback on the holder.
     */
    private void initialiseVLCSurface() {
        mSurfaceHolder = mSurfaceView.getHolder();
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);
            mSurfaceHolder.addCallback(mSurfaceCallback);
        }
    }

    /**
     * 按视频宽高比缩放SurfaceView以适应屏幕
     * 
     * @param width 视频宽度
     * @param height 视频高度
     */
    private void setSize(int width, int height) {
        Log.d(TAG, "Surface width:" + width + " Height:" + height);
        if (width * height <= 1) {
            // don't set the layout dimensions with null, 0 or 1 size
            return;
        }
        mVideoWidth = width;
        mVideoHeight = height;
        int w = mActivity.getWindow().getDecorView().getWidth();
        int h = mActivity.getWindow().getDecorView().getHeight();
        boolean isPortrait = mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // swap the screen dimensions so they match the current orientation
        if ((w > h && isPortrait) || (w < h && !isPortrait)) {
            int i = w;
            w = h;
            h = i;
        }

        // Fits the video inside the screen. For a 1280x720 video on a 1080x1920 portrait screen,
        // screenAR 0.5625 is below videoAR of about 1.78, so the width stays 1080 and the height
        // becomes (int)(1080 / 1.78) = 607. A video taller than the screen keeps the height and
        // narrows the width instead.
        float videoAR = (float) mVideoWidth / mVideoHeight;
        float screenAR = (float) w / h;

        if (screenAR < videoAR) {
            h = (int) (w / videoAR);
        } else {
            w = (int) (h * videoAR);
        }
        // The buffer keeps the video's pixel size while the layout params below set the view's
        // on-screen size.
        mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        lp.width = w;
        lp.height = h;
        mSurfaceView.setLayoutParams(lp);
        mSurfaceView.invalidate();
    }

    /**
     * Must be called before startStreaming. It stores the activity used for the screen size and
     * the view that receives the video.
     */
    public void attachSurface(Activity activity, SurfaceView surfaceView) {

        mActivity = activity;
        mSurfaceView = surfaceView;
        initialiseVLCSurface();
    }

    public void createVLCInstance() {

    }

    public int getTransform() {
        return -1;
    }

    /**
     * Valid only after startStreaming creates mMediaPlayer and before releasePlayer clears it;
     * otherwise it throws NullPointerException. play, pause and stop have the same requirement.
     */
    public boolean isPlaying() {
        return this.mMediaPlayer.isPlaying();
    }

    public boolean isVideoError() {
        return isVideoError;
    }

    /**
     * Fits the view to the stored video size again after a configuration change. After
     * releasePlayer both values are 0, so setSize returns at its 0*0 <= 1 check.
     */
    public void onConfigurationChanged() {
        setSize(mVideoWidth, mVideoHeight);
    }

    /**
     * Releases everything, where onPause only stops. setFromDestroy is set first, while the player
     * still exists.
     */
    public void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setFromDestroy(true);
        }
        releasePlayer();
    }

    /**
     * Called by the vout with the video size. A zero width or height is skipped, so the last good
     * size stays. The visible size and the sample aspect ratio are not used.
     */
    @Override
    public void onNewLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight,
            int sarNum, int sarDen) {

        if (width * height != 0) {
            // store video size
            this.mVideoWidth = width;
            this.mVideoHeight = height;
            setSize(mVideoWidth, mVideoHeight);
        }
    }

    /**
     * 停止播放
     */
    public void onPause() {
        // Stops playback but keeps the player, media and LibVLC, so startStreaming or
        // releasePlayer can follow.
        if (mMediaPlayer != null) {
            mMediaPlayer.setFromDestroy(true);
            mMediaPlayer.stop();
        }
    }

    @Override
    public void onSurfacesCreated(IVLCVout vlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vlcVout) {

    }

    public void pause() {
        mMediaPlayer.pause();
    }

    public void play() {
        mMediaPlayer.play();
    }

    /**
     * Guarded by mLibVLC, so a second call does nothing. The video output is unhooked before
     * the player, its media and LibVLC are released. The next startStreaming creates a new player.
     */
    public void releasePlayer() {
        if (mLibVLC != null) {
            mMediaPlayer.stop();
            IVLCVout localIVLCVout = mMediaPlayer.getVLCVout();
            localIVLCVout.removeCallback(this);
            localIVLCVout.detachViews();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mMedia.release();
            // The holder is dropped here and fetched again by initialiseVLCSurface on the next
            // startStreaming.
            mSurfaceHolder = null;
            mLibVLC.release();
            mLibVLC = null;
            this.mVideoWidth = 0;
            this.mVideoHeight = 0;
        }
    }

    public void setTransform(int transform) {

    }

    public void setVideoError(boolean videoError) {
        isVideoError = videoError;
    }

    /**
     * Any earlier player is released first, so each call starts from a new MediaPlayer and Media.
     */
    public void startStreaming(String vidURL) {
        releasePlayer();
        initialiseVLCSurface();
        try {
            mLibVLC = LibVlcReference.getInstance(this.mActivity);
            // releasePlayer drops the player, so each call creates one and hands it the listener.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer(mLibVLC);
                mMediaPlayer.setEventListener(mPlayerListener);
            }
            IVLCVout localIVLCVout = mMediaPlayer.getVLCVout();
            // The view is set before attachViews. This wrapper is added as a callback so that
            // onNewLayout receives the video size.
            localIVLCVout.setVideoView(this.mSurfaceView);
            localIVLCVout.addCallback(this);
            localIVLCVout.attachViews();
            mMedia = new Media(mLibVLC, Uri.parse(vidURL));
            mMediaPlayer.setMedia(mMedia);
            mMediaPlayer.play();
        } catch (Exception e) {
            this.mPlayerCallBack.handleVideoError("Video player instance failed");
            e.printStackTrace();
        }

    }

    public void stop() {
        mMediaPlayer.stop();
    }

    public boolean takeSnapShot(String paramString, int paramInt1, int paramInt2) {
        return false;
    }

}
