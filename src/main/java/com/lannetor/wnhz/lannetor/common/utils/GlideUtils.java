/*
 * Loads an image URL into an ImageView through Glide, with a transformation that clips the bitmap
 * to a rounded rectangle. The single shared instance holds no state.
 */
package com.lannetor.wnhz.lannetor.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide加载图片
 */
public class GlideUtils {

    private static final GlideUtils instance = new GlideUtils();

    public static GlideUtils getInstance() {
        return instance;
    }

    /**
     * 加载圆角图片
     */
    public void LoadContextRoundBitmap(Context context, String url, ImageView imageView, final int radius) {
        Glide.with(context).load(url).transform(new BitmapTransformation(context) {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                // A new ARGB_8888 bitmap the size of the source leaves the area outside the
                // rounded corners transparent.
                Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // With CLAMP and a rectangle covering the whole bitmap, each drawn pixel maps to
                // its own source pixel, and only the corners are cut away.
                paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radius, radius, paint);
                return result;
            }

            @Override
            public String getId() {
                // Glide puts this id into its cache key, so including the radius keeps results
                // apart, for example round8 and round16.
                return "round" + radius;
            }
        }).into(imageView);
    }
}
