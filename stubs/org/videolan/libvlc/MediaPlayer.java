/*
 * Stand-in for the libvlc media player, a native decoder that can't load on the JVM. It decodes and
 * renders nothing: play() opens the media's address with java.net.URL and reports Playing when it
 * opens, EncounteredError when it doesn't. Events go to the listener on the calling thread.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {
    /** A player event; type is numbered as the engine numbers it. */
    public static class Event {
        public static final int Opening = 258;
        public static final int Playing = 260;
        public static final int Paused = 261;
        public static final int Stopped = 262;
        public static final int EndReached = 265;
        public static final int EncounteredError = 266;
        public static final int Vout = 274;
        public static final int ESDeleted = 277;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private EventListener mListener;
    private Media mMedia;
    private boolean mPlaying;
    private boolean mFromDestroy;
    private boolean mReleased;

    /** Keeps the video view and the callbacks; attaching and detaching tell the callbacks. */
    private final IVLCVout mVout = new IVLCVout() {
        private final List<Callback> mCallbacks = new ArrayList<Callback>();
        private SurfaceView mVideoView;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            mVideoView = videoSurfaceView;
        }

        @Override
        public void addCallback(Callback callback) {
            if (!mCallbacks.contains(callback)) {
                mCallbacks.add(callback);
            }
        }

        @Override
        public void removeCallback(Callback callback) {
            mCallbacks.remove(callback);
        }

        @Override
        public void attachViews() {
            for (Callback callback : new ArrayList<Callback>(mCallbacks)) {
                callback.onSurfacesCreated(this);
            }
        }

        @Override
        public void detachViews() {
            for (Callback callback : new ArrayList<Callback>(mCallbacks)) {
                callback.onSurfacesDestroyed(this);
            }
        }
    };

    /**
     * libVLC is ignored; libvlc's MediaPlayer creates its native player from it.
     */
    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public IVLCVout getVLCVout() {
        return mVout;
    }

    public void setMedia(Media media) {
        mMedia = media;
    }

    /** Opens the media's address and closes it at once. */
    public void play() {
        send(Event.Opening);
        try {
            new URL(mMedia == null ? "" : mMedia.mUri.toString()).openStream().close();
        } catch (IOException e) {
            send(Event.EncounteredError);
            return;
        }
        mPlaying = true;
        send(Event.Playing);
    }

    public void pause() {
        mPlaying = false;
        send(Event.Paused);
    }

    /** Reports Stopped unless setFromDestroy(true) was called. */
    public void stop() {
        mPlaying = false;
        if (!mFromDestroy) {
            send(Event.Stopped);
        }
    }

    /**
     * Only a play() whose address opened sets this flag; libvlc's isPlaying asks the native
     * player.
     */
    public boolean isPlaying() {
        return mPlaying;
    }

    public void setFromDestroy(boolean fromDestroy) {
        mFromDestroy = fromDestroy;
    }

    /** Drops the listener, so a released player reports nothing more. */
    public void release() {
        mReleased = true;
        mListener = null;
    }

    public boolean isReleased() {
        return mReleased;
    }

    private void send(int type) {
        if (mListener != null) {
            mListener.onEvent(new Event(type));
        }
    }
}
