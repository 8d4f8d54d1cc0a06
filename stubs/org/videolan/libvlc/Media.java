/*
 * Stand-in for libVLC's Media: the stream address that MediaPlayer connects to. Decoding is not
 * rebuilt, so the decoder setting and options are accepted and not used.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {

    final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public void addOption(String option) {
    }

    public void release() {
    }
}
