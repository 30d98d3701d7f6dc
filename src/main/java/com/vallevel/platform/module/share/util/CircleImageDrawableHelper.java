/*
 * Draws a bitmap into its bounds as a rounded rectangle. A BitmapShader made at construction fills
 * the shape. Each bounds change stretches the shader to the new bounds through a local matrix.
 * draw uses those bounds with a corner radius of one thirtieth of their width. A null bitmap gives
 * an empty drawable with no intrinsic size.
 */
package com.vallevel.platform.module.share.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 分享图预览：把生成的分享图画成圆角图片（圆角为图宽的 1/30），按控件大小缩放。
 */
public class CircleImageDrawableHelper extends Drawable {
    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CircleImageDrawableHelper(Bitmap bitmap) {
        mBitmap = bitmap;
        if (bitmap != null) {
            mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRect.set(bounds);
        if (mBitmap != null && mBitmap.getWidth() > 0 && mBitmap.getHeight() > 0) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // Width and height scale independently, so the aspect ratio is not kept: a 300x600
            // bitmap in 150x150 bounds is scaled by 0.5 across and 0.25 down.
            matrix.setScale(bounds.width() / (float) mBitmap.getWidth(), bounds.height() / (float) mBitmap.getHeight());
            // Shader coordinates start at the canvas origin, so the scaled image is moved to the
            // corner of the bounds; bounds away from 0,0 would otherwise show the wrong part of
            // the image.
            matrix.postTranslate(bounds.left, bounds.top);
            mPaint.getShader().setLocalMatrix(matrix);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null) return;
        // Bounds 300 pixels wide get corners with a 10-pixel radius.
        float radius = mRect.width() / 30f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap == null ? -1 : mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap == null ? -1 : mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The rounded corners leave transparent pixels, so the drawable reports itself as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
