/*
 * Bridge object meant to be exposed to a web view's JavaScript, where each method marked
 * @JavascriptInterface becomes callable from page script. goBack and downLoadFileName pass the
 * call on to the listeners supplied at construction, and do nothing when the matching listener is
 * null.
 */
package com.melrafen.net.student.utils;

import android.content.Context;

import rjw.net.teacherproject.utils.OnClickBackListener;
import rjw.net.teacherproject.utils.OnDownLoadFileListener;

//作为js调用native方法的回调

public class AndroidJs {

    private Context mContext;

    private OnClickBackListener onClickBackListener;

    /**
     * Stays null when the two-argument constructor is used, so downLoadFileName then ignores
     * calls.
     */
    private OnDownLoadFileListener mOnDownLoadFileListener;

    public AndroidJs(Context context, OnClickBackListener onClickBackListener) {
        this.mContext = context;
        this.onClickBackListener = onClickBackListener;
    }

    public AndroidJs(Context context, OnClickBackListener onClickBackListener, OnDownLoadFileListener listener) {
        this.mContext = context;
        this.onClickBackListener = onClickBackListener;
        this.mOnDownLoadFileListener = listener;
    }

    @android.webkit.JavascriptInterface
    public void goBack() {
        if (onClickBackListener != null) {
            onClickBackListener.onClickBack();
        }
    }

    @android.webkit.JavascriptInterface
    public void login(String loginInfo) {
    }

    @android.webkit.JavascriptInterface
    public void quiteLogin() {
    }

    /**
     * Both strings come from page script and are passed on unchanged to the download listener.
     */
    @android.webkit.JavascriptInterface
    public void downLoadFileName(String fileName,String fileUrl){
        if (mOnDownLoadFileListener != null) {
            mOnDownLoadFileListener.onClickDownLoadFile(fileName,fileUrl);
        }
    }

    @android.webkit.JavascriptInterface
    public void showToast() {
    }


}
