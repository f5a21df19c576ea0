package rjw.net.teacherproject.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading into ImageViews through Glide.
 */
public class GlideLoadUtils {

    private static GlideLoadUtils instance;

    public static GlideLoadUtils getInstance() {
        if (instance == null) {
            instance = new GlideLoadUtils();
        }
        return instance;
    }

    public void glideLoad(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * defaultRes shows while loading and when the load fails.
     */
    public void glideLoad(Context context, String url, ImageView imageView, int defaultRes) {
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /**
     * The bitmap is already in memory, so it is shown directly.
     */
    public void glideLoad(Context context, Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }
}
