/*
 * Tests the video screen, opened by openVideo through the real setup flow: everything allowed,
 * wifi on "mBB-1", one poll, a click on the connect button and follow. The tests cover the RTSP
 * stream's retry and stop, the grayscale and invert filters with their saved preferences, leaving
 * when wifi is lost or changes, the bars shown by a tap and hidden on the test clock, and pinch
 * zoom with panning. Touch input goes through touch, which builds multi-pointer MotionEvents, and
 * pinch, which places two fingers around x = 180.
 */
package be.jalrato.myboardbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import be.jalrato.myboardbuddy.app.core.Constants;
import be.jalrato.myboardbuddy.app.ui.activity.AutomaticConnectionActivity;
import be.jalrato.myboardbuddy.app.ui.activity.VideoActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoTest extends AppTestBase {

    /** Joins the board's wifi, waits for the connect button and clicks it. */
    private AppCompatActivity openVideo() throws Exception {
        allowAll();
        wifi(true, "mBB-1");
        Activity setup = start();
        poll();
        setup.findViewById(R.id.material_button).performClick();
        idle();
        AppCompatActivity video = (AppCompatActivity) follow();
        assertEquals(VideoActivity.class, video.getClass());
        return video;
    }

    @Test
    public void streamStartsAgainAfterAnErrorAndStopsOnPause() throws Exception {
        // The stream points at the loopback address on the default RTSP port 554, which is why a
        // local ServerSocket can act as the board.
        assertEquals("rtsp://127.0.0.1/live/0", Constants.STREAM_URL);
        openVideo();
        // Nothing answers yet: the player reports an error once its connection fails.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The five-second timeouts make accept and read fail instead of hanging; idle delivers the
        // pending error, after which the player connects again and is accepted here.
        try (ServerSocket board = new ServerSocket(554, 1, InetAddress.getByName("127.0.0.1"))) {
            board.setSoTimeout(5000);
            idle();
            try (Socket stream = board.accept()) {
                stream.setSoTimeout(5000);
                screen.pause();
                // Pausing the screen must close the stream, which the socket sees as end of input,
                // read returning -1.
                assertEquals(-1, stream.getInputStream().read());
            }
        }
    }

    /** Draws the screen and returns the colour matrix that the player's layer applies, if any. */
    private float[] drawnFilter(Activity activity) {
        // A one-element array lets the anonymous Canvas store the filter, since an inner class can
        // only capture effectively final locals.
        float[][] filter = { null };
        View decor = activity.getWindow().getDecorView();
        // During draw, a view's layer paint reaches the canvas through saveLayer; each matching
        // call overwrites the slot, so the last one wins, and null means no colour matrix was
        // applied.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public int saveLayer(RectF bounds, Paint paint) {
                if (paint != null && paint.getColorFilter() instanceof ColorMatrixColorFilter) {
                    ColorMatrix matrix = new ColorMatrix();
                    ((ColorMatrixColorFilter) paint.getColorFilter()).getColorMatrix(matrix);
                    filter[0] = matrix.getArray();
                }
                return super.saveLayer(bounds, paint);
            }
        });
        return filter[0];
    }

    @Test
    public void filtersToggleOneAtATimeAndComeBack() throws Exception {
        AppCompatActivity video = openVideo();
        assertNull(drawnFilter(video));

        shadowOf(video).clickMenuItem(R.id.grayscale_item);
        // Element 0 of the matrix tells the filters apart: 0.33 for grayscale, -1 for inversion.
        assertEquals(.33f, drawnFilter(video)[0], 0f);

        shadowOf(video).clickMenuItem(R.id.invert_item);
        // Turning invert on turns grayscale off, and both choices are written to the "video"
        // preferences under gs and invert.
        assertEquals(-1f, drawnFilter(video)[0], 0f);
        SharedPreferences prefs = app.getSharedPreferences("video", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("gs", true));
        assertTrue(prefs.getBoolean("invert", false));

        screen.pause().stop().destroy();
        // A fresh VideoActivity built without an intent restores invert from the preferences;
        // clicking invert again leaves no filter at all.
        screen = Robolectric.buildActivity(VideoActivity.class).setup();
        idle();
        assertEquals(-1f, drawnFilter(screen.get())[0], 0f);

        shadowOf(screen.get()).clickMenuItem(R.id.invert_item);
        assertNull(drawnFilter(screen.get()));
    }

    @Test
    public void disconnectLeavesForTheSetupScreenOnce() throws Exception {
        openVideo();
        // A connected event on the board's own SSID starts nothing.
        broadcast(true, "mBB-1");
        assertNull(shadowOf(app).getNextStartedActivity());

        broadcast(false, null);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(AutomaticConnectionActivity.class.getName(), back.getComponent().getClassName());
        // The return intent clears the task so the video screen does not stay behind, and a second
        // disconnect starts nothing more.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());

        broadcast(false, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anotherSsidLeavesToo() throws Exception {
        openVideo();
        // Being connected to a different SSID counts as leaving, just like a disconnect.
        broadcast(true, "home");
        assertEquals(AutomaticConnectionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapShowsTheBarsUntilThreeSecondsAfterTheSystemShowsThem() throws Exception {
        AppCompatActivity video = openVideo();
        assertFalse(video.getSupportActionBar().isShowing());

        View player = video.findViewById(R.id.videoLayout);
        // A tap, down and up at the same point, is what shows the hidden action bar.
        touch(player, MotionEvent.ACTION_DOWN, 100);
        touch(player, MotionEvent.ACTION_UP, 100);
        idle();
        assertTrue(video.getSupportActionBar().isShowing());

        // After the system reports visible UI, three seconds of virtual time on the test clock
        // hide the bars again.
        player.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        assertFalse(video.getSupportActionBar().isShowing());
    }

    /**
     * Builds one event with a pointer per x value, each at y = 300 with id equal to its index and
     * a finger tool type, and dispatches it straight to the view; obtain draws from a pool, so the
     * event is recycled after dispatch.
     */
    private void touch(View view, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 300;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two fingers around x = 180 whose span goes through the given values. */
    private void pinch(View view, float... spans) {
        // The second finger goes down as pointer index 1 through ACTION_POINTER_INDEX_SHIFT, each
        // span becomes a move with fingers at 180 ± span/2, and the fingers lift in reverse order.
        // Example: span 600 puts them at -120 and 480, span 1280 at -460 and 820.
        touch(view, MotionEvent.ACTION_DOWN, 180 - spans[0] / 2);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180 - spans[0] / 2, 180 + spans[0] / 2);
        for (float span : spans) {
            touch(view, MotionEvent.ACTION_MOVE, 180 - span / 2, 180 + span / 2);
        }
        float last = spans[spans.length - 1];
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180 - last / 2, 180 + last / 2);
        touch(view, MotionEvent.ACTION_UP, 180 - last / 2);
    }

    @Test
    public void pinchZoomsBetweenOneAndTenAndDragPansWithinTheOverhang() throws Exception {
        View player = openVideo().findViewById(R.id.videoLayout);
        TextureView texture = (TextureView) ((ViewGroup) ((ViewGroup) player).getChildAt(0)).getChildAt(2);

        pinch(player, 600, 640, 1280);
        // 2 is within 0.01 of 1280/640; the second pinch shrinks below 1 and is held at 1, and the
        // third's 6800/340 = 20 is held at the upper bound 10.
        assertEquals(2f, texture.getScaleX(), 0.01f);
        pinch(player, 1280, 1240, 400);
        assertEquals(1f, texture.getScaleX(), 0f);
        pinch(player, 300, 340, 6800);
        assertEquals(10f, texture.getScaleX(), 0f);

        // Overhang is half the extra width at scale 10: a 1000-pixel texture gives (10000 - 1000)
        // / 2 = 4500 pixels each way. The move to 130 starts the drag, and the far moves are then
        // clamped to plus or minus that value.
        float overhang = (texture.getWidth() * 10f - texture.getWidth()) / 2f;
        touch(player, MotionEvent.ACTION_DOWN, 100);
        touch(player, MotionEvent.ACTION_MOVE, 130);
        touch(player, MotionEvent.ACTION_MOVE, 100000);
        assertEquals(overhang, texture.getTranslationX(), 0f);
        touch(player, MotionEvent.ACTION_MOVE, -100000);
        assertEquals(-overhang, texture.getTranslationX(), 0f);
        assertTrue(overhang > 0);
    }
}
