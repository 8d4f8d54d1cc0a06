/*
 * Stand-in for libVLC's MediaPlayer. play() opens a TCP connection to the media's host and port
 * (RTSP's 554 when the address names none) off the main thread, and reports on the main thread
 * that it plays, or EncounteredError when the connection fails. It holds the connection until
 * stop() or release(). No video is decoded or drawn.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import org.videolan.libvlc.util.VLCVideoLayout;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class MediaPlayer {

    private static final int RTSP_PORT = 554;
    private static final int CONNECT_TIMEOUT = 5000;

    public static class Event {
        public static final int Playing = 0x104;
        public static final int Stopped = 0x106;
        public static final int EncounteredError = 0x109;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private Media media;
    private Socket connection;
    /**
     * Counts plays and stops, so a connection that ends after stop() reports nothing.
     */
    private int session;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Lays out the video surface: a first child FrameLayout whose third child is the TextureView.
     */
    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
        FrameLayout surfaceFrame = new FrameLayout(layout.getContext());
        surfaceFrame.addView(new View(layout.getContext()));
        surfaceFrame.addView(new View(layout.getContext()));
        surfaceFrame.addView(new TextureView(layout.getContext()));
        layout.addView(surfaceFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void play() {
        final int current = ++session;
        final String host = media.uri.getHost();
        final int port = media.uri.getPort() > 0 ? media.uri.getPort() : RTSP_PORT;
        final Socket socket = connection = new Socket();
        new Thread(() -> {
            int type = Event.Playing;
            try {
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            } catch (IOException | IllegalArgumentException e) {
                type = Event.EncounteredError;
            }
            report(current, type);
        }).start();
    }

    public void stop() {
        disconnect();
        if (media != null) {
            report(session, Event.Stopped);
        }
    }

    public void release() {
        disconnect();
        listener = null;
    }

    private void disconnect() {
        session++;
        if (connection != null) {
            try {
                connection.close();
            } catch (IOException ignored) {
                // Already closed.
            }
            connection = null;
        }
    }

    private void report(int current, int type) {
        mainHandler.post(() -> {
            if (current == session && listener != null) {
                listener.onEvent(new Event(type));
            }
        });
    }
}
