/*
 * Started service that downloads the APK on a worker thread through OkHttp, writing to a temporary
 * file. It then goes back to the main thread through mHandler to show a failure toast or open the
 * installer. It stops itself for that start request afterwards. The service has no binding; it
 * works only through startService extras.
 */
package rjw.net.teacherproject.utils.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new app version from the extra Key_Down_Url to save_url/rujiaowang_pad_teacher.apk
 * and then opens the package installer for it. Key_App_Name is the app name shown to the user.
 * The file gets its final name only once complete, so an existing APK there is always whole.
 */
public class UpdateServices extends Service {
    private static final String TAG = "UpdateServices";
    private static final String APK_NAME = "rujiaowang_pad_teacher.apk";

    /**
     * Folder the APK is saved in: the public Downloads folder.
     */
    public static String save_url = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * Bound to the main looper, so the toasts and startActivity after the download run on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String appName = intent.getStringExtra("Key_App_Name");
        final String downUrl = intent.getStringExtra("Key_Down_Url");
        // appName comes from the extra; when it is missing, the toast shows "null".
        Toast.makeText(this, appName + "新版本下载中", Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = download(downUrl);
                // Runs after download() returns, with the APK on success or null on any failure.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apk != null) {
                            install(apk);
                        } else {
                            Toast.makeText(UpdateServices.this, appName + "新版本下载失败", Toast.LENGTH_SHORT).show();
                        }
                        // stopSelf(startId) stops the service only if no later start request has
                        // arrived, so a newer download is not cut off.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // START_NOT_STICKY: if the process is killed mid-download, the service is not restarted.
        return START_NOT_STICKY;
    }

    /**
     * The saved APK, or null when the download failed.
     */
    private File download(String url) {
        File dir = new File(save_url);
        dir.mkdirs();
        // Bytes go to "<APK_NAME>.tmp" first; a failed or interrupted copy never leaves a file
        // under the final name.
        File tmp = new File(dir, APK_NAME + ".tmp");
        File apk = new File(dir, APK_NAME);
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Log.e(TAG, "download failed: " + response.code() + " " + url);
                return null;
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + url, e);
            return null;
        }
        // A failed rename is reported like a failed download, with null.
        return tmp.renameTo(apk) ? apk : null;
    }

    private void install(File apk) {
        // The authority must match the FileProvider declared in the manifest, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(this, "rjw.net.teacherproject.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed to start an activity from a Service context; the read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
