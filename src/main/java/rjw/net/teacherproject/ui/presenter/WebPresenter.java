package rjw.net.teacherproject.ui.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.utils.ToastUtils;
import rjw.net.teacherproject.ui.activity.ShowFileActivity;
import rjw.net.teacherproject.ui.fragment.WebFragment;

public class WebPresenter extends BasePresenter<WebFragment> {
    public WebPresenter() {
    }
    public void showFile( String name, String path) {
        try {
            // The checks are case-sensitive and tried top to bottom: "slides.pptx" opens in
            // ShowFileActivity, while "clip.MP4" matches no branch and gets the untyped intent.
            if (name.endsWith("xlsx") || name.endsWith("xls") || name.endsWith("png") || name.endsWith("jpg") || name.endsWith("jpeg") || name.endsWith("webp") || name.endsWith("gif") || name.endsWith("pdf")|| name.endsWith("txt")|| name.endsWith("ppt") || name.endsWith("pptx") || name.endsWith("word") || name.endsWith("doc") || name.endsWith("docx")) {
                Bundle bundle=new Bundle();
                bundle.putString("path",path);
                mView.mStartActivity(ShowFileActivity.class,bundle);
            }else if(name.endsWith("mp4")||name.endsWith("avi")||name.endsWith("mov")||name.endsWith("ram"))
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(path);
                // Giving a wildcard video type makes video players eligible even when the URI
                // itself carries no type.
                intent.setDataAndType(uri, "video/*");
                mView.startActivity(intent);
            }
            else if(name.endsWith("mp3")||name.endsWith("wma")||name.endsWith("wmv")||name.endsWith("aac")||name.endsWith("acc")||name.endsWith("m4a")){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(path);
                // Mirrors the video branch with an audio wildcard type.
                intent.setDataAndType(uri, "audio/*");
                mView.startActivity(intent);
            }
            else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(path);
                // With only the data set, the system infers the type and the handler from the URI.
                intent.setData(uri);
                mView.startActivity(intent);
            }
        } catch (Exception e) {
            Log.d("zhd", "showFile: " + e.toString());
            ToastUtils.showLong("请下载对应的软件查看");
        }
    }
}
