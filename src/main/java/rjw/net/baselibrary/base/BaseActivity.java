package rjw.net.baselibrary.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import rjw.net.baselibrary.utils.MyActivityManager;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;

/**
 * Sets getLayoutId() as content view, then runs initView, initData, setListener and getData in
 * that order. Subclasses bind their own views (ButterKnife) in initView.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseFragment.OnFragmentAnimListener {

    /** The "user" preferences. */
    protected SharedPreferencesHelper mShared;

    private BaseFragment mCurrentFragment;
    private ProgressDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mShared = new SharedPreferencesHelper(this, "user");
        hideBottomUIMenu();
        initView();
        initData();
        setListener();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyActivityManager.getInstance().setCurrentActivity(this);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public void initData() {
    }

    public abstract void setListener();

    public abstract void getData();

    public Context getMContext() {
        return this;
    }

    public void mStartActivity(Class<?> cls) {
        mStartActivity(cls, null);
    }

    public void mStartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoadDialog(String msg) {
        if (mLoadDialog == null) {
            mLoadDialog = new ProgressDialog(this);
            mLoadDialog.setCanceledOnTouchOutside(false);
        }
        mLoadDialog.setMessage(msg == null ? "加载中..." : msg);
        if (!isFinishing() && !mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    public void hideLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    /**
     * Hides the navigation bar (immersive, it comes back for a moment on a swipe).
     */
    protected void hideBottomUIMenu() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * The fragment that receives this activity's keys, null when the activity handles them.
     */
    public BaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public void setCurrentFragment(BaseFragment fragment) {
        mCurrentFragment = fragment;
    }

    /**
     * While a fragment is current, keys go to it; the back key then stops here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mCurrentFragment != null) {
            mCurrentFragment.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAnimStart() {
    }

    @Override
    public void onAnimEnd() {
    }

    @Override
    protected void onDestroy() {
        hideLoadDialog();
        super.onDestroy();
    }
}
