/*
 * Shows the teacher's daily sign-in streak, experience level and honor list, and sends sign-in,
 * reward and web-page requests through SignPresenter. getData asks the presenter for sign status,
 * honor list and score with the login token, and the SignIView callbacks below draw the results.
 * The field series is shared state: setSignState sets it, setData reads it to advance the streak,
 * and the reward click grants points only when it equals 7. Both level callbacks defer their
 * progress and label-position math until the views have a width.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.baselibrary.utils.DisplayUtil;
import rjw.net.baselibrary.utils.GlideLoadUtils;
import rjw.net.baselibrary.utils.ToastUtils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.EventBusBean.SignBus;
import rjw.net.teacherproject.bean.ScoreSelectBean;
import rjw.net.teacherproject.bean.SignBean;
import rjw.net.teacherproject.bean.SignInfoBean;
import rjw.net.teacherproject.bean.UserHonorListBean;
import rjw.net.teacherproject.ui.IFace.SignIView;
import rjw.net.teacherproject.ui.adapter.UserHonorListAdapter;
import rjw.net.teacherproject.ui.presenter.SignPresenter;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.LRecyclerView.OnItemClickListener;

public class SignFragment extends BaseMvpFragment<SignPresenter> implements SignIView, OnItemClickListener {
    @BindView(R.id.my_info)
    TextView mMyInfo;
    @BindView(R.id.tv_level_2)
    TextView mTvLevel2;
    @BindView(R.id.tv_remove_text)
    TextView mTvRemoveText;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.yuan)
    ImageView mYuan;
    @BindView(R.id.tv_next_level2)
    TextView mTvNextLevel2;
    @BindView(R.id.pb_level)
    ProgressBar pb_level;
    @BindView(R.id.tv_lv_title)
    TextView tv_lv_title;
    @BindView(R.id.tv_level_text)
    TextView tv_level_text;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_next_level)
    TextView tv_next_level;
    @BindView(R.id.iv_work)
    ImageView mIvWork;
    @BindView(R.id.personal_title)
    RelativeLayout mPersonalTitle;
    @BindView(R.id.iv_day1)
    ImageView iv_day1;
    @BindView(R.id.iv_day2)
    ImageView iv_day2;
    @BindView(R.id.iv_day3)
    ImageView iv_day3;
    @BindView(R.id.iv_day4)
    ImageView iv_day4;
    @BindView(R.id.iv_day5)
    ImageView iv_day5;
    @BindView(R.id.iv_day6)
    ImageView iv_day6;
    @BindView(R.id.iv_jifen)
    ImageView iv_jifen;
    @BindView(R.id.iv_jifen2)
    ImageView iv_jifen2;
    @BindView(R.id.iv_jifen3)
    ImageView iv_jifen3;
    @BindView(R.id.iv_jifen4)
    ImageView iv_jifen4;
    @BindView(R.id.iv_jifen5)
    ImageView iv_jifen5;
    @BindView(R.id.iv_jifen6)
    ImageView iv_jifen6;
    @BindView(R.id.tv_home_work_go)
    TextView mTvHomeWorkGo;
    @BindView(R.id.pb_level2)
    RelativeLayout pb_level2;
    @BindView(R.id.day1)
    TextView mDay1;
    @BindView(R.id.day2)
    TextView mDay2;
    @BindView(R.id.day3)
    TextView mDay3;
    @BindView(R.id.day4)
    TextView mDay4;
    @BindView(R.id.day5)
    TextView mDay5;
    @BindView(R.id.day6)
    TextView mDay6;
    @BindView(R.id.tv_sign_text)
    TextView mTvSignText;
    @BindView(R.id.tv_day1_text)
    TextView mTvDay1Text;
    @BindView(R.id.tv_day2_text)
    TextView mTvDay2Text;
    @BindView(R.id.tv_day3_text)
    TextView mTvDay3Text;
    @BindView(R.id.tv_day4_text)
    TextView mTvDay4Text;
    @BindView(R.id.tv_day5_text)
    TextView mTvDay5Text;
    @BindView(R.id.tv_day6_text)
    TextView mTvDay6Text;
    @BindView(R.id.tv_day7_text)
    TextView mTvDay7Text;
    @BindView(R.id.rl_getscore)
    RelativeLayout rl_getscore;
    @BindView(R.id.tv_score_rule)
    TextView mTvScoreRule;
    @BindView(R.id.tv_sign_days)
    TextView mTvSignDays;
    /**
     * Created in initData and given this fragment as its item click listener in setListener, so
     * initData must run before setListener or the listener call meets a null adapter;
     * setUserHonorList replaces its rows with each response.
     */
    private UserHonorListAdapter mUserHonorListAdapter;

    /**
     * Each call builds a new fragment with no arguments, so it keeps no state between instances.
     */
    public static SignFragment getInstance() {
        return new SignFragment();
    }

    @Override
    protected SignPresenter getPresenter() {
        return new SignPresenter();
    }

    @Override
    public void initView() {
        // Binds the annotated fields to the inflated root, so it needs getView() to be non-null;
        // every field access below depends on this having run.
        ButterKnife.bind(this, getView());
    }

    @Override
    protected void initData() {
        super.initData();
        mUserHonorListAdapter = new UserHonorListAdapter(getContext());
    }

    @Override
    public void setListener() {
        mUserHonorListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void getData() {
        // Nothing is requested when logged out, and the screen keeps whatever it last showed. The
        // same token is used for all three requests.
        if (UserUtils.getInstance().isLogin()) {
            String token = UserUtils.getInstance().getUser().getResult().getToken();
            mPresenter.getUserIsSign(token);
            mPresenter.getUserHonorList(token);
            mPresenter.getUserScore(token);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_level, R.id.pb_level, R.id.tv_sign, R.id.rl_getscore, R.id.tv_home_work_go2, R.id.tv_home_work_go3, R.id.tv_home_work_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // The reward is requested only when series is exactly 7, which setSignState sets for a
            // full week; any other streak shows a toast that seven straight days are needed.
            case R.id.rl_getscore:
                if (series==7){
                    if (UserUtils.getInstance().isLogin()) {
                        String token = UserUtils.getInstance().getUser().getResult().getToken();
                        mPresenter.addScore(token);
                    }
                }else {
                    ToastUtils.showLong("连续签到七天才能得奖励哦~~~");
                }
                break;
            // Each of these cases opens a WebFragment whose url argument ends with the current
            // login token; unlike the other cases they do not check isLogin first.
            case R.id.tv_home_work_go:
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.teacher-portal.example/app/zuoye/teacher/index.html#/?token=" + UserUtils.getInstance().getUser().getResult().getToken());
                startFragment(WebFragment.getInstance(bundle), true);
                break;
            case R.id.tv_home_work_go2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", "https://www.teacher-portal.example/app/yuxi/teacher/index.html#/?token=" + UserUtils.getInstance().getUser().getResult().getToken());
                startFragment(WebFragment.getInstance(bundle2), true);
                break;
            case R.id.tv_home_work_go3:
                Bundle bundle3 = new Bundle();
                bundle3.putString("url", "https://www.teacher-portal.example/app/fuxi/teacher/index.html#/?token=" + UserUtils.getInstance().getUser().getResult().getToken());
                startFragment(WebFragment.getInstance(bundle3), true);
                break;
            case R.id.tv_sign:
                // Disables the sign button before the request, so repeated taps cannot send more
                // sign requests while one is in flight; setIsSign turns it back on when the status
                // says not signed.
                if (UserUtils.getInstance().isLogin()) {
                    setEnabled(false);
                    mPresenter.goSign(UserUtils.getInstance().getUser().getResult().getToken());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setSign(boolean isSign) {
        // Only success changes anything: it posts a SignBus on the default EventBus for other
        // subscribers and marks the button as signed. A false result leaves the button as it was,
        // including disabled.
        if (isSign) {
            EventBus.getDefault().post(new SignBus());
            tv_sign.setText("已签到");
        }
    }

    @Override
    public void setIsSign(boolean isSign) {
        // Keeps the button text and enabled state in step: signed shows the signed label and
        // disables it, not signed shows the sign label and enables it.
        if (isSign) {
            setEnabled(false);
            tv_sign.setText("已签到");
        } else {
            setEnabled(true);
            tv_sign.setText("签到");
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // setIsSign passes the inverse of its own flag.
        tv_sign.setEnabled(enabled);
    }

    @Override
    public void setData(SignBean.ResultBean value) {
        // Fills the level texts, then advances the streak from the stored series by one, for
        // example series 3 becomes 4 and marks days one to four; the streak text then reads the
        // new series because setSignState has already stored it.
        mTvLevel2.setText(value.getLastexp() + "");
        mTvNextLevel2.setText(value.getNextsumexp() + "");
        mTvRemoveText.setText("当前" + value.getSumexp());
        setSignState(series + 1);
        mTvSignDays.setText("已经连续签到" + series + "天");
        // getWidth returns 0 until a view is laid out, so the width-based work is posted to the
        // label's queue to run after layout.
        mTvRemoveText.post(new Runnable() {
            @Override
            public void run() {
                // Progress is the share of this level's range already earned: with lastexp 100,
                // nextsumexp 300 and sumexp 200, that is 100 / 200 = 0.5, shown as 50 on the bar.
                int nextTotal = value.getNextsumexp() - value.getLastexp();
                int reality = value.getSumexp() - value.getLastexp();

                float progress = (float) reality / nextTotal;
                pb_level.setProgress((int) (100 * progress));

                mTvLevel.setText("LV." + value.getLevel());
                tv_lv_title.setText("LV." + value.getLevel());
                // The level arrives as a string and must parse as an integer here, or parseInt
                // throws a NumberFormatException; level 4 shows the next level as 5.
                tv_next_level.setText("LV." + (Integer.parseInt(value.getLevel()) + 1));
                tv_level_text.setText("距离下一等级还差" + value.getNextexp() + "经验");

                // With a 600 px track and progress 0.5 the label centre sits at 300; a 120 px
                // label then gets left 240 and right 360. At progress 0.95 the centre is 570 and
                // right is 630, past 600, so the margin becomes 600 - 120 = 480, flush right.
                int maxWidth = pb_level2.getWidth();
                float startPosition = maxWidth * progress;
//                在移动之前,需要对于自己的位置进行约束,避免移除屏幕
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvRemoveText.getLayoutParams();
                int width = mTvRemoveText.getWidth();
                int halfWidth = width / 2;
                int left = (int) startPosition - halfWidth;
                int right = (int) (startPosition + halfWidth);
                // A left edge of zero or less pins the label to margin 0.
                if (left <= 0) {
                    layoutParams.leftMargin = 0;
                } else if (right > maxWidth) {
                    layoutParams.leftMargin = maxWidth - width;
                } else {
                    layoutParams.leftMargin = left;
                }
                mTvRemoveText.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void setSignInfoData(SignInfoBean.ResultBean value) {
        // Same drawing as setData except that the streak comes straight from the response and is
        // not advanced.
        mTvLevel2.setText(value.getLastexp() + "");
        mTvNextLevel2.setText(value.getNextsumexp() + "");
        mTvRemoveText.setText("当前" + value.getSumexp());
        // This local hides the field; setSignState below is what stores it into the field.
        int series = value.getSeries();
        mTvSignDays.setText("已经连续签到" + series + "天");
        setSignState(series);
        mTvRemoveText.post(new Runnable() {
            @Override
            public void run() {
                int nextTotal = value.getNextsumexp() - value.getLastexp();
                int reality = value.getSumexp() - value.getLastexp();

                // Same example as in setData: with lastexp 100, nextsumexp 300 and sumexp 200,
                // progress is 0.5 and the bar shows 50.
                float progress = (float) reality / nextTotal;
                pb_level.setProgress((int) (100 * progress));
                mTvLevel.setText("LV." + value.getLevel());
                tv_lv_title.setText("LV." + value.getLevel());
                tv_level_text.setText("距离下一等级还差" + value.getNextexp() + "经验");
                tv_next_level.setText("LV." + (Integer.parseInt(value.getLevel()) + 1));

                int maxWidth = pb_level2.getWidth();
                float startPosition = maxWidth * progress;
                //在移动之前,需要对于自己的位置进行约束,避免移除屏幕
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvRemoveText.getLayoutParams();
                int width = mTvRemoveText.getWidth();
                int halfWidth = width / 2;
                int left = (int) startPosition - halfWidth;
                int right = (int) (startPosition + halfWidth);
                // The margin stays within 0 and trackWidth minus labelWidth, so the label never
                // starts left of the track or runs past its right edge.
                if (left <= 0) {
                    layoutParams.leftMargin = 0;
                } else if (right > maxWidth) {
                    layoutParams.leftMargin = maxWidth - width;
                } else {
                    layoutParams.leftMargin = left;
                }
                mTvRemoveText.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Last streak length drawn by setSignState, starting at 0 before any response; setData adds
     * one to it and the reward click compares it with 7.
     */
    private int series = 0;

    /**
     * Resets every marker and day icon first, so a shorter streak than before leaves no stale
     * highlights, then stores status and draws it. For 1 to 6 it shows that day's points marker,
     * removes that icon's padding and loads the claimed image into days one through status. For 7
     * all six icons are claimed and no marker shows. Any other value, such as 0 or 8, leaves
     * everything reset.
     */
    private void setSignState(int status) {
        setJiFenImageState();
        setBackImageState();
        series = status;
        switch (status) {
            case 1:
                iv_jifen.setVisibility(View.VISIBLE);
                iv_day1.setPadding(0, 0, 0, 0);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day1, R.mipmap.lingqu);
                break;
            case 2:
                iv_jifen2.setVisibility(View.VISIBLE);
                iv_day2.setPadding(0, 0, 0, 0);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day1, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day2, R.mipmap.lingqu);
                break;
            case 3:
                iv_jifen3.setVisibility(View.VISIBLE);
                iv_day3.setPadding(0, 0, 0, 0);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day1, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day2, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day3, R.mipmap.lingqu);
                break;
            case 4:
                iv_jifen4.setVisibility(View.VISIBLE);
                iv_day4.setPadding(0, 0, 0, 0);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day1, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day2, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day3, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day4, R.mipmap.lingqu);
                break;
            case 5:
                iv_jifen5.setVisibility(View.VISIBLE);
                iv_day5.setPadding(0, 0, 0, 0);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day1, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day2, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day3, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day4, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day5, R.mipmap.lingqu);
                break;
            case 6:
                iv_jifen6.setVisibility(View.VISIBLE);
                iv_day6.setPadding(0, 0, 0, 0);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day1, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day2, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day3, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day4, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day5, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day6, R.mipmap.lingqu);

                break;
            case 7:
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day1, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day2, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day3, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day4, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day5, R.mipmap.lingqu);
                GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.lingqu, iv_day6, R.mipmap.lingqu);
                break;
            default:
                break;
        }
    }

    private void setBackImageState() {
        // Converts 7 dp to pixels for the current screen density; the padded unclaimed look is the
        // default, which setSignState clears for the current day only.
        int padding = DisplayUtil.dip2px(getContext(), 7);
        iv_day6.setPadding(padding, padding, padding, padding);
        iv_day5.setPadding(padding, padding, padding, padding);
        iv_day4.setPadding(padding, padding, padding, padding);
        iv_day3.setPadding(padding, padding, padding, padding);
        iv_day2.setPadding(padding, padding, padding, padding);
        iv_day1.setPadding(padding, padding, padding, padding);
        GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.xiaoweilingqu, iv_day6, R.mipmap.xiaoweilingqu);
        GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.xiaoweilingqu, iv_day5, R.mipmap.xiaoweilingqu);
        GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.xiaoweilingqu, iv_day4, R.mipmap.xiaoweilingqu);
        GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.xiaoweilingqu, iv_day3, R.mipmap.xiaoweilingqu);
        GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.xiaoweilingqu, iv_day2, R.mipmap.xiaoweilingqu);
        GlideLoadUtils.getInstance().glideLoad(getContext(), R.mipmap.xiaoweilingqu, iv_day1, R.mipmap.xiaoweilingqu);
    }

    private void setJiFenImageState() {
        // Hides every points marker; setSignState then shows at most one, for the current day.
        iv_jifen.setVisibility(View.GONE);
        iv_jifen2.setVisibility(View.GONE);
        iv_jifen3.setVisibility(View.GONE);
        iv_jifen4.setVisibility(View.GONE);
        iv_jifen5.setVisibility(View.GONE);
        iv_jifen6.setVisibility(View.GONE);
    }

    @Override
    public void setUserHonorList(List<UserHonorListBean.ResultBean> userHonorListBean) {
        // Replaces the adapter's rows with the list from each response.
        mUserHonorListAdapter.setDataList(userHonorListBean);
    }

    @Override
    public void showGetScoreDialog() {
        ToastUtils.showLong("");
    }

    @Override
    public void setUserScore(ScoreSelectBean.ResultBean scoreSelectBean) {

    }

    @Override
    public void onItemClick(int position) {
        ToastUtils.showLong("");
    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_sign;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads all three requests whenever the fragment is shown again, because it keeps no
        // record of what changed while hidden.
        if (!hidden) {
            getData();
        }
    }
}
