package rjw.net.teacherproject.service;

import android.os.Handler;

import com.r.http.cn.ServerSetting;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to one bucket of the object storage: an HTTP PUT of the file to
 * https://bucket.endpoint/objectKey, the same address the file is read back from.
 */
public class OssService {

    /**
     * Sent to the handler when an upload succeeded.
     */
    public static final int UPLOAD_SUCCESS = 110;
    /**
     * Sent to the handler when an upload failed.
     */
    public static final int UPLOAD_FAIL = 119;

    private String endpoint;
    private String bucket;
    private OkHttpClient client = new OkHttpClient();

    public OssService(String endpoint, String bucket) {
        this.endpoint = endpoint;
        this.bucket = bucket;
    }

    /**
     * Uploads the image at localFile as objectKey in the background, then sends 110 (ok) or 119
     * (failed) to handler.
     */
    public void asyncPutImage(String objectKey, String localFile, final Handler handler) {
        String url = ServerSetting.url("https://" + bucket + "." + endpoint + "/" + objectKey);
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), new File(localFile));
        Request request = new Request.Builder().url(url).put(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(UPLOAD_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handler.sendEmptyMessage(response.isSuccessful() ? UPLOAD_SUCCESS : UPLOAD_FAIL);
                response.close();
            }
        });
    }
}
