/*
 * Keeps the Application passed to init in a static field for the helpers that have no context
 * (toasts, device facts). It also wraps ContextCompat lookups and writes bitmaps to PNG files.
 */
package rjw.net.baselibrary.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The application (set by the app's Application.onCreate through init) and small resource helpers.
 */
public class Utils {

    private static Application sApplication;

    public static void init(Application application) {
        // Must run before any getApp caller; until then getApp returns null.
        sApplication = application;
    }

    public static Application getApp() {
        return sApplication;
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawble(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * Saves the bitmap as dir/name.png and returns its path, or null when it cannot be written.
     */
    public static String savePhoto(Bitmap photoBitmap, String path, String photoName) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the folder is missing, opening the stream
            // below throws a FileNotFoundException, which is caught as an IOException.
            dir.mkdirs();
        }
        File photoFile = new File(dir, photoName + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(photoFile);
            // PNG is lossless, so the quality of 100 has no effect. A null bitmap or a failed
            // compress skips the return and falls through to the cleanup.
            if (photoBitmap != null && photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                return photoFile.getPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached on every failure: deletes any empty or partly written file, then reports null.
        photoFile.delete();
        return null;
    }
}
