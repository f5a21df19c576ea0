/*
 * Displays a local file inside the screen using TbsReaderView. getData reads the "path" extra and
 * passes it to openFile2, which creates the reader and asks it to prepare for the file's
 * extension. If that succeeds, the file is opened with a temp folder on external storage, and the
 * reader is added to fl_content in either case. onDestroy stops the reader.
 */
package rjw.net.teacherproject.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import rjw.net.baselibrary.base.BaseMvpActivity;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.ui.IFace.ShowFileIView;
import rjw.net.teacherproject.ui.presenter.ShowFilePresenter;

public class ShowFileActivity extends BaseMvpActivity<ShowFilePresenter> implements ShowFileIView {
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    private TbsReaderView readerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_file;
    }

    @Override
    protected ShowFilePresenter getPresenter() {
        return new ShowFilePresenter();
    }

    @Override
    public void initView() {
       ButterKnife.bind(this);
    }

    @Override
    public void getData() {
        Bundle bundle = getIntent().getExtras();
        // Expects the extras to exist and hold "path"; a null path yields an empty file type.
        String path = bundle.getString("path");
        openFile2(path);
    }

    @Override
    public void setListener() {


    }

    private void openFile2(String url) {
        readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("filePath", url);
        // The temp folder is built from the external storage root plus "temp".
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + File.separator + "temp");
        // preOpen receives the extension as the file type; if it returns false the reader is still
        // added to fl_content, but no file is opened.
        boolean result = readerView.preOpen(getFileType(url), true);
        //bundle就是要传过去的数据
        if (result) {
            readerView.openFile(bundle);
        }

        fl_content.addView(readerView);
    }


    //解析出文件格式
    private String getFileType(String path) {
        // Returns the text after the last dot: "a/b.docx" gives "docx", while "a/b" and "a/b."
        // both give "".
        String type = "";

        if (TextUtils.isEmpty(path)) {
            return type;
        }
        int dot = path.lastIndexOf('.');
        if (dot <= -1) {
            return type;
        }

        type = path.substring(dot + 1);
        return type;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // readerView stays null if getData never ran.
        if (null != readerView) {
            readerView.onStop();
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
