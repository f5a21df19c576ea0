/*
 * A page that shows homework in a web view. initView binds the layout's views and sets up the web
 * view, setListener hooks up its listeners, and getData loads the url passed in. Activity results
 * are handed on to the web view, and the view is destroyed together with the activity.
 */
package rjw.net.teacherproject.ui.activity;

import android.content.Intent;

import butterknife.BindView;
import butterknife.ButterKnife;

import rjw.net.baselibrary.base.BaseMvpActivity;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.ui.IFace.HomeworkIView;
import rjw.net.teacherproject.ui.presenter.HomeworkPresenter;
import rjw.net.teacherproject.utils.X5Webview;

/**
 * Homework page in its own activity: the web view homework_web loads the "url" extra.
 */
public class HomeworkActivity extends BaseMvpActivity<HomeworkPresenter> implements HomeworkIView {

    @BindView(R.id.homework_web)
    X5Webview homeworkWeb;

    @Override
    protected HomeworkPresenter getPresenter() {
        return new HomeworkPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homework;
    }

    @Override
    public void initView() {
        // Binding must come first: homeworkWeb is null until ButterKnife fills it, and init() is
        // called on it next.
        ButterKnife.bind(this);
        homeworkWeb.init();
    }

    @Override
    public void setListener() {
        homeworkWeb.setListener();
    }

    @Override
    public void getData() {
        // getStringExtra returns null when the starting Intent carries no "url" extra, and that
        // null is handed straight to loadUrl.
        homeworkWeb.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the web view after the base handling, whatever its request
        // code.
        homeworkWeb.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check stops a second destroy. Setting the field to null afterwards means later
        // code sees null rather than a destroyed view.
        if (homeworkWeb != null) {
            homeworkWeb.destroy();
            homeworkWeb = null;
        }
    }
}
