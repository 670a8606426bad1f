package com.app.classera.util.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation  {

    private final Context context;

    public BlurTransformation(Context context) {
        super();
        this.context = context;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A mutable ARGB_8888 copy matches the four-byte U8_4 element and receives the blurred
        // output. The copy must be a separate bitmap because source is recycled before returning.
        Bitmap blurredBitmap = source.copy(Bitmap.Config.ARGB_8888, true);

        RenderScript rs = RenderScript.create(context);

        // Allocate memory for Renderscript to work with
        Allocation input = Allocation.createFromBitmap(
                rs,
                blurredBitmap,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED
        );
        Allocation output = Allocation.createTyped(rs, input.getType());

        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);

        // Set the blur radius
        script.setRadius(25);

        // Start the ScriptIntrinisicBlur
        script.forEach(output);

        // Copy the output to the blurred bitmap
        output.copyTo(blurredBitmap);

        input.destroy();
        output.destroy();
        script.destroy();
        rs.destroy();

        source.recycle();

        return blurredBitmap;
    }

    @Override
    public String key() {
        // Picasso caches transformed results by key, so all instances share one cache entry for
        // the same URL.
        return "blur";
    }
}
