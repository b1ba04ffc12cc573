/*
 * Stand-in for christophesmet's MaskableFrameLayout
 * (com.christophesmet.android.views.maskableframelayout), which no registry serves: a FrameLayout whose
 * children are drawn clipped to the opaque area of a mask drawable. The children are drawn into an
 * offscreen layer, then the mask (stretched to the view's bounds) is composited onto that layer with
 * PorterDuff DST_IN, so only the pixels under the mask's opaque parts remain. Without a mask the
 * children are drawn normally. The view's own background is not masked.
 */
package com.christophesmet.android.views.maskableframelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class MaskableFrameLayout extends FrameLayout {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mask;

    public MaskableFrameLayout(Context context) {
        super(context);
        init();
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** Sets the drawable whose opaque area the children are clipped to (null: no clipping). */
    public void setMask(Drawable drawable) {
        if (mask == drawable) {
            return;
        }
        if (mask != null) {
            mask.setCallback(null);
        }
        mask = drawable;
        if (mask != null) {
            mask.setCallback(this);
            mask.setBounds(0, 0, getWidth(), getHeight());
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mask != null) {
            mask.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        if (mask == null || getWidth() <= 0 || getHeight() <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int contentLayer = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        int maskLayer = canvas.saveLayer(0, 0, width, height, maskPaint);
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);
        canvas.restoreToCount(maskLayer);
        canvas.restoreToCount(contentLayer);
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == mask || super.verifyDrawable(who);
    }
}
