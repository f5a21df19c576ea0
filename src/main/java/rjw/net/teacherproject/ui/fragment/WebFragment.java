/*
 * Shows a page in an X5Webview from the url passed in the fragment's arguments. initData reads the
 * arguments and initialises the web view, and setListener registers this fragment for the web
 * view's callbacks. getData then builds the final url and loads it, so it relies on initData
 * having filled mBundle. A back request either steps back in web history, is passed to the page's
 * goback script, or closes the fragment. Finished downloads reported through success go to the
 * presenter with a file name taken from the url.
 */
package rjw.net.teacherproject.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.baselibrary.utils.DateTimeUtil;
import rjw.net.teacherproject.IFace.OnCallBackListener;
import rjw.net.teacherproject.IFace.OnFileDownloadSuccessListener;
import rjw.net.teacherproject.IFace.OnWebLoadListener;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.Register;
import rjw.net.teacherproject.ui.IFace.WebIView;
import rjw.net.teacherproject.ui.presenter.WebPresenter;
import rjw.net.teacherproject.utils.SystemUtil;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.utils.X5Webview;

public class WebFragment extends BaseMvpFragment<WebPresenter> implements WebIView, OnWebLoadListener,OnCallBackListener, OnFileDownloadSuccessListener {



    Bundle mBundle;
    @BindView(R.id.webview)
    X5Webview mWebview;

    private String url;
    /**
     * Set by the web view through isNeedCatch; when true, a back request without a key event is
     * handed to the page instead of being handled natively.
     */
    private boolean isNeedCatch = false;

    public static WebFragment getInstance(Bundle b) {
        WebFragment myFragment = new WebFragment();
        myFragment.setArguments(b);
        return myFragment;
    }

    @Override
    protected WebPresenter getPresenter() {
        return new WebPresenter();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, getView());

    }

    @Override
    protected void initData() {
        super.initData();
        mBundle = getArguments();
        mWebview.init();
    }

    @Override
    public void setListener() {
        mWebview.setListener();
        mWebview.setOnCallBackListener(this);
        mWebview.setOnFileLoadSuccesslistener(this);
        mWebview.setOnWebLoadlistener(this);
    }

    @Override
    public void getData() {

        // The bundle must carry a url string, because the contains check below dereferences it.
        url=mBundle.getString("url");
        // Adds mobile=pad with ? or & depending on whether a query already exists: a/b becomes
        // a/b?mobile=pad, and a/b?x=1 becomes a/b?x=1&mobile=pad. Because of this, every parameter
        // bindUrl adds can start with &.
        if (url.contains("?")){
            url=url+"&mobile=pad";
        }else {
            url=url+"?mobile=pad";
        }
        url=bindUrl(url);
        mWebview.loadUrl(url);
    }

    /**
     * Adds device and user parameters only when a user is logged in and a stored user exists;
     * otherwise the url comes back unchanged. The values are appended as they are, without
     * encoding.
     */
    private String bindUrl(String url) {
        if (UserUtils.getInstance().isLogin()) {
            Register register = UserUtils.getInstance().getUser();
            if (register != null) {
                Register.ResultBean result = register.getResult();
                url = url + "&traceid=" + SystemUtil.getAppTraceId(getActivity(), result);
                url = url + "&dev_name=" + SystemUtil.getSystemModel();
                url = url + "&os=" + SystemUtil.getSystemVersion();
                url = url + "&cpu_name=" + SystemUtil.getCpuName();
                url = url + "&token=" + result.getToken();
                url = url + "&trace=" + result.getUser_id();
                // apptrace joins the user id, the current milliseconds and a number from 1000 to
                // 2000 (a random value in [1,2) times 1000, rounded) into one string with no
                // separators.
                url = url + "&apptrace=" + result.getUser_id() + System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000);
                url = url + "&product_name=" + "教师端";
                url = url + "&identity=" + "教师";
                url = url + "&dev_id=" + SystemUtil.getDevID(getActivity());
            }
        }
        return url;
    }

    /**
     * Whether the web view may navigate back from the given url; the top-level pages may not.
     */
    public boolean isCanGoBack(String url) {
        if (url.equals("http://www.school-portal.example/mobile/#/course") || url.equals("http://www.school-portal.example/mobile/#/") || url.equals("http://www.school-portal.example/mobile/#/live") || url.equals("http://www.school-portal.example/mobile/#/personage")) {
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_aaaaa;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mWebview.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickBack() {
        fragmentFinish();
    }

    @Override
    public void isNeedCatch(boolean isNeedCatch) {
        this.isNeedCatch = isNeedCatch;
    }


    /**
     * 确定返回键监听
     */
    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // A null event takes the path with no key event. Its handling depends on isNeedCatch and
        // on whether the web view has left the loaded url.
        if (event == null) {
            if (isNeedCatch) {
                mWebview.loadUrl("javascript:goback()");
            } else {
                // url is the full loaded url with every appended parameter, so a current page url
                // contained in it counts as the start page and the fragment closes.
                if (mWebview.getUrl() == null || url.contains(mWebview.getUrl())) {
                    fragmentFinish();
                } else {
                    if (mWebview != null && mWebview.canGoBack()&&isCanGoBack(mWebview.getUrl())) {
                        mWebview.goBack();
                    } else {
                        fragmentFinish();
                    }

                }
            }
        } else {
            // With a real key event only the back key is handled: it steps back in web history
            // unless there is no history or the current page is one of the top-level pages, and
            // otherwise it closes the fragment.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mWebview != null && mWebview.canGoBack()&&isCanGoBack(mWebview.getUrl())) {
                    mWebview.goBack();
                } else {
                    fragmentFinish();
                }
            } else {
                super.onKeyDown(keyCode, event);
            }
        }

    }

    @Override
    public void onDestroy() {
        // The web view is destroyed after the base teardown, and the field is cleared so it is not
        // used again.
        super.onDestroy();
        mWebview.destroy();
        mWebview = null;
    }

    @Override
    public void success(String url) {
        // The file name is the part after the last slash. If it starts with a 13-digit millisecond
        // timestamp, that prefix is stripped, so .../1234567890123notes.pdf gives notes.pdf.
        String[] strings = url.split("/");
        String name = strings[strings.length-1];
        try {
            // A name shorter than 13 characters, or one without a numeric prefix, throws here, and
            // the catch leaves the name whole.
            String timeStamp = name.substring(0, 13);
            long time = Long.parseLong(timeStamp);
            DateTimeUtil.getInstance().getCurrentDate(time);
            name = name.substring(13, name.length());
        }catch (Exception ignored){
        }

        mPresenter.showFile(name,url);
    }
}
