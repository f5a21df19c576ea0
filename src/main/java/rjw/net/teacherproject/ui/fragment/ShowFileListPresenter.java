/*
 * Opens a file by choosing a handler from the ending of its display text. Document, image, PDF and
 * text endings open ShowFileActivity with the path in a Bundle. Video and audio endings use an
 * ACTION_VIEW intent with a wildcard MIME type, and anything else uses ACTION_VIEW with no type.
 * An exception while starting an activity, such as no app handling the intent, is logged and a
 * toast asks the user to install suitable software.
 */
package rjw.net.teacherproject.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.utils.ToastUtils;
import rjw.net.teacherproject.ui.activity.ShowFileActivity;

public class ShowFileListPresenter extends BasePresenter<ShowFileListFragment> {
    public void showFile(String text, String path) {
        try {

            //////////////////////////////////////////////文件类型判断//////////////////////////////////////////////////
            if (text.endsWith("xlsx")||text.endsWith("xls") || text.endsWith("png") || text.endsWith("jpg")
                        || text.endsWith("jpeg") || text.endsWith("webp") || text.endsWith("gif" ) || text.endsWith("pdf"  )
                        || text.endsWith("txt") || text.endsWith("ppt") || text.endsWith("pptx")
                        || text.endsWith("word") || text.endsWith("doc") || text.endsWith("docx")) {
                // Matching uses case-sensitive endsWith with no dot, so "a.PDF" matches none of
                // the lists and falls to the last branch, while any text ending in "txt" matches
                // here.
                Bundle bundle=new Bundle();
                bundle.putString("path",path);
                // Only this branch stays inside the app, and the path travels under the key
                // "path".
                mView.mStartActivity(ShowFileActivity.class,bundle);

                //////////////////////////////////////////video//////////////////////////////////////////////
            } else if (   text.endsWith("mp4")
                        || text.endsWith("avi") || text.endsWith("mov")|| text.endsWith("ram")) {
                Intent intent= new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(path);
                // The wildcard type lets any installed video player offer to open the parsed path.
                intent.setDataAndType(uri, "video/*");
                mView. startActivity(intent);

                //////////////////////////////////////////audio//////////////////////////////////////////////
            }else if (     text.endsWith("mp3")
                        || text.endsWith("wma") || text.endsWith("wmv")|| text.endsWith("aac")
                        || text.endsWith("acc") || text.endsWith("m4a")) {
                Intent intent= new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(path);
                intent.setDataAndType(uri, "audio/*");
                mView. startActivity(intent);
            } else {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(path);
                // With no type set, the system has only the URI to resolve a handler from.
                intent.setData(uri);
                mView.startActivity(intent);
            }
        }catch (Exception e){
            Log.d("zhd", "showFile: "+e.toString());
            ToastUtils.showLong("请下载对应的软件查看");
        }
    }
}
