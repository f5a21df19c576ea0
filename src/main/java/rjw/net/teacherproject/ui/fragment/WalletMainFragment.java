/*
 * Fills the wallet home with the balance, R点, time R点 and score, which the presenter fetches and
 * returns through setData and setUserScore. A click either starts another fragment, swaps the
 * child area through the child fragment manager, or places a popup image in a layout owned by the
 * host activity. Both fetches need a logged-in user. A login change only sets a flag, and the
 * fetches rerun when the fragment is next shown or when back is pressed.
 */
package rjw.net.teacherproject.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import rjw.net.baselibrary.base.BaseFragment;
import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.baselibrary.utils.DisplayUtil;
import rjw.net.baselibrary.utils.Utils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.EventBusBean.LoginStateChangedEvent;
import rjw.net.teacherproject.bean.PersonInfoBean;
import rjw.net.teacherproject.bean.ScoreSelectBean;
import rjw.net.teacherproject.ui.IFace.WalletMainView;
import rjw.net.teacherproject.ui.activity.NewMainActivity;
import rjw.net.teacherproject.ui.presenter.WalletMainPresenter;
import rjw.net.teacherproject.utils.FragmentUtils;
import rjw.net.teacherproject.utils.UserUtils;

/**
 * Wallet home. It shows balance, R点 and score. Recharge and exchange swap the summary for a child
 * fragment in childContainer, and back restores the summary.
 */
public class WalletMainFragment extends BaseMvpFragment<WalletMainPresenter> implements WalletMainView {

    @BindView(R.id.zzz)
    LinearLayout summaryLayout;
    @BindView(R.id.my_wallet)
    TextView my_wallet;
    @BindView(R.id.yu_e_rb)
    TextView yuERb;
    @BindView(R.id.time_r_dian_value)
    TextView timeRDianValue;
    @BindView(R.id.time_r_dian_detail)
    ImageView timeRDianDetail;
    @BindView(R.id.r_dian_value)
    TextView rDianValue;
    @BindView(R.id.recharge_now)
    TextView rechargeNow;
    @BindView(R.id.tv_score_text)
    TextView tv_score_text;

    @BindView(R.id.trans_to_rd)
    TextView transToRd;
    @BindView(R.id.coadada)
    FrameLayout childContainer;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Not bound from this layout. initView takes it from the host NewMainActivity, and showDialog
     * draws the popup into it.
     */
    RelativeLayout rl_bbb;
    @BindView(R.id.rl_bottom_lay)
    RelativeLayout rl_bottom_lay;
    private FragmentManager manager;
    private WalletFragment walletFragment;
    private WalletTransRbFragment walletTransRbFragment;
    private BaseFragment tagFragment;
    private FragmentTransaction fragmentTransaction;

    public static WalletMainFragment getInstance() {
        WalletMainFragment fragment = new WalletMainFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected WalletMainPresenter getPresenter() {
        return new WalletMainPresenter();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, getView());
        // The host must be a NewMainActivity, or the cast below throws.
        token = UserUtils.getInstance().getUser().getResult().getToken();
        rl_bbb = ((NewMainActivity) getActivity()).getView();
    }

    @Override
    protected void initData() {
        super.initData();
        // Child pages live in this fragment's own manager, inside childContainer.
        manager = getChildFragmentManager();
        walletFragment = WalletFragment.getInstance();
        // These instances are assigned to tagFragment, but changeFragment is handed only their
        // class.
        walletTransRbFragment = WalletTransRbFragment.getInstance();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void getData() {
        // Skipped when logged out, which leaves the earlier values on screen. The token is read
        // fresh here rather than from the token field.
        if (UserUtils.getInstance().isLogin()) {
            mPresenter.getUserInfo(UserUtils.getInstance().getUser().getResult().getToken());
            mPresenter.getUserScore(UserUtils.getInstance().getUser().getResult().getToken());
        }
    }

    private Call<ResponseBody> data;

    private String token;

    @OnClick({R.id.recharge_now, R.id.back,R.id.my_detail,R.id.trans_to_rd, R.id.time_r, R.id.time_r_dian_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_detail:
                startFragment(ScoreHisListFragment.getInstance(),true);
                break;
            case R.id.back://返回
                // Back restores the summary and refetches both values, so a recharge or exchange
                // made on the child page shows up.
                summaryLayout.setVisibility(View.VISIBLE);
                rl_bottom_lay.setVisibility(View.VISIBLE);
                childContainer.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                my_wallet.setText("我的钱包");
                getData();
                break;
            case R.id.recharge_now://R币充值
                summaryLayout.setVisibility(View.GONE);
                childContainer.setVisibility(View.VISIBLE);
                my_wallet.setText("R币充值");
                rl_bottom_lay.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                tagFragment =walletFragment;
                // The child page is chosen by the class of tagFragment, with null as the last
                // argument.
                FragmentUtils.changeFragment(manager,tagFragment.getClass(),R.id.coadada,null);
                break;
            case R.id.time_r_dian_detail://弹出窗口
            case R.id.time_r:
                // The info icon and the time_r view open the same popup, which is anchored on the
                // icon.
                showDialog(rl_bbb, timeRDianDetail);

                break;
            case R.id.trans_to_rd://兑换R点
                summaryLayout.setVisibility(View.GONE);
                childContainer.setVisibility(View.VISIBLE);
                my_wallet.setText("R点兑换");
                back.setVisibility(View.VISIBLE);
                rl_bottom_lay.setVisibility(View.GONE);
                tagFragment = walletTransRbFragment;
                FragmentUtils.changeFragment(manager,tagFragment.getClass(),R.id.coadada,null);
                break;
        }
    }


    private void showDialog(RelativeLayout rl_d, View imageView) {
        int[] array = new int[2];
        // The icon's window position gives its centre, and the 282dp popup is centred on that
        // point. With x = 100, a width of 40 and 282dp = 846px, the centre is 120 and the left
        // margin is 120 - 423 + 2 = -301.
        imageView.getLocationInWindow(array);
        int x = array[0];
        int y = array[1];
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        int x1 = x + width / 2;
        int y1 = y + height / 2;
        int v = x1 - DisplayUtil.dip2px(getActivity(), 282) / 2;
        ImageView popupImage = new ImageView(getActivity());
        Drawable drawable = Utils.getDrawble(getActivity(), R.drawable.aa);
        popupImage.setImageDrawable(drawable);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        layoutParams.width = DisplayUtil.dip2px(getActivity(), 282);
        layoutParams.height = DisplayUtil.dip2px(getActivity(), 77);
        layoutParams.leftMargin = v + 2;
        // The popup's top edge sits 2px below the icon's vertical centre.
        layoutParams.topMargin = y1 + 2;
        popupImage.setLayoutParams(layoutParams);
        // Earlier popups are removed first, so at most one is shown.
        rl_d.removeAllViews();
        rl_d.addView(popupImage);
        rl_d.setVisibility(View.VISIBLE);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet_main;
    }

    @Override
    public void setData(PersonInfoBean.ResultBean bean) {
        // The balance gets a fixed ".00" suffix, so 25 shows "25.00".
        yuERb.setText(bean.getMoney() + ".00");
        rDianValue.setText(bean.getCoin() + "");
        timeRDianValue.setText(bean.getTimeCoin() + "");
    }

    @Override
    public void setUserScore(ScoreSelectBean.ResultBean bean) {
        tv_score_text.setText(bean.getMyscore() + "");
    }

    private boolean isNeedRefresh = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangedEvent event) {
        isNeedRefresh = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
            // Refetches once per login change, and only when the fragment becomes visible.
            if (!hidden && isNeedRefresh) {
                isNeedRefresh = false;
                getData();
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
