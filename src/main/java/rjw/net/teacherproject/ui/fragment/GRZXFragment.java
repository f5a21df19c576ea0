/*
 * Builds a personal-center screen: a left panel shows the user's nickname, school and subject
 * names fetched over HTTP, and a right-hand container swaps between child fragments chosen through
 * a RadioGroup and a separate personal-info row. initView registers with EventBus, binds the
 * views, creates the child fragments and shows the personal fragment first. getData sends two
 * requests, and each callback fills its own text view. The token is read from shared preferences,
 * then replaced from UserUtils on resume and on login events, and login events also re-fetch data.
 * EventBus registration in initView is paired with unregistering in onDestroy.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.r.http.cn.httpUrl.RetrofitBean;

import java.io.File;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import rjw.net.baselibrary.base.BaseFragment;
import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.EventBusBean.LoginStateChangedEvent;
import rjw.net.teacherproject.bean.EventBusBean.SignBus;
import rjw.net.teacherproject.bean.PersonInfoBean;
import rjw.net.teacherproject.bean.Teacher_BJ;
import rjw.net.teacherproject.ui.IFace.GRZXIView;
import rjw.net.teacherproject.ui.activity.NewMainActivity;
import rjw.net.teacherproject.ui.activity.WebActivity;
import rjw.net.teacherproject.ui.presenter.GRZXPresenter;
import rjw.net.teacherproject.utils.FragmentUtils;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.MyRadioButton;

/**
 * Serves as the presenter's view and as the listener for the secondary RadioGroup; the
 * personal-info row sits outside that group, so its selected state is kept by hand in both click
 * paths.
 */
public class GRZXFragment extends BaseMvpFragment<GRZXPresenter> implements GRZXIView, RadioGroup.OnCheckedChangeListener {

    /**
     * Holds the most recently built Retrofit call; HttpPost and httpPost both reassign it and then
     * enqueue it, so the two request paths share this one field.
     */
    private Call<ResponseBody> data;

    @BindView(R.id.rg_secend_item)
    RadioGroup mRgSecendItem;
    @BindView(R.id.rl_right_grzx)
    FrameLayout mRlRight;
    @BindView(R.id.tv_nice_name_text)
    TextView tvNiceNameText;
    @BindView(R.id.tv_school_name_text)
    TextView tvSchoolNameText;
    @BindView(R.id.tv_class_name_text)
    TextView tvClassNameText;
    @BindView(R.id.rb_my_badge)
    MyRadioButton mRbMyBadge;
    @BindView(R.id.rb_yhfk)
    MyRadioButton rb_yhfk;
    @BindView(R.id.rb_check_new)
    MyRadioButton rbCheckNew;
    @BindView(R.id.rb_sign)
    MyRadioButton rbSign;
    @BindView(R.id.rb_per_info)
    RelativeLayout rb_per_info;

    private FragmentManager fm;    //管理右侧内容部分所有类型的Fragment实例
    private Fragment showFragment;
    private PersonalFragment mPersonalFragment;
    private ChangePwdFragment mChangePwdFragment;
    private WalletMainFragment mWalletFragment;
    private SckcFragment mSckcFragment;
    private YgkcFragment mYgkcFragment;
    private SignFragment mSignFragment;
    private BaseFragment newFragment;
    private FragmentTransaction ft;
    private SharedPreferencesHelper shared;
    /**
     * token starts from shared preferences and is later overwritten with the logged-in user's
     * token; otherid starts empty, which makes the getuser request send an empty last argument.
     */
    private String token, type, userId, sex = "0", otherid = "";

    private boolean isNeedRefresh = false;

    private MyBadgeFragment mMyBadgeFragment;
    private DDFragment mDDFragment;
    /**
     * Last parsed class/subject response, written by the httpPost callback.
     */
    private Teacher_BJ teacher_bj;

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static GRZXFragment getInstance() {
        GRZXFragment mFragment = new GRZXFragment();
        Bundle mBundle = new Bundle();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_grzx;
    }

    @Override
    protected GRZXPresenter getPresenter() {
        return new GRZXPresenter();
    }

    @Override
    public void initView() {
        // Both @Subscribe methods receive events only between this call and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Binding needs getView(), so it only works once the fragment's view exists; the returned
        // Unbinder is not kept.
        ButterKnife.bind(this, getView());

        // The child manager makes the right-side fragments belong to this fragment rather than to
        // the activity.
        fm = getChildFragmentManager();

        rb_per_info.setSelected(true);
        mSignFragment = SignFragment.getInstance();
        mPersonalFragment = PersonalFragment.getInstance();
        mYgkcFragment = YgkcFragment.getInstance();
        mSckcFragment = SckcFragment.getInstance();
        mMyBadgeFragment = MyBadgeFragment.getInstance();
        mWalletFragment = WalletMainFragment.getInstance();
        mChangePwdFragment = ChangePwdFragment.getInstance();
        mDDFragment = DDFragment.getInstance();

        cancelRgSelect();
        // clearCheck fires onCheckedChanged with id -1, whose default path deselects rb_per_info,
        // so the row is selected again after the clear; the same order is used in onViewClicked.
        rb_per_info.setSelected(true);
        replaceFragment(mPersonalFragment);
        // The main screen's sign check may have answered before this view was made.
        setSign(((NewMainActivity) getActivity()).isSignedToDay());
    }

    @Override
    public void setListener() {
        // Every check change in the group, including the one caused by clearCheck, goes to
        // onCheckedChanged.
        mRgSecendItem.setOnCheckedChangeListener(this);
    }

    @Override
    public void getData() {
        // The two requests are independent, so their responses can arrive in either order; each
        // fills only its own text view.
        HttpPost("get_user", "getuser");
        httpPost("bj");
    }

    @OnClick({R.id.rb_per_info, R.id.rb_check_new, R.id.rb_clear_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_per_info:
                cancelRgSelect();
                rb_per_info.setSelected(true);
                // The field is set in initView; this check recreates it only if it is null at
                // click time.
                if (mPersonalFragment == null) {
                    mPersonalFragment = PersonalFragment.getInstance();
                }
                replaceFragment(mPersonalFragment);
                break;
            case R.id.rb_clear_cache:
                doCacheClear();
                break;
            case R.id.rb_check_new:
                // The presenter runs the version check and can later enable or disable this button
                // through setCheckVersionBtnClick.
                mPresenter.getAppVersion();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserSignState(SignBus bus) {

        // Any SignBus event hides the unsigned dot; the event's contents are not read.
        rbSign.showPoint(false);
    }

    @Override
    public void setSign(boolean isSignedToDay) {
        // The dot shows only when not signed today: true hides it, false shows it.
        rbSign.showPoint(!isSignedToDay);
    }

    @Override
    public void setCheckVersionBtnClick(boolean isEnable) {
        rbCheckNew.setEnabled(isEnable);
    }

    public void cancelRgSelect() {
        mRgSecendItem.clearCheck();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_ygkc:
                replaceFragment(mYgkcFragment);
                break;
            case R.id.rb_course_collect://收藏课程
                replaceFragment(mSckcFragment);
                break;
            case R.id.rb_my_badge://徽章
                // If the badge button is not checked when the callback fires, both the panel swap
                // and the row deselection are skipped.
                if (!mRbMyBadge.isChecked()) {
                    return;
                }
                replaceFragment(mMyBadgeFragment);
                break;
            case R.id.rb_change_pwd://修改密码
                replaceFragment(mChangePwdFragment);
                break;
            case R.id.rb_wallet://钱包
                replaceFragment(mWalletFragment);
                break;
            case R.id.rb_my_dd://我的点点
                replaceFragment(mDDFragment);
                break;
            case R.id.rb_yhfk://用户反馈
                // Feedback opens a WebActivity with its address under the "url" key instead of
                // swapping the panel; the same checked-state guard as for the badge applies.
                if (!rb_yhfk.isChecked()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://portal.example/portal/index/tousu");
                mStartActivity(WebActivity.class, bundle);
                break;
            case R.id.rb_sign:
                replaceFragment(mSignFragment);
                break;
            default:
                break;
        }
        // Only one side looks active: any group change, including -1, clears the personal-info
        // row's selection.
        rb_per_info.setSelected(false);
    }

    /**
     * 显示Fragment的方法
     * 如要切换显示则替换的Fragment
     */
    private void replaceFragment(BaseFragment fragment) {
        // Only the fragment's class and the container id reach FragmentUtils; the instance itself
        // is not passed, so the fields created in initView act here only as class selectors.
        FragmentUtils.changeFragment(fm, fragment.getClass(), R.id.rl_right_grzx, null);
    }


    /**
     * 调用此方法清理缓存，包括内部缓存和外部缓存。
     */
    public void doCacheClear() {

        // The internal cache is cleared first and the external one only while storage is mounted;
        // an exception in any of these steps shows the failure toast instead of the success toast.
        try {
            deleteFilesByDirectory(getActivity().getCacheDir());
            // 外部缓存
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                deleteFilesByDirectory(getActivity().getExternalCacheDir());
            }
            // 内存缓存
            Glide.get(getActivity()).clearMemory();
            // 磁盘缓存
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Glide requires its disk cache to be cleared off the main thread, hence the
                    // new thread.
                    Glide.get(getActivity()).clearDiskCache();
                }
            }).start();

            // Shown as soon as the thread starts, so it does not mean the disk cache clear has
            // finished.
            Toast.makeText(getActivity(), "清理成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "清理失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除所有缓存文件
     */
    private static void deleteFilesByDirectory(File directory) {
        // Folders are emptied but kept, as Glide keeps its disk cache folder open; each delete
        // result is ignored.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // Subfolders are handled by recursion, and only files are deleted.
            for (File item : directory.listFiles()) {
                if (item.isDirectory()) {
                    deleteFilesByDirectory(item);
                } else {
                    item.delete();
                }
            }
        }
    }

    @Override
    protected void initData() {
        try {
            // Values come from the "user" preference file; userid defaults to 0, so toString gives
            // "0" when no value is stored. Any exception is printed and leaves the remaining
            // fields unset.
            shared = new SharedPreferencesHelper(MyApplication.getContextObject(), "user");
            token = shared.getSharedPreference("token", "").toString();
            type = shared.getSharedPreference("type", "").toString();
            userId = shared.getSharedPreference("userid", 0).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Builds the getuser call only when flag is "getuser", passing otherid as the last argument
     * when it is not empty. The callback parses a PersonInfoBean and sets the nickname and school;
     * parse or null errors are caught and printed, leaving the text views unchanged.
     */
    public void HttpPost(final String action, final String flag) {
        if (flag.equals("getuser")) {
            if (TextUtils.isEmpty(otherid)) {
                data = RetrofitBean.getApi2().getUser(action, token, "", "", "");
            } else {
                data = RetrofitBean.getApi2().getUser(action, token, "", "", otherid);
            }
        }
        SimpleCallBack callBack = new SimpleCallBack("个人资料") {
            @Override
            protected void showData(int code, String s) {
                super.showData(code, s);
                try {
                    Gson gson = new Gson();
                    if ("getuser".equals(flag)) {
                        PersonInfoBean bean = gson.fromJson(s, PersonInfoBean.class);

                        tvNiceNameText.setText(bean.getResult().getUserNicename());
                        tvSchoolNameText.setText(bean.getResult().getSchool());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        data.enqueue(callBack);
    }

    /**
     * For "bj" this fetches the teacher's classes with the current token and shows the subject
     * names joined by "/".
     */
    public void httpPost(final String flag) {
        if (flag.equals("bj")) {
            data = RetrofitBean.getApi2().getBj(token);
        }

        data.enqueue(new SimpleCallBack(flag) {
            @Override
            protected void showData(String string) {
                super.showData(string);
            }

            @Override
            protected void showData(int code, String body) {
                super.showData(code, body);
                try {
                    Gson gson = new Gson();
                    if (flag.equals("bj")) {
                        String name = "";

                        teacher_bj = gson.fromJson(body, Teacher_BJ.class);
                        for (Teacher_BJ.ResultBean result : teacher_bj.getResult()) {
                            // Each name gets a trailing slash: subjects A and B give "A/B/".
                            name = name + result.getSubjectName() + "/";

                        }

                        // Drops the last slash, so "A/B/" becomes "A/B"; an empty result list
                        // leaves name empty and sets empty text.
                        tvClassNameText.setText(name.isEmpty() ? "" : name.substring(0, name.length() - 1));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // On each resume the logged-in user's token replaces the preference value; no data is
        // fetched again here.
        if (UserUtils.getInstance().isLogin()) {
            token = UserUtils.getInstance().getUser().getResult().getToken();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangedEvent event) {
        // After a login the token is updated and both requests are sent again; when no user is
        // logged in, the event does nothing.
        if (UserUtils.getInstance().isLogin()) {
            token = UserUtils.getInstance().getUser().getResult().getToken();
            getData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this);
    }

}
