/*
 * Stand-in for libVLC's Media: the stream address and the options given to it. Decoding is not
 * rebuilt; MediaPlayer only connects to the address.
 */
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {

    final Uri uri;
    final List<String> options = new ArrayList<>();
    boolean hardwareDecoder;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hardwareDecoder = enabled;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public void release() {
    }
}
