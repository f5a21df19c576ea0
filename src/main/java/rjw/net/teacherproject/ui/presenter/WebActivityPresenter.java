package rjw.net.teacherproject.ui.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.utils.ToastUtils;
import rjw.net.teacherproject.ui.activity.ShowFileActivity;
import rjw.net.teacherproject.ui.activity.WebActivity;

public class WebActivityPresenter extends BasePresenter<WebActivity> {
    public WebActivityPresenter() {
    }
    public void showFile( String name, String path) {
        try {
            // endsWith is case-sensitive and the branches are tried in order, so "report.docx"
            // lands here while "REPORT.PDF" matches nothing and falls through to the untyped
            // intent at the end.
            if (name.endsWith("xlsx") || name.endsWith("xls") || name.endsWith("png") || name.endsWith("jpg") || name.endsWith("jpeg") || name.endsWith("webp") || name.endsWith("gif") || name.endsWith("pdf")|| name.endsWith("txt")|| name.endsWith("ppt") || name.endsWith("pptx") || name.endsWith("word") || name.endsWith("doc") || name.endsWith("docx")) {
                Bundle bundle=new Bundle();
                // The path is passed unchanged under the key "path".
                bundle.putString("path",path);
                mView.mStartActivity(ShowFileActivity.class,bundle);
            }else if(name.endsWith("mp4")||name.endsWith("avi")||name.endsWith("mov")||name.endsWith("ram"))
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(path);
                // The wildcard video type lets any installed video player offer to open the URI.
                intent.setDataAndType(uri, "video/*");
                mView.startActivity(intent);
            }
            else if(name.endsWith("mp3")||name.endsWith("wma")||name.endsWith("wmv")||name.endsWith("aac")||name.endsWith("acc")||name.endsWith("m4a")){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(path);
                intent.setDataAndType(uri, "audio/*");
                mView.startActivity(intent);
            }
            else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(path);
                // No type is set, so the system works out a handler from the URI alone.
                intent.setData(uri);
                mView.startActivity(intent);
            }
        } catch (Exception e) {
            Log.d("zhd", "showFile: " + e.toString());
            ToastUtils.showLong("请下载对应的软件查看");
        }
    }
}
