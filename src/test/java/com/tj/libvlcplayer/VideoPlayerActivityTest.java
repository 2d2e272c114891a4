/*
 * Drives VideoPlayerActivity under Robolectric against the libvlc classes in the stubs folder,
 * whose MediaPlayer opens the address with java.net.URL, so an existing temporary file plays and a
 * missing one fails. Player state is read from private fields by reflection and from ShadowLog,
 * which keeps every entry made during a test.
 */
package com.tj.libvlcplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import com.tj.libvlcplayer.wrapper.LibVlcPlayer;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private ActivityController<VideoPlayerActivity> mController;
    private VideoPlayerActivity mActivity;
    private LibVlcPlayer mPlayer;

    @Before
    public void setUp() {
        // setup() runs create, start, postCreate, resume and visible, so onCreate has built
        // mPlayer and attached the surface.
        mController = Robolectric.buildActivity(VideoPlayerActivity.class).setup();
        mActivity = mController.get();
        mPlayer = ReflectionHelpers.getField(mActivity, "mPlayer");
    }

    private String existing() throws Exception {
        // newFile creates an empty file with a fresh name, so the URI opens and each call gives a
        // new address.
        return mFolder.newFile().toURI().toString();
    }

    private String missing() {
        // The file is never created, so opening the URI throws FileNotFoundException, an
        // IOException, and play reports EncounteredError.
        return new File(mFolder.getRoot(), "missing.mp4").toURI().toString();
    }

    private void play(String address) {
        ((EditText) mActivity.findViewById(R.id.edit_ip)).setText(address);
        // The click and the MediaPlayer events it causes run on this thread, so results can be
        // asserted at once.
        mActivity.findViewById(R.id.btn_play).performClick();
    }

    /** How often msg was logged with the given level. */
    private int logged(int type, String msg) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == type && item.msg.equals(msg)) {
                count++;
            }
        }
        return count;
    }

    private int errors() {
        // Counts entries of any level under the activity's class name, the tag that showError logs
        // with.
        return ShadowLog.getLogsForTag(VideoPlayerActivity.class.getName()).size();
    }

    private int spinner() {
        return mActivity.findViewById(R.id.progess).getVisibility();
    }

    private SurfaceView surface() {
        return (SurfaceView) mActivity.findViewById(R.id.surface_view);
    }

    @Test
    public void playingAnAddressThatOpensEndsInPlaying() throws Exception {
        assertNotNull(mActivity.findViewById(R.id.edit_ip));
        assertNotNull(surface());
        assertEquals(View.GONE, spinner());

        play(existing());

        assertTrue(mPlayer.isPlaying());
        assertEquals(View.GONE, spinner());
        assertEquals(0, errors());
    }

    @Test
    public void aMissingFileOrAnEmptyFieldEndsInError() {
        play(missing());
        assertFalse(mPlayer.isPlaying());
        assertEquals(View.GONE, spinner());
        assertEquals(1, logged(Log.ERROR, "Media player error"));

        // The first error stays in the log, so the empty address brings the count to 2.
        play("");
        assertEquals(2, logged(Log.ERROR, "Media player error"));
    }

    @Test
    public void eachPlayOpensItsOwnAddress() throws Exception {
        play(existing());
        assertTrue(mPlayer.isPlaying());
        // A second play on a player that is already playing must again reach Playing with no
        // error.
        play(existing());
        assertTrue(mPlayer.isPlaying());
        assertEquals(0, logged(Log.ERROR, "Media player error"));

        play(missing());
        assertFalse(mPlayer.isPlaying());
        assertEquals(1, logged(Log.ERROR, "Media player error"));
    }

    @Test
    public void leavingTheScreenBeforeOrAfterPlayReleasesThePlayer() throws Exception {
        // Tears down the setUp activity before any play, so the pause and destroy paths run with
        // nothing streamed.
        mController.pause().stop().destroy();

        ActivityController<VideoPlayerActivity> controller =
                Robolectric.buildActivity(VideoPlayerActivity.class).setup();
        mActivity = controller.get();
        play(existing());
        LibVlcPlayer player = ReflectionHelpers.getField(mActivity, "mPlayer");
        // Captured before teardown so their release flags can be read afterwards.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "mMediaPlayer");
        Media media = ReflectionHelpers.getField(player, "mMedia");
        controller.pause().stop().destroy();
        // No Stopped entry: the MediaPlayer stub sends none after setFromDestroy(true), nor after
        // release drops its listener.
        assertEquals(0, logged(Log.ERROR, "Stopped"));
        assertTrue(mediaPlayer.isReleased());
        assertTrue(media.isReleased());
    }

    @Test
    public void theSurfaceFitsTheVideoOnTheScreen() {
        // The default screen is 320 by 470 at density 1, so a 1280 by 720 video with square pixels
        // fits at width 320 and height 320 * 720 / 1280 = 180.
        mPlayer.onNewLayout(null, 1280, 720, 1280, 720, 1, 1);
        assertEquals(320, surface().getLayoutParams().width);
        assertEquals(180, surface().getLayoutParams().height);

        // An all-zero layout leaves the earlier height of 180.
        mPlayer.onNewLayout(null, 0, 0, 0, 0, 1, 1);
        assertEquals(180, surface().getLayoutParams().height);

        // Landscape makes the screen 470 by 320, so width 470 gives height 470 * 720 / 1280 =
        // 264.375, stored as 264.
        RuntimeEnvironment.setQualifiers("+land");
        mController.configurationChange();
        assertEquals(470, surface().getLayoutParams().width);
        assertEquals(264, surface().getLayoutParams().height);
    }

    @Test
    public void controlsAndEventsReachTheScreen() throws Exception {
        play(existing());
        mPlayer.pause();
        assertFalse(mPlayer.isPlaying());
        // The activity shows the spinner only in mediaPlayerBuffering, so pausing must lead there.
        assertEquals(View.VISIBLE, spinner());
        mPlayer.stop();
        // A stop outside teardown is logged as an error with the message Stopped.
        assertEquals(1, logged(Log.ERROR, "Stopped"));

        // Events go straight into the player's private listener to reach types the MediaPlayer
        // stub never sends: EndReached, Vout and ESDeleted.
        MediaPlayer.EventListener listener = ReflectionHelpers.getField(mPlayer, "mPlayerListener");
        listener.onEvent(new MediaPlayer.Event(MediaPlayer.Event.EndReached));
        assertTrue(mPlayer.isVideoError());
        assertEquals(View.GONE, spinner());
        listener.onEvent(new MediaPlayer.Event(MediaPlayer.Event.Opening));
        // Opening clears the video error flag that EndReached set.
        assertFalse(mPlayer.isVideoError());
        listener.onEvent(new MediaPlayer.Event(MediaPlayer.Event.Vout));
        listener.onEvent(new MediaPlayer.Event(MediaPlayer.Event.ESDeleted));
        assertEquals(1, logged(Log.ERROR, "Vout"));
        assertEquals(1, logged(Log.ERROR, "deleted"));
    }

    @Test
    public void aNewSurfaceIsHandedToTheVideoOutput() throws Exception {
        play(existing());
        final Surface surface = new Surface(new SurfaceTexture(0));
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        String line = "surfaceChanged: " + surface;
        // The count of 1 inside the loop can hold only on the first pass, so the test needs
        // exactly one registered callback.
        for (SurfaceHolder.Callback callback : shadowOf(surface()).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(holder, PixelFormat.RGBX_8888, 1280, 720);
            callback.surfaceChanged(holder, PixelFormat.RGBX_8888, 1280, 720);
            assertEquals(1, logged(Log.DEBUG, line));
            callback.surfaceDestroyed(holder);
            // After surfaceDestroyed the same surface counts as new and is logged again, hence 2
            // below.
            callback.surfaceChanged(holder, PixelFormat.RGBX_8888, 1280, 720);
        }
        assertEquals(2, logged(Log.DEBUG, line));
    }

    @Test
    public void bundle2stringListsEachKey() {
        Bundle bundle = new Bundle();
        // Even an empty bundle keeps the wrapper and the space; each key adds name => value; and a
        // space.
        assertEquals("Bundle{ }Bundle", LibVlcPlayer.bundle2string(bundle));
        bundle.putInt("a", 1);
        assertEquals("Bundle{ a => 1; }Bundle", LibVlcPlayer.bundle2string(bundle));
    }
}
