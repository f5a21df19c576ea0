package rjw.net.teacherproject.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Image loading into ImageViews: urls through the base library's GlideLoadUtils.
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
        rjw.net.baselibrary.utils.GlideLoadUtils.getInstance().glideLoad(context, url, imageView);
    }

    /**
     * defaultRes shows while loading and when the load fails.
     */
    public void glideLoad(Context context, String url, ImageView imageView, int defaultRes) {
        rjw.net.baselibrary.utils.GlideLoadUtils.getInstance().glideLoad(context, url, imageView, defaultRes);
    }

    /**
     * The bitmap is already in memory, so it is shown directly.
     */
    public void glideLoad(Context context, Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }
}
