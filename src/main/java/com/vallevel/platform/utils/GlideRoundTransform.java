/*
 * Glide bitmap transformation that center-crops an image to the requested size and then paints it
 * inside a rounded rectangle whose corner radius is given in dp. transform crops first, and
 * roundCrop then draws the cropped bitmap through a BitmapShader onto a bitmap of the same size,
 * so pixels outside the rounded corners are left unpainted.
 */
package com.vallevel.platform.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation  {

    /**
     * The radius belongs to each instance, so every transform keeps the radius it was built with.
     */
    private float radius = 0f;
    public GlideRoundTransform(){
        this(4);
    }

    public GlideRoundTransform(int dp){
        super();
        // Pixels = system density * dp; 4 dp on a density 3.0 display gives a 12 px radius.
        // Resources.getSystem is used, so no Context is needed.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping before rounding puts the corners on the final output size; rounding first would
        // let the crop cut the rounded corners off.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled ARGB_8888 bitmap of the same size is used when available, so the unpainted
        // corners have an alpha channel.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The rectangle equals the source bounds, so the shader maps the source 1:1 and only the
        // corner arcs are left out.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    public String getId() {
        // E.g. a 12.0 px radius gives the class name followed by "12".
        return getClass().getName() + Math.round(radius);
    }
}
