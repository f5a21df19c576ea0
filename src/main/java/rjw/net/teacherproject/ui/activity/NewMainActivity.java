/*
 * Runs the teacher's main screen. A bottom radio group swaps the page shown in
 * fl_container_content, while a drawer at the END edge holds a stack of further pages in
 * fl_container_sliding_menu. Fragments reach the drawer through startFragment and finishFragment,
 * and mFragmentsStrack tracks that stack so the current drawer page can take back keys and
 * activity results. Login, photo, profile and sign events arrive over EventBus and refresh the
 * header's avatar, name, role and subject line; httpPost fetches the subject line. initView must
 * run before initData, because changeFragment uses the fm that initView sets.
 */
package rjw.net.teacherproject.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.r.http.cn.httpUrl.RetrofitBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Stack;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import rjw.net.baselibrary.base.BaseFragment;
import rjw.net.baselibrary.base.BaseMvpActivity;
import rjw.net.baselibrary.iview.FragmentController;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.baselibrary.utils.ToastUtils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.EventBusBean.LoginStateChangedEvent;
import rjw.net.teacherproject.bean.EventBusBean.SignBus;
import rjw.net.teacherproject.bean.EventBusBean.UserInfoRefreshBus;
import rjw.net.teacherproject.bean.EventBusBean.UserPhotoRefreshBus;
import rjw.net.teacherproject.bean.Teacher_BJ;
import rjw.net.teacherproject.smartclass.ui.activity.SmartClassActivity;
import rjw.net.teacherproject.ui.IFace.NewMainIView;
import rjw.net.teacherproject.ui.fragment.AddressListFragment;
import rjw.net.teacherproject.ui.fragment.CommitFragment;
import rjw.net.teacherproject.ui.fragment.GRZXFragment;
import rjw.net.teacherproject.ui.fragment.HomeFragment;
import rjw.net.teacherproject.ui.fragment.PersonalFragment;
import rjw.net.teacherproject.ui.fragment.WorkFragment;
import rjw.net.teacherproject.ui.presenter.NewMainPresenter;
import rjw.net.teacherproject.utils.FragmentUtils;
import rjw.net.teacherproject.utils.GlideLoadUtils;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.StrongDrawerLayout;
import rjw.net.teacherproject.widget.ZQImageViewRoundOval;

public class NewMainActivity extends BaseMvpActivity<NewMainPresenter> implements NewMainIView, RadioGroup.OnCheckedChangeListener, StrongDrawerLayout.DrawerListener, StrongDrawerLayout.OnClickWiteLisener, FragmentManager.OnBackStackChangedListener, FragmentController {


    @BindView(R.id.fl_container_content)
    FrameLayout mFlContainerContent;
    @BindView(R.id.rb_learn)
    RadioButton mRbLearn;
    @BindView(R.id.rb_home)
    RadioButton mRbHome;
    @BindView(R.id.rb_community)
    RadioButton mRbCommunity;
    @BindView(R.id.rg_secend_item)
    RadioGroup mRgSecendItem;
    @BindView(R.id.fl_container_sliding_menu)
    FrameLayout mFlContainerSlidingMenu;
    @BindView(R.id.dl_sliding_menu)
    StrongDrawerLayout mDrawerLayout;
    @BindView(R.id.iv_round_header)
    ZQImageViewRoundOval mIvRoundHeader;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.teach_subject)
    TextView teachSubject;
    @BindView(R.id.rb_Lanclass)
    LinearLayout rbLanclass;

    @Override
    protected NewMainPresenter getPresenter() {
        return new NewMainPresenter();
    }

    private HomeFragment mHomeFragment;
    private PersonalFragment mPersonalFragment;
    private WorkFragment mWorkFragment;
    private AddressListFragment mAddressListFragment;

    private GRZXFragment mGrzxFragment;

    private String showFragmentTag;

    private CommitFragment mCommitFragment;

    /**
     * False while a fragment animation runs. onAnimStart and onAnimEnd set it, and
     * beforeSlidMenuClose reads it.
     */
    private boolean isAnimStop = true;

    /**
     * Holds the pages open in the drawer, top last. onDrawerOpened and startFragment push onto it,
     * fragmentGoBack and onDrawerClosed pop from it, and the top is kept as the current fragment.
     */
    private Stack<BaseFragment> mFragmentsStrack;
    private boolean isFirstOpenSlide = true;


    private boolean isNeesRefresh = false;
    private String token;
    private FragmentManager fm;
    private SharedPreferencesHelper shared;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it is 0 until that
     * first press.
     */
    private long exitTime;
    @BindView(R.id.teacher_role)
    TextView teacherRole;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_main;
    }

    @BindView(R.id.rl_center)
    RelativeLayout rlCenter;
    @BindView(R.id.rl_bbb)
    RelativeLayout rl_bbb;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        fm = getSupportFragmentManager();
        // Locked closed so the user cannot swipe the drawer open, while openDrawer in
        // startFragment can still open it from code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mIvRoundHeader.setSelected(true);
        mDrawerLayout.setStatusBarBackgroundColor(Color.WHITE);
        mRbHome.setChecked(true);
    }


    @Override
    public void initData() {
        super.initData();
        shared = new SharedPreferencesHelper(NewMainActivity.this, "user");
        // Falls back to an empty string when nothing is saved. httpPost sends this token with the
        // class request.
        token = shared.getSharedPreference("token", "").toString();
        Log.e("token", token);
        mPersonalFragment = PersonalFragment.getInstance();
        mHomeFragment = HomeFragment.getInstance();
        mWorkFragment = WorkFragment.getInstance();
        mCommitFragment = CommitFragment.getInstance();
        mAddressListFragment = AddressListFragment.getInstance();
        GRZXFragment.getInstance();
        mGrzxFragment = GRZXFragment.getInstance();


        // Must exist before any drawer method pushes or pops.
        mFragmentsStrack = new Stack<>();
        changeFragment(mHomeFragment);

        // The header is filled from the stored user, and the subject line is requested, only when
        // someone is logged in; otherwise the header stays as it is.
        if (UserUtils.getInstance().isLogin()) {
            GlideLoadUtils.getInstance().glideLoad(this, UserUtils.getInstance().getUser().getResult().getAvatar(), mIvRoundHeader);
            teacherName.setText(UserUtils.getInstance().getUser().getResult().getUserNicename() + "");
            teacherRole.setText(UserUtils.getInstance().getUser().getResult().getLevel() + "");
            httpPost("bj");
        }

    }


    @Override
    public void setListener() {
        mRgSecendItem.setOnCheckedChangeListener(this);
        mDrawerLayout.addDrawerListener(this);
        mDrawerLayout.setOnClickWiteLisener(this);
        fm.addOnBackStackChangedListener(this);

        // These are set through BaseFragment's class-level setters, so fragments call back into
        // this activity for animation start and end and for controller actions.
        BaseFragment.setOnFragmentAnimListener(this);
        BaseFragment.setFragmentController(this);
    }


    @Override
    public void getData() {
        // The version check runs whether or not a user is logged in. The rest redraws the header
        // and asks the presenter for today's sign state, using the user's own token.
        mPresenter.getAppVersion();
        if (UserUtils.getInstance().isLogin()) {
            teacherName.setText(UserUtils.getInstance().getUser().getResult().getUserNicename() + "");
            httpPost("bj");
            teacherRole.setText(UserUtils.getInstance().getUser().getResult().getLevel() + "");
            mPresenter.getUserIsSign(UserUtils.getInstance().getUser().getResult().getToken());
        }
    }

    @Override
    public void finishFragment(Fragment fragment) {

    }


    @OnClick({R.id.iv_round_header, R.id.rg_secend_item, R.id.rl_bbb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A logged-in tap marks the avatar selected, clears the bottom tabs and shows
            // GRZXFragment, rebuilding it if a reload dropped it. A logged-out tap opens login.
            case R.id.iv_round_header:
                if (UserUtils.getInstance().isLogin()) {
                    mIvRoundHeader.setSelected(true);
                    cancalRgSelect();
                    if (mGrzxFragment == null) {
                        GRZXFragment.getInstance();
                        mGrzxFragment = GRZXFragment.getInstance();
                    }
                    changeFragment(mGrzxFragment);
                } else {
                    mStartActivity(LoginActivity.class);
                }
                break;
            case R.id.rg_secend_item:
                // A tap on the group itself only deselects the avatar.
                mIvRoundHeader.setSelected(false);
                break;
            case R.id.rl_bbb:
                rl_bbb.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Only the "bj" flag builds a request. It asks for the teacher's classes with the current
     * token, and the two-argument showData below parses the reply into teachSubject.
     */
    public void httpPost(String flag) {

        if (flag.equals("bj")) {
            data = RetrofitBean.getApi2().getBj(token);
        }
        data.enqueue(new SimpleCallBack(flag) {
            @Override
            protected void showData(String info) {
                super.showData(info);

            }

            @Override
            protected void showData(int type, String info) {
                super.showData(type, info);
                try {
                    Gson gson = new Gson();

                    if (flag.equals("bj")) {
                        // Cleared first, so a reply that fails below leaves no earlier text.
                        teachSubject.setText("——");
                        teacher_bj = gson.fromJson(info, Teacher_BJ.class);
                        String t = "";
                        for (Teacher_BJ.ResultBean subject : teacher_bj.getResult()) {
                            t += subject.getSubjectName() + "/";
                        }

                        // Drops the trailing "/", e.g. "Math/Art/" becomes "Math/Art". With an
                        // empty result list, substring(0, -1) throws and the catch below leaves
                        // "——" in place.
                        teachSubject.setText(t.substring(0, t.length() - 1));
                    }


                } catch (Exception e) {
                    // Any failure, such as a malformed reply, is printed and swallowed, so the
                    // subject line keeps the placeholder set above.
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserPhotoRefreshBus event) {
        GlideLoadUtils.getInstance().glideLoad(this, event.getUrl(), mIvRoundHeader);
    }


    public void initHeaderImage(Bitmap bitmap) {
        // A null bitmap leaves the current header image unchanged.
        if (bitmap != null)
            GlideLoadUtils.getInstance().glideLoad(this, bitmap, mIvRoundHeader);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeFragmentEvent(LoginStateChangedEvent event) {
        // loginStateChange below listens for the same event. This handler returns to the home
        // page, and because the reload flag is set it also drops the cached GRZXFragment and
        // redraws the header.
        changeFragment(HomeFragment.getInstance(), true);
        refreshUserInfo();
        if (UserUtils.getInstance().isLogin()) {
            mPresenter.getUserIsSign(UserUtils.getInstance().getUser().getResult().getToken());
        }

    }


    /** Today's sign state from the last check; the personal centre reads it when its view is made. */
    private boolean isSignedToDay = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserSignState(SignBus event) {
        // The event's contents are not read; receiving it is enough to mark today as signed.
        isSignedToDay = true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserHeadPhoto(UserInfoRefreshBus event) {
        refreshUserInfo();
    }

    private Teacher_BJ teacher_bj;
    private Call<ResponseBody> data;


    private void refreshUserInfo() {
        // When logged in, it reloads the avatar (with the photo mipmap as placeholder), name and
        // role, and fetches the subject line again with a fresh token. When logged out, it resets
        // the avatar to the default photo and each text to "——".
        if (UserUtils.getInstance().isLogin()) {
            rjw.net.baselibrary.utils.GlideLoadUtils.getInstance().glideLoad(this, UserUtils.getInstance().getUser().getResult().getAvatar(), mIvRoundHeader, R.mipmap.photo);
            teacherName.setText(UserUtils.getInstance().getUser().getResult().getUserNicename() + "");
            // The login event may reach this before loginStateChange updates the field.
            token = UserUtils.getInstance().getUser().getResult().getToken();
            httpPost("bj");
            teacherRole.setText(UserUtils.getInstance().getUser().getResult().getLevel() + "");
        } else {
            rjw.net.baselibrary.utils.GlideLoadUtils.getInstance().glideLoad(this, R.mipmap.photo, mIvRoundHeader);
            teacherName.setText("——");
            teachSubject.setText("——");
            teacherRole.setText("——");
        }
    }


    @Override
    public void setSign(boolean isSign) {
        isSignedToDay = isSign;
        // Finds the fragment by its class-name tag and passes the state on only once its view
        // exists.
        Fragment grzx = fm.findFragmentByTag(GRZXFragment.class.getName());
        if (grzx != null && grzx.getView() != null) {
            ((GRZXFragment) grzx).setSign(isSign);
        }
    }

    public boolean isSignedToDay() {
        return isSignedToDay;
    }

    public void cancalRgSelect() {
        mRgSecendItem.clearCheck();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // RadioGroup reports the newly checked id. Each case checks its own button again and
        // returns if that button is not checked. clearCheck reports -1, which falls to default and
        // changes nothing.
        switch (id) {
            case R.id.rb_learn:
                if (!mRbLearn.isChecked()) {
                    return;
                }
                if (mWorkFragment == null) {
                    mWorkFragment = WorkFragment.getInstance();
                }
                changeFragment(mWorkFragment);
                break;
            case R.id.rb_home:
                if (!mRbHome.isChecked()) {
                    return;
                }
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.getInstance();
                }
                changeFragment(mHomeFragment);
                break;

            case R.id.rb_community:
                if (!mRbCommunity.isChecked()) {
                    return;
                }
                if (mCommitFragment == null) {
                    mCommitFragment = CommitFragment.getInstance();
                }
                changeFragment(mCommitFragment);
                break;
            default:
        }
    }


    /**
     * 当菜单关闭完成回调，碎片管理
     *
     * @param drawerView
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        // Undoes onDrawerOpened. It pops the drawer's first page off mFragmentsStrack, removes
        // that page from the container and clears the current fragment, so back keys return to the
        // activity's own handling in onKeyDown.
        hideBottomUIMenu();
        ft = fm.beginTransaction();
        mFragmentsStrack.pop();
        ft.remove(firstSlidingMenuFragment);
        ft.commit();
        firstSlidingMenuFragment = null;
        setCurrentFragment(null);
    }

    /**
     * 当菜单开启完成回调，碎片管理
     *
     * @param drawerView
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        // firstSlidingMenuFragment must already be set, which startFragment does when isOpenSlide
        // is true. The page is added under its class name as tag.
        String tag = firstSlidingMenuFragment.getClass().getName();
        ft = fm.beginTransaction();
        // Only an opening that is not the first gets animations and a FragmentManager back-stack
        // entry. setFragmentAnimations uses ft, so it must run after beginTransaction.
        if (!isFirstOpenSlide) {
            setFragmentAnimations();
            ft.addToBackStack(null);
        }
        ft.replace(R.id.fl_container_sliding_menu, firstSlidingMenuFragment, tag);
        mFragmentsStrack.push(firstSlidingMenuFragment);
        setCurrentFragment(firstSlidingMenuFragment);
        ft.commit();

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    private BaseFragment firstSlidingMenuFragment;

    /**
     * 侧滑菜单关闭前调用，动画未结束时不处理，
     * 否则传递后退事件给当前碎片
     */
    @Override
    public void beforeSlidMenuClose() {
        // While a fragment animation runs, the close request is dropped. Otherwise the current
        // drawer page receives a back key with a null KeyEvent.
        if (!isAnimStop) {
            return;
        }
        if (getCurrentFragment() != null) {
            getCurrentFragment().onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }
    }

    public void fragmentGoBack() {
        // Pages are compared by class name. If the current page is the drawer's first one, closing
        // the drawer lets onDrawerClosed pop it. Otherwise the top is popped here, the page below
        // becomes current, and the FragmentManager back stack is popped to show it.
        if (firstSlidingMenuFragment.getClass().getName()
                .equals(getCurrentFragment().getClass().getName())) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {

            mFragmentsStrack.pop();
            setCurrentFragment(mFragmentsStrack.peek());
            /**
             * 这将导致FragmentManager#onBackStackChanged 回调
             */
            fm.popBackStack();
        }
    }

    /**
     * 防止在fragment动画时候快速做比较耗时操作
     */
    @Override
    public void onAnimStart() {
        super.onAnimStart();
        isAnimStop = false;
    }

    /**
     * 防止在fragment动画时候快速做比较耗时操作
     */
    @Override
    public void onAnimEnd() {
        super.onAnimEnd();
        isAnimStop = true;
    }


    @Override
    public void startFragment(BaseFragment fragment, boolean isOpenSlide) {
        // With isOpenSlide, the fragment is only remembered here; onDrawerOpened adds it once the
        // drawer has finished opening. Otherwise it replaces the drawer's page at once, animated
        // and on the back stack, and becomes the new top of mFragmentsStrack.
        if (isOpenSlide) {
            mDrawerLayout.openDrawer(Gravity.END);
            isFirstOpenSlide = isOpenSlide;
            firstSlidingMenuFragment = fragment;
        } else {
            ft = fm.beginTransaction();
            setFragmentAnimations();
            ft.addToBackStack(null);
            mFragmentsStrack.push(fragment);
            setCurrentFragment(mFragmentsStrack.peek());
            ft.replace(R.id.fl_container_sliding_menu,
                    fragment, fragment.getClass().getName());
            ft.commit();
        }
    }

    /**
     * A single transaction field shared by the drawer methods. Each method assigns a fresh
     * beginTransaction before setFragmentAnimations or any add, remove or replace, then commits
     * it.
     */
    private FragmentTransaction ft;


    @Override
    public void onBackStackChanged() {

    }


    @Override
    public void startFragment(BaseFragment fragment) {

    }

    public void changeFragment(BaseFragment fragment) {
        changeFragment(fragment, false);
    }

    public void changeFragment(BaseFragment fragment, boolean isReloadFragment) {
        // Reloading also redraws the header and drops mGrzxFragment, so the next avatar tap gets
        // it again through getInstance.
        if (isReloadFragment) {
            refreshUserInfo();
            mGrzxFragment = null;
        }

        // Only the fragment's class is passed to FragmentUtils, with the main content container as
        // the target.
        FragmentUtils.changeFragment(fm, fragment.getClass(), R.id.fl_container_content, null);
    }

    public void setFragmentAnimations() {
        ft.setCustomAnimations(R.anim.fragment_right_in,
                R.anim.fragment_left_out, R.anim.fragment_left_in,
                R.anim.fragment_right_out);
    }

    @Override
    public void finishFragment() {
        fragmentGoBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Request code 400 with RESULT_OK returns to the home page and drops the cached
        // GRZXFragment. Any other result goes to the current drawer page if there is one,
        // otherwise to the default handling.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 400:
                    if (mHomeFragment == null) {
                        mHomeFragment = HomeFragment.getInstance();
                    }
                    changeFragment(mHomeFragment);
                    mGrzxFragment = null;
                    return;
            }
        }
        if (getCurrentFragment() != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    //这里连续点击两次返回结束应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only when no drawer page is current, and a visible drawer is closed first. For
        // example, with exitTime 0, a press at 10000 ms is more than 2000 ms later, so it shows
        // the hint and stores 10000. A second press at 11500 ms is only 1500 ms later, so the
        // activity finishes and the process exits 100 ms after that.
        if (getCurrentFragment() == null && keyCode
                == KeyEvent.KEYCODE_BACK) {
            if (null != mDrawerLayout && mDrawerLayout.isDrawerVisible(GravityCompat.END)) {
                mDrawerLayout.closeDrawers();
                return true;
            }

            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showShort("再次按返回键退出");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                Observable.timer(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> System.exit(0));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangedEvent event) {
        if (UserUtils.getInstance().isLogin()) {
            // The token is stored before getData so that the subject request inside getData sends
            // it.
            token = UserUtils.getInstance().getUser().getResult().getToken();
        }
        isNeesRefresh = true;
        getData();
    }

    public RelativeLayout getView() {
        // Exposes the rl_bbb overlay, which hides itself when tapped.
        return rl_bbb;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView; without it, the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.rb_Lanclass)
    public void onViewClicked() {
        // The rb_Lanclass entry opens the smart class screen when a user is logged in, and the
        // login screen otherwise.
        if (UserUtils.getInstance().isLogin()) {
            mStartActivity(SmartClassActivity.class);
        } else {
            mStartActivity(LoginActivity.class);
        }

    }
}
