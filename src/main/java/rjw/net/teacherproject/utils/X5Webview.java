/*
 * Embeds the page in a web view and connects it to the host through listener fields that the host
 * sets. The page clients set up in the constructors forward page load events, and they send page
 * file inputs to a system picker whose answer comes back through onActivityResult. init() adds
 * page settings and the JS bridge, and setListener() turns page downloads into background OkHttp
 * downloads. Work from the bridge and the download thread is posted back to the view's thread
 * before any listener is called.
 */
package rjw.net.teacherproject.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rjw.net.teacherproject.IFace.OnCallBackListener;
import rjw.net.teacherproject.IFace.OnFileDownloadSuccessListener;
import rjw.net.teacherproject.IFace.OnWebLoadListener;
import rjw.net.teacherproject.ui.FileUtils;

/**
 * The app's web view.
 * - Page load start/finish go to the OnWebLoadListener.
 * - init() sets up the page settings and the JS object "android": android.goBack() goes to the
 *   back listeners, android.isNeedCatch(bool) tells the OnCallBackListener whether the page
 *   handles the back key itself.
 * - setListener() saves files the page downloads into the app's download folder, named
 *   <13-digit time><file name>, and then gives the path to the OnFileDownloadSuccessListener.
 * - A page's file input opens the system file picker; the host passes its activity results on
 *   through onActivityResult.
 */
public class X5Webview extends WebView {
    private static final String TAG = "X5Webview";
    /**
     * Request code for the picker; the host must forward its activity results to onActivityResult,
     * which ignores any other code.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    private OnWebLoadListener onWebLoadListener;
    private OnCallBackListener onCallBackListener;
    private OnClickBackListener onClickBackListener;
    private OnFileDownloadSuccessListener onFileDownloadSuccessListener;
    /**
     * The older single-file callback (openFileChooser) and the array callback (onShowFileChooser);
     * each is set to null after being answered, so it is answered at most once.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    public X5Webview(Context context) {
        super(context);
        // Both constructors set the clients, so load events and file inputs work even before
        // init() is called.
        setClients();
    }

    public X5Webview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClients();
    }

    private void setClients() {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Listeners are optional; a page can start loading before the host has set one.
                if (onWebLoadListener != null) {
                    onWebLoadListener.onLoadStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onWebLoadListener != null) {
                    onWebLoadListener.onLoadFinish();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // The callback is stored before the picker opens, because the answer arrives later
                // through onActivityResult.
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                // Returning true tells the web view that this client will answer filePathCallback
                // itself.
                return true;
            }
        });
    }

    public void init() {
        WebSettings webSetting = getSettings();
        // Call init() before loading a page that uses window.android; without it, JavaScript and
        // the bridge are off. Wide viewport plus overview mode fit the page to the view's width.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);
        // Exposes a JsBridge instance to scripts under the name "android"; its methods are the
        // only ones the page can reach.
        addJavascriptInterface(new JsBridge(), "android");
    }

    public void setListener() {
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // URLUtil.guessFileName builds the name from the URL, Content-Disposition header
                // and MIME type.
                downloadFile(url, URLUtil.guessFileName(url, contentDisposition, mimetype));
            }
        });
    }

    public void setOnWebLoadlistener(OnWebLoadListener listener) {
        onWebLoadListener = listener;
    }

    public void setOnCallBackListener(OnCallBackListener listener) {
        onCallBackListener = listener;
    }

    public void setOnClickBackListener(OnClickBackListener listener) {
        onClickBackListener = listener;
    }

    public void setOnFileLoadSuccesslistener(OnFileDownloadSuccessListener listener) {
        onFileDownloadSuccessListener = listener;
    }

    private void openFileChooseProcess() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Answers the page's file input with the picked file, or with null when nothing was picked.
     * Other request codes are not the web view's and are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE) {
            return;
        }
        // A cancelled pick (resultCode other than RESULT_OK) or missing data gives null, and only
        // the single Uri from getData() is passed on.
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
        if (uploadFiles != null) {
            // The array callback receives a one-element array for a picked file.
            uploadFiles.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadFiles = null;
        }
        if (uploadFile != null) {
            uploadFile.onReceiveValue(result);
            uploadFile = null;
        }
    }

    private void downloadFile(final String url, final String fileName) {
        // OkHttp's execute() blocks, so the download runs on its own thread rather than the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(FileUtils.getRootPath(), System.currentTimeMillis() + fileName);
                Request request = new Request.Builder().url(url).build();
                // try-with-resources closes the response and its body on every path, including the
                // early return for a non-2xx code.
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        Log.e(TAG, "download failed: " + response.code() + " " + url);
                        return;
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int len;
                    // Copies the body in 8192-byte chunks until read returns -1 at end of stream;
                    // len keeps the last partial chunk from writing stale buffer bytes.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + url, e);
                    return;
                }
                // Reached only after a complete copy, since both failure paths return first;
                // post() runs the success listener on the view's thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (onFileDownloadSuccessListener != null) {
                            onFileDownloadSuccessListener.success(file.getAbsolutePath());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Methods the page calls on window.android. They arrive off the main thread.
     */
    private class JsBridge {
        @JavascriptInterface
        public void goBack() {
            // Bridge calls arrive on a background thread, so the listener calls are posted to the
            // view's thread.
            post(new Runnable() {
                @Override
                public void run() {
                    // The back press goes first to the OnCallBackListener and then to the
                    // OnClickBackListener; either may be unset.
                    if (onCallBackListener != null) {
                        onCallBackListener.onClickBack();
                    }
                    if (onClickBackListener != null) {
                        onClickBackListener.onClickBack();
                    }
                }
            });
        }

        @JavascriptInterface
        public void isNeedCatch(final boolean isNeedCatch) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (onCallBackListener != null) {
                        onCallBackListener.isNeedCatch(isNeedCatch);
                    }
                }
            });
        }
    }
}
