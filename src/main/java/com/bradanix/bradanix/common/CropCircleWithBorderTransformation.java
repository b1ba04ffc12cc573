/*
 * Glide bitmap transformation that crops an image to its centred square, draws it as a circle, and
 * frames it with a stroked border ring, optionally filling the circle with a solid colour behind
 * the image first. transform does the drawing in two passes: first onto a square canvas of the
 * crop size, then onto a larger canvas padded by the border width on every side. equals, hashCode
 * and updateDiskCacheKey all depend on the same three values (border width, border colour, inner
 * colour), so instances with equal settings share memory and disk cache entries.
 */
package com.bradanix.bradanix.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CropCircleWithBorderTransformation implements Transformation<Bitmap> {

    private BitmapPool mBitmapPool;
    private int borderWidth;
    private int borderColor;
    /**
     * 0 means "no inner circle"; transform checks for this value before painting a background
     * disc.
     */
    private int innerCircleColor = 0;

    public CropCircleWithBorderTransformation(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    /**
     * Constructor with a border width in dp and a border colour.
     * @param context
     * @param borderWidthDp
     * @param borderColor
     */
    public CropCircleWithBorderTransformation(final Context context, int borderWidthDp,
                                              int borderColor) {
        this(Glide.get(context).getBitmapPool());
        // Converts dp to pixels and truncates, e.g. 2 dp at density 1.5 gives 3 px.
        this.borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidthDp,
                context.getResources().getDisplayMetrics());
        this.borderColor = borderColor;
    }
    public CropCircleWithBorderTransformation(final Context context, int innerCircleColor) {
        this(Glide.get(context).getBitmapPool());
        this.borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
        // Both of the shorter constructors use this fixed border colour and a 1 dp border.
        this.borderColor = Color.parseColor("#1A000000");
        this.innerCircleColor = innerCircleColor;
    }
    public CropCircleWithBorderTransformation(final Context context) {
        this(Glide.get(context).getBitmapPool());
        this.borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
        borderColor = Color.parseColor("#1A000000");
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The crop is the largest centred square, e.g. a 200x100 source gives size 100 with
        // offsets x = 50 and y = 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // Reuses a pooled bitmap when one of this size exists and falls back to a new allocation
        // otherwise.
        Bitmap squared = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (squared == null) {
            squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(squared);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            // Shifting the shader by the negative offsets makes the square's origin sample the
            // centre of the source rather than its top-left.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;

        if (innerCircleColor != 0) {
            Paint paintInnerCircle = new Paint();
            paintInnerCircle.setColor(innerCircleColor);
            // Drawn before the image disc, so it only shows through transparent pixels of the
            // source.
            canvas.drawCircle(r, r, r, paintInnerCircle);
        }

        canvas.drawCircle(r, r, r, paint);

        // The output grows by the border width on each side, e.g. size 100 with a 3 px border
        // gives a 106x106 bitmap with the circle drawn at (3, 3).
        int width = squared.getWidth() + borderWidth * 2;

        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas result = new Canvas(output);
        result.drawBitmap(squared, borderWidth, borderWidth, null);

        Paint paintBorder = new Paint();
        paintBorder.setColor(borderColor);
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setStrokeWidth(borderWidth);
        paintBorder.setAntiAlias(true);
        // A stroke is centred on its path, so the radius is pulled in by half the width to keep
        // the ring inside the bitmap; with width 106 and border 3, integer division gives centre
        // 53 and radius 52.
        result.drawCircle(result.getWidth() / 2, result.getWidth() / 2, result.getWidth() / 2 - borderWidth / 2, paintBorder);

        // The result is wrapped with the pool so Glide can recycle it when the resource is
        // released.
        return BitmapResource.obtain(output, mBitmapPool);

    }


    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal transformations hash
        // alike.
        return Util.hashCode(1430178577, Util.hashCode(borderWidth, Util.hashCode(borderColor, Util.hashCode(innerCircleColor))));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CropCircleWithBorderTransformation) {
            CropCircleWithBorderTransformation other = (CropCircleWithBorderTransformation) obj;
            return borderWidth == other.borderWidth && borderColor == other.borderColor
                    && innerCircleColor == other.innerCircleColor;
        }

        return false;
    }

    private static final String ID = "com.bradanix.bradanix.common.CropCircleWithBorderTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * The class id and all three settings go into the digest, so changing any one of them yields a
     * different disk cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        byte[] radiusData = ByteBuffer.allocate(4).putInt(borderWidth).array();
        byte[] marginData = ByteBuffer.allocate(4).putInt(borderColor).array();

        messageDigest.update(ID_BYTES);
        messageDigest.update(radiusData);
        messageDigest.update(marginData);
        messageDigest.update(ByteBuffer.allocate(4).putInt(innerCircleColor).array());
    }
}
