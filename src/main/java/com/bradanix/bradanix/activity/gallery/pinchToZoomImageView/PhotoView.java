/*
 * Shows one image that the user can pinch, double-tap and drag to zoom and pan, within fixed zoom
 * limits. The drawn matrix is baseMatrix, which fits and centers the drawable in the content area,
 * followed by suppMatrix, which holds the user's zoom and pan. Every gesture, fling frame and zoom
 * animation frame changes suppMatrix and then calls checkAndDisplayMatrix. That call pulls the
 * image back inside the view and records which horizontal edge it touches. onScroll reads that
 * edge to decide whether the parent may take over the drag.
 */
package com.bradanix.bradanix.activity.gallery.pinchToZoomImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image of the gallery that can be zoomed: pinch to zoom, double tap to step through the zoom
 * levels, drag and fling to move a zoomed image. The image is fitted into the view (centered)
 * at the smallest zoom; while it is zoomed in, the view keeps the touch from its parent (the
 * gallery's pager) until the image is dragged against its left or right edge, so the pager
 * still turns the page from there.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Zoom limits are measured on suppMatrix alone, so 1.0 is the fitted size, not the drawable's
     * pixel size.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;
    private static final int ZOOM_DURATION = 200;

    /**
     * Set by checkMatrixBounds after each move: LEFT or RIGHT when that edge had to be clamped,
     * BOTH when the image is no wider than the view, NONE when neither edge reaches the view's
     * border.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    // fit-into-the-view matrix of the drawable, and the user's zoom and pan on top of it
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OverScroller scroller;
    /**
     * Last scroller position already applied to suppMatrix; each fling frame moves the image only
     * by the difference from it.
     */
    private int currentFlingX;
    private int currentFlingY;
    private int horizontalEdge = EDGE_BOTH;
    /**
     * Set when a second finger goes down and cleared on the next ACTION_DOWN, so a pinch never
     * passes the drag to the parent.
     */
    private boolean blockParentIntercept;
    // the super constructor may set an image before this class is set up
    private boolean initialized;

    public PhotoView(Context context) {
        super(context);
        initView(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The MATRIX scale type is what makes setImageMatrix take effect when the image is drawn.
        super.setScaleType(ScaleType.MATRIX);
        scroller = new OverScroller(context);

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // Clamps the resulting zoom rather than the factor: at scale 2.8 with factor 1.2,
                // 3.36 becomes 3.0, so the applied factor is 3.0 / 2.8, about 1.07.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndDisplayMatrix();
                return true;
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                // The bounds check runs before the edge test below, so horizontalEdge reflects
                // this very move. Dragging right by 5 px while the image's left edge is at 0 makes
                // rect.left 5; that is clamped back and gives EDGE_LEFT, and dx 5 then releases
                // the parent.
                checkAndDisplayMatrix();

                // give the gesture back to the pager when the image is at the edge it is dragged towards
                ViewParent parent = getParent();
                if (parent != null) {
                    float dx = -distanceX;
                    // Movements under 1 px toward the edge keep the touch. An image that fits the
                    // width (BOTH) always lets the parent take the drag, unless a pinch has
                    // happened in this gesture.
                    if (!blockParentIntercept && (horizontalEdge == EDGE_BOTH
                            || (horizontalEdge == EDGE_LEFT && dx >= 1f)
                            || (horizontalEdge == EDGE_RIGHT && dx <= -1f))) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                startFling(velocityX, velocityY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target;
                // Steps 1.0 to 1.75 to 3.0 and back to 1.0; a pinched scale of 2.0 goes to 3.0,
                // and anything at or above 3.0 goes to 1.0.
                if (scale < MID_SCALE) {
                    target = MID_SCALE;
                } else if (scale < MAX_SCALE) {
                    target = MAX_SCALE;
                } else {
                    target = MIN_SCALE;
                }
                post(new AnimatedZoom(scale, target, e.getX(), e.getY()));
                return true;
            }
        });

        initialized = true;
        update();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (initialized) {
            update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (initialized) {
            update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (initialized) {
            update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change refits the image and discards any zoom and pan.
        update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable there is nothing to zoom, so the view behaves as a plain image view.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }

        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // keep the pager out until a drag shows the image is at its edge
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // Stops a running fling so a new touch catches the image; the fling's frame
                // callback then sees the scroller finished and stops reposting.
                scroller.forceFinished(true);
                blockParentIntercept = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // a pinch stays with the image until all fingers are lifted
                blockParentIntercept = true;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }

        // The scale detector runs first so that isInProgress is current when the gesture detector
        // dispatches onScroll and onFling. The method always returns true so the view receives the
        // rest of the gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Refits baseMatrix with CENTER fitting. For example, a 2000x1000 drawable in a 1000x1500 area
     * is scaled by 0.5 to 1000x500 and shifted down 500. With no drawable, an unmeasured view or
     * an empty intrinsic size, baseMatrix stays identity; suppMatrix and any fling are reset
     * either way.
     */
    private void update() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getContentWidth();
        int viewHeight = getContentHeight();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        scroller.forceFinished(true);
        checkAndDisplayMatrix();
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private Matrix getDrawMatrix() {
        // base then supp: suppMatrix works in view pixels, so touch focus points and pan distances
        // apply directly.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Returns the shared displayRect field, so the result is overwritten by the next call and must
     * not be kept.
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        // Length of the first column of suppMatrix, which equals its x scale when there is no
        // rotation: at 1.75 zoom it gives 1.75.
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    private void checkAndDisplayMatrix() {
        if (checkMatrixBounds()) {
            setImageMatrix(getDrawMatrix());
        }
    }

    /**
     * Keeps the image on screen: centered on an axis where it is smaller than the view, and
     * with no empty gap at an edge where it is larger. Notes which horizontal edge it touches.
     */
    private boolean checkMatrixBounds() {
        // Worked case for a 1000 px wide area: a 1750 px wide image with left at 50 gets deltaX
        // -50 and EDGE_LEFT. A 600 px image with left at 100 gets deltaX (400 / 2) - 100 = 100,
        // which centers it, and EDGE_BOTH.
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return false;
        }

        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;

        int viewHeight = getContentHeight();
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        int viewWidth = getContentWidth();
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            horizontalEdge = EDGE_BOTH;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
            horizontalEdge = EDGE_LEFT;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            horizontalEdge = EDGE_RIGHT;
        } else {
            horizontalEdge = EDGE_NONE;
        }

        // The correction is added to suppMatrix, so the pan the user sees is the clamped one. The
        // method returns false only when there is no drawable.
        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    private void startFling(float velocityX, float velocityY) {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return;
        }

        int viewWidth = getContentWidth();
        int viewHeight = getContentHeight();
        // Scroller positions are the scroll offset, minus the image's left and top. A 1750 px wide
        // image at left -300 in a 1000 px area starts at 300 within the range 0 to 750.
        int startX = Math.round(-rect.left);
        int startY = Math.round(-rect.top);
        int minX, maxX, minY, maxY;

        if (viewWidth < rect.width()) {
            minX = 0;
            maxX = Math.round(rect.width() - viewWidth);
        } else {
            // An axis where the image fits gets a zero-width range, so the fling cannot move it.
            // If both axes fit, no fling starts.
            minX = maxX = startX;
        }

        if (viewHeight < rect.height()) {
            minY = 0;
            maxY = Math.round(rect.height() - viewHeight);
        } else {
            minY = maxY = startY;
        }

        if (minX == maxX && minY == maxY) {
            return;
        }

        currentFlingX = startX;
        currentFlingY = startY;
        // Velocities are negated because a growing scroll offset moves the image the other way
        // from the finger.
        scroller.fling(startX, startY, Math.round(-velocityX), Math.round(-velocityY), minX, maxX, minY, maxY, 0, 0);
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                    return;
                }
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // Moving the offset from 300 to 340 shifts the image 40 px left;
                // checkAndDisplayMatrix still clamps each frame.
                suppMatrix.postTranslate(currentFlingX - newX, currentFlingY - newY);
                checkAndDisplayMatrix();
                currentFlingX = newX;
                currentFlingY = newY;
                postOnAnimation(this);
            }
        });
    }

    private class AnimatedZoom implements Runnable {

        private final float focalX;
        private final float focalY;
        private final long startTime;
        private final float zoomStart;
        private final float zoomEnd;

        AnimatedZoom(float currentZoom, float targetZoom, float focalX, float focalY) {
            this.focalX = focalX;
            this.focalY = focalY;
            this.startTime = SystemClock.uptimeMillis();
            this.zoomStart = currentZoom;
            this.zoomEnd = targetZoom;
        }

        @Override
        public void run() {
            // t is the elapsed fraction of 200 ms, capped at 1 so the last frame lands exactly on
            // zoomEnd.
            float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) ZOOM_DURATION);
            float scale = zoomStart + interpolator.getInterpolation(t) * (zoomEnd - zoomStart);
            // postScale multiplies, so the desired absolute scale is divided by the current one.
            // Halfway from 1.0 to 1.75 the interpolator gives 0.5, so the target is 1.375. At a
            // current scale of 1.2 that applies a factor of about 1.146 around the tap point.
            float deltaScale = scale / getScale();
            suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
            checkAndDisplayMatrix();

            if (t < 1f) {
                postOnAnimation(this);
            }
        }
    }
}
