/*
 * Stand-in for the libvlc engine's video output, which renders natively and can't load on the JVM.
 * Only the members that LibVlcPlayer calls; MediaPlayer hands out the one implementation.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {
    /** Told of the video output's surfaces and of the size that the engine decodes. */
    interface Callback {
        void onNewLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight,
                int sarNum, int sarDen);

        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    void setVideoView(SurfaceView videoSurfaceView);

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    void attachViews();

    void detachViews();
}
