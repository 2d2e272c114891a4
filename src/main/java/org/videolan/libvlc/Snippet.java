/*
 * Provides a runnable class whose entry point does nothing.
 */
package org.videolan.libvlc;

public class Snippet {

    /**
     * Arguments are ignored, so running it ends immediately.
     */
    public static void main(final String[] args) {
    }
}
