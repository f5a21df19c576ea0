/*
 * Fragment version of the online-learning page: it binds an X5Webview from its layout, registers
 * itself for load and back events, and loads the mobile portal address. A loading dialog covers
 * each page load, and a back request from the page calls fragmentFinish. It also holds helpers
 * that switch the host window between immersive full screen and a translucent status bar, and it
 * relaxes layout limits in landscape.
 */
package rjw.net.teacherproject.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import rjw.net.baselibrary.base.BaseFragment;
import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.teacherproject.IFace.OnWebLoadListener;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.ui.IFace.LearningOLIView;
import rjw.net.teacherproject.ui.presenter.LearningOLPresenter;
import rjw.net.teacherproject.utils.OnClickBackListener;
import rjw.net.teacherproject.utils.X5Webview;

public class LearningOLFragment extends BaseMvpFragment<LearningOLPresenter> implements LearningOLIView, OnWebLoadListener, OnClickBackListener {

    private String TAG = "sty";
    /**
     * Refers to the same view as webLearningOl once initView has run.
     */
    private X5Webview x5Webview;

    @BindView(R.id.web_learning_ol)
    X5Webview webLearningOl;
    private boolean isFullScreen;

    private BaseFragment newFragment;

    private BaseFragment showFragment;

    /**
     * Arguments are set to an empty bundle, so getArguments is never null for instances made here.
     */
    public static LearningOLFragment getInstance() {
        LearningOLFragment fragment = new LearningOLFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LearningOLPresenter getPresenter() {
        return new LearningOLPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        // Binding from getView requires the fragment's view to exist when initView is called.
        ButterKnife.bind(this,getView());
        Log.d(TAG, "initView: ");
        x5Webview = webLearningOl;
    }

    /**
     * The isFullScreen guard makes a repeat call with the current state a no-op. Turning it on
     * hides the status and navigation bars in sticky immersive mode and lays content out behind
     * them. Turning it off keeps only stable layout and sticky immersive, makes the status bar
     * translucent and clears FLAG_FULLSCREEN.
     */
    private void setFullScreen(boolean on) {
        if (on) {
            if (!isFullScreen) {
                isFullScreen = true;
                getActivity().getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } else {
            if (isFullScreen) {
                isFullScreen = false;
                getActivity().getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                setTranslucentStatus(true);
                WindowManager.LayoutParams winParams = getActivity().getWindow().getAttributes();
                // Clears only the FLAG_FULLSCREEN bit and leaves the other window flags as they
                // were.
                winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().setAttributes(winParams);
            }
        }
    }

    //添加透明状态栏
    private void setTranslucentStatus(boolean on) {
        // Read-modify-write of the window flags: only FLAG_TRANSLUCENT_STATUS changes, and
        // setAttributes applies the result.
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void setListener() {

        webLearningOl.setOnWebLoadlistener(this);
        webLearningOl.setOnClickBackListener(this);

    }

    @Override
    public void getData() {
        webLearningOl.loadUrl("https://www.eduportal.example/mobile");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learning;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        webLearningOl.onActivityResult(requestCode, resultCode, intent);
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //  不重写setContentView()和不对大小进行限制，来达到全屏的效果；
        try {
            super.onConfigurationChanged(newConfig);
            // Orientation is read from the current resources, not from newConfig. Landscape lets
            // the window lay out past the screen limits, portrait removes that, and any other
            // value leaves the flags unchanged.
            if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
                //是横屏
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }else if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
                //是竖屏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        } catch (Exception e) {
            // Any exception here is printed and swallowed, so a failed flag change does not
            // propagate out of the callback.
            e.printStackTrace();
        }



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed after the base teardown and the field is cleared, so
        // webLearningOl is null from here on.
        webLearningOl.destroy();
        webLearningOl = null;
    }

    @Override
    public void onLoadStart() {
        showLoadDialog(null);
    }

    @Override
    public void onLoadFinish() {
        hideLoadDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClickBack() {

        fragmentFinish();

    }
}
