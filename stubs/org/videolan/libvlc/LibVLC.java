/*
 * Stand-in for the libvlc engine instance, whose native library can't load on the JVM. It holds
 * nothing, so release() has nothing to free.
 */
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {
    /**
     * Ignores the context and starts no engine, unlike libvlc.
     */
    public LibVLC(Context context) {
    }

    public void release() {
    }
}
