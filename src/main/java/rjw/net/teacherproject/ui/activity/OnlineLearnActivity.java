/*
 * Activity that shows one web page in an X5Webview. initView finds and initialises the view,
 * setListener registers this activity for load and back events, and getData loads the mobile
 * portal address. A loading dialog spans each page load, and a back request from the web view
 * closes the activity.
 */
package rjw.net.teacherproject.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import rjw.net.baselibrary.base.BaseActivity;
import rjw.net.teacherproject.IFace.OnWebLoadListener;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.utils.OnClickBackListener;
import rjw.net.teacherproject.utils.X5Webview;

public  class OnlineLearnActivity extends BaseActivity implements  OnWebLoadListener, OnClickBackListener {



    private String TAG="sty";

    private X5Webview x5Webview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }





    @Override
    public void initView() {
        Log.d(TAG, "initView: ");
        x5Webview = findViewById(R.id.webview);
        // init runs here, before setListener and getData use the view, so both of them depend on
        // initView coming first.
        x5Webview.init();

    }

    @Override
    public void setListener() {

        x5Webview.setOnWebLoadlistener(this);
        x5Webview.setOnClickBackListener(this);

    }

    @Override
    public void getData() {
        x5Webview.loadUrl("https://www.eduportal.example/mobile");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ol_learn;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results of activities launched on behalf of the page are passed on to the web view.
        x5Webview.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        x5Webview.destroy();
        x5Webview=null;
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
    public void onClickBack() {
          finish();
    }
}
