/*
 * Tints the arrow image with a color filter as soon as the view is built. Code-only construction
 * uses the theme color from the user session, while every layout-inflated constructor applies a
 * fixed gray, and any exception from the lookup or tinting is swallowed so the view still appears.
 */
package com.bradanix.bradanix.customViews;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.bradanix.bradanix.session.UserSessionManager;

public class ArrowImageView extends ImageView {
    /**
     * Used when the view is created in code: the tint comes from the session's theme color, and a
     * failure there leaves the image untinted.
     */
    public ArrowImageView(Context context) {
        super(context);
        try {
            setColorFilter(UserSessionManager.getInstance().getThemeColor());
        } catch (Exception e ) { }
    }

    /**
     * Inflated from layout XML, so the session theme is ignored and the fixed color is applied
     * instead.
     */
    public ArrowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
          setColorFilter(Color.parseColor("#A2A7B0"));
        } catch (Exception e ) { }
    }

    public ArrowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            setColorFilter(Color.parseColor("#A2A7B0"));
        } catch (Exception e ) { }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ArrowImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        try {
            setColorFilter(Color.parseColor("#A2A7B0"));
        } catch (Exception e ) { }
    }
}
