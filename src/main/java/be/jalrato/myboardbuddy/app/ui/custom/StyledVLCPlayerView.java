/*
 * Hosts libVLC video output and adds pinch zoom, panning and an optional color filter. A
 * ScaleGestureDetector scales the inner TextureView between 1x and 10x. After a scroll has been
 * detected, onTouchEvent pans the view within the overhang gained by zooming, and a short tap
 * becomes a click. The color matrix is kept in a Paint, which onDraw applies through an offscreen
 * layer when the filter is enabled. The TextureView is found by child position on first use, not
 * at construction.
 */
package be.jalrato.myboardbuddy.app.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * A styled View that extends VLCVideoLayout to apply a colorfilter paint on the drawing and
 * provide zoom/drag capabilities.
 */
public class StyledVLCPlayerView extends VLCVideoLayout {

    TextureView textureView;

    private final Paint paint = new Paint();

    /**
     * onDraw uses paint only while this is true. The filter stays set on the paint even when this
     * is false.
     */
    private boolean colorFilterEnabled = false;
    /**
     * The current zoom, kept in [1, 10] by ScaleListener and used for the pan limits.
     */
    private float scaleFactor = 1.0f;
    /**
     * The last focus point of the pointers. It is reset on down and on pointer changes, so a
     * finger added or lifted mid-gesture does not make the view jump.
     */
    private float lastX = 0;
    private float lastY = 0;
    private boolean isDragging = false;
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector dragGestureDetector;
    private long touchStart = 0;

    public StyledVLCPlayerView(Context context) {
        super(context);
        textureView = null;
        init(context);
    }

    public StyledVLCPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = null;
        init(context);
    }

    public StyledVLCPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textureView = null;
        init(context);
    }

    private void init(Context context) {
        // A FrameLayout skips onDraw unless told that it draws, and onDraw applies the filter.
        setWillNotDraw(false);

        // on scale change, change textureview scale.
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());

        // detect scrolling to allow dragging the scaled view.
        dragGestureDetector = new GestureDetector(context, new DragListener());

    }

    // directly references the TextureView inside the VLC layout
    private TextureView getTextureView() {
        if (textureView == null) {
            // Takes the third child of the first child of this layout, where this code expects the
            // video TextureView. The cast throws if a different view type sits there.
            textureView = (TextureView) ((FrameLayout) this.getChildAt(0)).getChildAt(2);
        }
        return textureView;
    }

    public void setColorMatrix(boolean enable, ColorMatrix colorMatrix) {
        // The filter is replaced on every call, even when disabling. invalidate reruns onDraw so
        // the change shows.
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        colorFilterEnabled = enable;
        this.invalidate();
    }

    @Override
    public boolean hasOnClickListeners() {
        return super.hasOnClickListeners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        /* let scale influence the listener and set translations in here */
        scaleGestureDetector.onTouchEvent(event);

        // The scale detector sees every event first, so getFocusX/Y below give the average
        // position of all pointers that are down. This keeps the pan steady during two-finger
        // gestures.
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // store the start tap to detect click
                touchStart = System.currentTimeMillis();
                lastX = scaleGestureDetector.getFocusX();
                lastY = scaleGestureDetector.getFocusY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    float deltaX = scaleGestureDetector.getFocusX() - lastX;
                    float deltaY = scaleGestureDetector.getFocusY() - lastY;

                    lastX = scaleGestureDetector.getFocusX();
                    lastY = scaleGestureDetector.getFocusY();

                    deltaX = getTextureView().getTranslationX() + deltaX;
                    deltaY = getTextureView().getTranslationY() + deltaY;

                    // clamp
                    float minX = -((textureView.getWidth() * scaleFactor) - textureView.getWidth()) / 2.0f;
                    // The limit is half the extra size gained by zooming. Example: width 1000 at
                    // scale 2 gives (2000 - 1000) / 2 = 500, so X stays in [-500, 500]. At scale 1
                    // both bounds are 0 and the view cannot move.
                    float maxX = ((textureView.getWidth() * scaleFactor) - textureView.getWidth()) / 2.0f;

                    float minY = -((textureView.getHeight() * scaleFactor) - textureView.getHeight()) / 2.0f;
                    float maxY = ((textureView.getHeight() * scaleFactor) - textureView.getHeight()) / 2.0f;

                    if (deltaX < minX ) {
                        deltaX = minX;

                    } else if (deltaX > maxX) {
                        deltaX = maxX;
                    }

                    if (deltaY < minY) {
                        deltaY = minY;

                    } else if (deltaY > maxY) {
                        deltaY = maxY;
                    }

                    getTextureView().setTranslationX(deltaX);
                    getTextureView().setTranslationY(deltaY);
                    return true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                lastX = scaleGestureDetector.getFocusX();
                lastY = scaleGestureDetector.getFocusY();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = scaleGestureDetector.getFocusX();
                lastY = scaleGestureDetector.getFocusY();
                break;

            case MotionEvent.ACTION_UP:
                // A release within the platform tap timeout of the press counts as a click and
                // reaches any click listener on this view. Longer touches do not.
                if (System.currentTimeMillis() <= touchStart + ViewConfiguration.getTapTimeout()) {
                    performClick();
                }
                return false;
            default:
                break;
        }
        // Down events reach the drag detector here. DragListener.onDown returns true, so this view
        // claims the gesture and keeps receiving its events.
        return dragGestureDetector.onTouchEvent(event);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // start a layer to apply the paint filter to the entire view
        if (colorFilterEnabled) {
            // The layer's contents are composited through paint, so the color matrix applies to
            // everything drawn after this point.
            canvas.saveLayer(null, paint);
        }

        super.onDraw(canvas);
    }

    /**
     * Listener to respond to drag events. A scroll event on the main view enables
     * dragging of the `TextureView`.
     */
    private class DragListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Only marks that a drag has begun. The translation itself happens in onTouchEvent,
            // and returning false leaves the event unconsumed.
            isDragging = true;
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    }

    /**
     * Detect scale changes (zoom).
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // scale mode
            scaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            scaleFactor = Math.max(1.0f, Math.min(scaleFactor, 10.0f));

            // Factors compound on each event and are then clamped. Example: at 8, a pinch step of
            // 1.5 gives 12, which is stored as 10. Scaling is about the view's center, which is
            // why the pan limits in onTouchEvent are symmetric.
            getTextureView().setScaleX(scaleFactor);
            getTextureView().setScaleY(scaleFactor);
            return true;
        }
    }
}
