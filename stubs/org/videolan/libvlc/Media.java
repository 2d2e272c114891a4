/*
 * Stand-in for a libvlc media: it keeps the address that MediaPlayer opens and whether it was
 * released.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    final Uri mUri;
    private boolean mReleased;

    /**
     * libVLC is ignored here; libvlc's Media builds its native media from it.
     */
    public Media(LibVLC libVLC, Uri uri) {
        mUri = uri;
    }

    public void release() {
        mReleased = true;
    }

    public boolean isReleased() {
        return mReleased;
    }
}
