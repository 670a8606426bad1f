/*
 * Loads an image URL into an ImageView with Picasso in several styles: circle-cropped, resized,
 * full size with one of two placeholders, rounded, blurred, or with a fallback icon. The
 * constructor writes the URL, view and Context into static fields that every static load method
 * reads, so an instance must be created first, and the most recently created instance decides the
 * target for all callers.
 */
package com.app.classera.util.imageutil;

import android.content.Context;
import android.widget.ImageView;

import com.app.classera.R;
import com.squareup.picasso.Picasso;

public class ImageLoad  {

    private static Context context;
    private static ImageView image;
    private static String url;

    public ImageLoad(Context context, String imageUrl, ImageView imageView){

        ImageLoad.context = context ;
        ImageLoad.url = imageUrl ;
        ImageLoad.image = imageView ;
    }


    /**
     * Drops Picasso's cached copy of this URL first, so a changed image at the same URL is fetched
     * again.
     */
    public static void loadImageByUrlOval(){
        Picasso.get().invalidate(url);// important to remove cache and load new one .

        Picasso.get()
                .load(url)
                .transform(new CircleTransform())
                .placeholder(R.drawable.dava)
                .error(R.drawable.dava)
                .into(image);
    }

    /**
     * w and h go to resize, so the bitmap is scaled to w by h pixels.
     */
    public static void loadImageByUrl(int w, int h){
        Picasso.get()
                .load(url)
                .resize(w, h)
                .placeholder(R.drawable.dava)
                .error(R.drawable.dava)
                .into(image);

    }

    public static void loadImageByUrlFull(){
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.dava)
                .error(R.drawable.dava)
                .into(image);
    }

    public static void loadImageByUrlFull2(){
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.no_thu)
                .error(R.drawable.no_thu)
                .into(image);
    }

    public static void loadImageOvalWithBorder(){
        Picasso.get().invalidate(url);// important to remove cache and load new one .

        Picasso.get()
                .load(url)
                .transform(new RoundedTransformation(55, 0))
                .resize(100, 100)
                .placeholder(R.drawable.dava)
                .error(R.drawable.dava)
                .into(image);

    }

    /**
     * A new BlurTransformation is created for each load; each blur makes its own RenderScript
     * context and destroys it when done.
     */
    public static void loadImageByUrlFullSize(){
        Picasso.get()
                .load(url)
                .transform(new BlurTransformation(context))
                .into(image);
    }

    /**
     * Exceptions thrown while the request is built or started fall back to setting the default
     * icon directly; the error drawable covers downloads that fail later.
     */
    public static void loadImageWithEX(){

        try {
            Picasso.get().load(url).error(R.drawable.default_course_ic).into(image);
        } catch (Exception ex){
            if (image != null) {
                image.setImageResource(R.drawable.default_course_ic);
            }
        }
    }
}
