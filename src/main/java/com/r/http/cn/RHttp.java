/*
 * Sends one request made by Builder through the shared OkHttp client and reports the outcome to an
 * RHttpCallback on the main thread. request() builds the request first: a form POST, or a GET with
 * the parameters appended to the query. An address that OkHttp rejects becomes a failure with no
 * network call. The asynchronous OkHttp callback turns transport errors, non-2xx replies and body
 * read errors into onFailure, and turns a readable successful body into onResponse. Each of these
 * is posted through a main-looper Handler.
 */
package com.r.http.cn;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rjw.net.baselibrary.net.RHttpCallback;

/**
 * One built request (see Builder). request() sends it and reports to the callback on the main
 * thread.
 */
public class RHttp {

    /** The one client of both routes (RetrofitBean uses it too). */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private final String url;
    private final boolean post;
    /**
     * Builder.build passes its own LinkedHashMap copy here, so later changes to the builder do not
     * reach this request. Insertion order becomes the order of the form fields or query pairs.
     */
    private final Map<String, Object> parameters;

    RHttp(String url, boolean post, Map<String, Object> parameters) {
        this.url = url;
        this.post = post;
        this.parameters = parameters;
    }

    public void request(final RHttpCallback callback) {
        Request request;
        try {
            // HttpUrl.get and Request.Builder.url throw IllegalArgumentException for an address
            // they cannot parse. That is reported as a non-cancelled failure instead of escaping
            // to the caller.
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            deliverFailure(callback, e, false);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The cancelled flag lets RHttpCallback route to onCanceled instead of onError.
                deliverFailure(callback, e, call.isCanceled());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A reply such as 500 counts as a failure with the text "HTTP 500 Internal
                    // Server Error" plus the status message, and its body is never read or parsed.
                    if (!response.isSuccessful()) {
                        deliverFailure(callback, new IOException("HTTP " + response.code() + " " + response.message()), false);
                        return;
                    }
                    // string() reads the whole body here on OkHttp's worker thread and may throw
                    // IOException. Only the finished String is handed to the main thread.
                    final String body = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(callback, e, call.isCanceled());
                } finally {
                    // Runs on every path, including the early return for unsuccessful codes, so
                    // the response and its connection are always released.
                    response.close();
                }
            }
        });
    }

    private Request buildRequest() {
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : parameters.entrySet()) {
                // String.valueOf writes a null value as the text "null" and a number as its
                // decimal text.
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            return new Request.Builder().url(url).post(form.build()).build();
        }
        // HttpUrl.get parses the address, and addQueryParameter encodes each pair. The pairs are
        // added after any query the address already has.
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : parameters.entrySet()) {
            httpUrl.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return new Request.Builder().url(httpUrl.build()).get().build();
    }

    /**
     * Failures go through the main looper like onResponse, so no callback method ever runs on the
     * network thread.
     */
    private static void deliverFailure(final RHttpCallback callback, final Throwable e, final boolean canceled) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e, canceled);
            }
        });
    }
}
