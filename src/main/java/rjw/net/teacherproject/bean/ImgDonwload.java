/*
 * Fetches an image over HTTP on a new thread, writes it as a JPEG into the public pictures
 * directory, asks the media scanner to index it and then shows a toast on the UI thread with the
 * saved path or a failure text.
 */
package rjw.net.teacherproject.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a pushed image into the pictures folder, off the main thread, and tells the user
 * the outcome.
 */
public class ImgDonwload {

    /**
     * Returns at once; the work and the toast both happen later, and the activity is held until
     * the thread ends.
     */
    public static void donwloadImg(final Activity activity, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    // Returns null for data it cannot decode; the compress call then throws, which
                    // lands in the catch and yields the failure toast.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    conn.disconnect();
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // Makes the directory if absent; the return value is not checked, and a failed
                    // write is still caught below.
                    dir.mkdirs();
                    // Named by the current millisecond, so two saves in the same millisecond would
                    // map to the same file.
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // Lets the gallery see the new file.
                    MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
                    msg = "图片已保存到" + file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "图片下载失败";
                }
                // The inner Runnable can only capture a final local, so msg is copied first.
                final String text = msg;
                // A Toast has to be shown from the main thread, so the message is posted back to
                // it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
