/*
 * Supplies LibVLC engines and caches none, so each caller owns the one it gets and its release.
 */
package org.videolan.vlc.util;

import android.content.Context;

import org.videolan.libvlc.LibVLC;

/**
 * Hands out the LibVLC instance for LibVlcPlayer.
 */
public class LibVlcReference {
    /**
     * A new instance on each call: startStreaming releases the one it held before it asks again.
     */
    public static LibVLC getInstance(Context context) {
        return new LibVLC(context);
    }
}
