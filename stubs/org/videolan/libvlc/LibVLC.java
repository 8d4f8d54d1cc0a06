/*
 * Stand-in for libVLC's LibVLC (native code built for Android only, so it cannot run on the JVM
 * host). The app only creates and releases it.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {

    public LibVLC(Context context, ArrayList<String> options) {
    }

    public void release() {
    }
}
