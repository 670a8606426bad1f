/*
 * Picasso transformation that redraws a bitmap at its own size as a rounded rectangle inset by
 * margin on every side, leaving the border transparent, then recycles the source.
 */
package com.app.classera.util.imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of the image by radius, inset by margin.
 */
public class RoundedTransformation implements Transformation {

    private final int radius;
    private final int margin;

    public RoundedTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // A 100x80 image with a margin of 10 draws the rectangle from (10,10) to (90,70), and
        // radius is used for both corner axes.
        new Canvas(result).drawRoundRect(new RectF(margin, margin, source.getWidth() - margin,
                source.getHeight() - margin), radius, radius, paint);
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key holds both settings, so Picasso caches results with a different radius or margin
        // apart.
        return "rounded(" + radius + ", " + margin + ")";
    }
}
