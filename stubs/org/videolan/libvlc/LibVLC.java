/*
 * Stand-in for libVLC's LibVLC (native code built for Android only, so it cannot run on the JVM
 * host). It holds the options that the app passes and nothing else.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {

    final Context context;
    final ArrayList<String> options;

    public LibVLC(Context context, ArrayList<String> options) {
        this.context = context;
        this.options = options;
    }

    public void release() {
    }
}
