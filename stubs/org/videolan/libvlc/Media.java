/*
 * Stand-in for a libvlc media: it only keeps the address that MediaPlayer opens.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    final Uri mUri;

    public Media(LibVLC libVLC, Uri uri) {
        mUri = uri;
    }
}
