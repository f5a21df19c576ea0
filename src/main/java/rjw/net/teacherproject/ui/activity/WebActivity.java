/*
 * Loads a page named by the launching intent into an X5Webview, adding a mobile=pad flag and, for
 * a logged-in user, device and session parameters. The activity registers itself as the view's
 * load, callback and download listener. Load events toggle isLoadFinish, the page can claim the
 * back key through isNeedCatch, and finished downloads reach success, which trims the file name
 * and passes it to the presenter. Back handling, from both the key and onClickBack, steps through
 * history except on a fixed set of root pages.
 */
package rjw.net.teacherproject.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rjw.net.baselibrary.base.BaseMvpActivity;
import rjw.net.baselibrary.utils.DateTimeUtil;
import rjw.net.teacherproject.IFace.OnCallBackListener;
import rjw.net.teacherproject.IFace.OnFileDownloadSuccessListener;
import rjw.net.teacherproject.IFace.OnWebLoadListener;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.Register;
import rjw.net.teacherproject.ui.presenter.WebActivityPresenter;
import rjw.net.teacherproject.utils.SystemUtil;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.utils.X5Webview;

public class WebActivity extends BaseMvpActivity<WebActivityPresenter> implements OnWebLoadListener, OnCallBackListener, OnFileDownloadSuccessListener {

    @BindView(R.id.webview)
    X5Webview mWebview;
    @BindView(R.id.my_info)
    TextView my_info;
    @BindView(R.id.back)
    TextView back;
    Intent mIntent;


    private boolean isLoadFinish = false;
    private boolean isFirst = true;
    private long lastTime = -1;

    private boolean isNeedCatch = false;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mWebview.init();
    }

    @Override
    public void setListener() {
        mWebview.setListener();
        mWebview.setOnCallBackListener(this);
        mWebview.setOnWebLoadlistener(this);
        mWebview.setOnFileLoadSuccesslistener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void getData() {
        mIntent = getIntent();
        String url = mIntent.getStringExtra("url");
        // Makes sure the query string has started, because bindUrl always appends with '&'.
        // Example: ".../a" becomes ".../a?mobile=pad", and ".../a?x=1" becomes
        // ".../a?x=1&mobile=pad".
        if (url.contains("?")) {
            url = url + "&mobile=pad";
        } else {
            url = url + "?mobile=pad";
        }
        url = bindUrl(url);
        mWebview.loadUrl(url);
    }

    private String bindUrl(String url) {
        // When no one is logged in, or no user is stored, nothing is added and the URL is returned
        // as it came in.
        if (UserUtils.getInstance().isLogin()) {
            Register user = UserUtils.getInstance().getUser();
            if (null != user) {
                Register.ResultBean result = user.getResult();
                url = url + "&traceid=" + SystemUtil.getAppTraceId(this, result);
                url = url + "&dev_name=" + SystemUtil.getSystemModel();
                url = url + "&os=" + SystemUtil.getSystemVersion();
                url = url + "&cpu_name=" + SystemUtil.getCpuName();
                url = url + "&token=" + result.getToken();
                url = url + "&trace=" + result.getUser_id();
                // apptrace joins the user id, the current time in milliseconds and a number from
                // 1000 to 2000 as text; for example, a random value of 0.25 gives (0.25+1)*1000 =
                // 1250.
                url = url + "&apptrace=" + result.getUser_id() + System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000);
                url = url + "&product_name=" + "教师端";
                url = url + "&identity=" + "教师";
                url = url + "&dev_id=" + SystemUtil.getDevID(this);
            }
        }
        return url;
    }

    @Override
    public void onLoadStart() {
        isLoadFinish = false;
    }

    @Override
    public void onLoadFinish() {
        isLoadFinish = true;
    }

    @Override
    protected WebActivityPresenter getPresenter() {
        return new WebActivityPresenter();
    }


    public void setScreenState() {

    }

    public void setTransparent(Activity activity) {
    }

    @Override
    protected void hideBottomUIMenu() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the field is null; the history branch of onKeyDown checks for that before
        // using the view.
        if (mWebview != null) {
            mWebview.destroy();
            mWebview = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWebview.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // When the page has claimed the back key, this calls the page's goback() script and
            // consumes the event without touching the web history.
            if (isNeedCatch) {
                //返回键交由js处理
                mWebview.loadUrl("javascript:goback()");
                return true;
            } else {
                // Goes back one history entry only if one exists and the current page is not a
                // root page; otherwise default handling closes the activity.
                if (mWebview != null && mWebview.canGoBack() && isCanGoBack(mWebview.getUrl())) {
                    mWebview.goBack();//返回上一页面
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isCanGoBack(String url) {
        boolean canGoBack = true;
        // Matching is by exact string, so a root page with an extra query or trailing characters
        // counts as non-root and allows going back; url must be non-null.
        if (url.equals("http://www.portal.example/mobile/#/course") || url.equals("http://www.portal.example/mobile/#/") || url.equals("http://www.portal.example/mobile/#/live") || url.equals("http://tongbu.eduyun.cn/tbkt/tbktxx115/index.html") || url.equals("http://tongbu.eduyun.cn/tbkt/tbktsjxx115/index.html") || url.equals("http://www.portal.example/mobile/#/personage")) {
            canGoBack = false;
        } else {
            canGoBack = true;
        }
        return canGoBack;
    }

    @Override
    public void onClickBack() {
        // Same rule as the back key, but without the script handoff; when no step back is allowed,
        // the activity closes.
        if (mWebview != null && mWebview.canGoBack() && isCanGoBack(mWebview.getUrl())) {
            mWebview.goBack();//返回上一页面
        } else {
            finish();
        }
    }

    /**
     * 前端告知返回键是否需交由js处理
     *
     * @param isNeedCatch
     */
    @Override
    public void isNeedCatch(boolean isNeedCatch) {
        // Starts false, so back-key handling uses history until the page sends true.
        this.isNeedCatch = isNeedCatch;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void success(String sourcePath) {
        String fileName = "";
        // The file name is the text after the last '/'.
        String[] parms = sourcePath.split("/");
        fileName = parms[parms.length - 1];
        try {
            // Treats the first 13 characters as a millisecond timestamp prefix. If the name is
            // shorter, or those characters do not parse as a long, the exception is swallowed and
            // the full name is kept. Example: "1234567890123notes.pdf" becomes "notes.pdf", while
            // "notes.pdf" stays as it is.
            String timestamp = fileName.substring(0, 13);
            DateTimeUtil.getInstance().getCurrentDate(Long.parseLong(timestamp));
            fileName = fileName.substring(13, fileName.length());
        } catch (Exception e) {
        }
        mPresenter.showFile(fileName, sourcePath);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }
}
