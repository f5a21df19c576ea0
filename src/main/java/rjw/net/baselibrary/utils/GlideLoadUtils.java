package rjw.net.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide loads that skip a finished or destroyed activity (Glide refuses to start a load for one).
 * The model is whatever Glide takes: a url String, a resource Integer, a File, a Uri...
 */
public class GlideLoadUtils {

    private static GlideLoadUtils instance;

    public static GlideLoadUtils getInstance() {
        if (instance == null) {
            instance = new GlideLoadUtils();
        }
        return instance;
    }

    public void glideLoad(Context context, Object model, ImageView imageView) {
        if (isGone(context)) {
            return;
        }
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * defaultId is shown while loading and when the load fails.
     */
    public void glideLoad(Context context, Object model, ImageView imageView, int defaultId) {
        if (isGone(context)) {
            return;
        }
        Glide.with(context).load(model).placeholder(defaultId).error(defaultId).into(imageView);
    }

    private boolean isGone(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
