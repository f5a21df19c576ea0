/*
 * Shows one course with a video player, its price, a buy button, a favourite toggle and a list of
 * sections. getData sends the "csid" argument and the user's token to the presenter, and the
 * results come back through setData, setCollectIVState and setCollectIVEnabled. setData fills
 * mData, and both the list adapter and onItemClick index that list, so a row position maps
 * straight to a section's video URL. Clicks on back, favourite and buy go to onViewClicked, which
 * relies on kcId having been set by setData. initView must bind the views before initData uses the
 * list, and initData must create the adapter before setListener runs.
 */
package rjw.net.teacherproject.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.baselibrary.utils.GlideLoadUtils;
import rjw.net.baselibrary.utils.Utils;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.CourseXX;
import rjw.net.teacherproject.ui.IFace.CoursePlayIView;
import rjw.net.teacherproject.ui.adapter.CourseAdapter;
import rjw.net.teacherproject.ui.presenter.CoursePlayPresenter;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.JCVideoPlayer;
import rjw.net.teacherproject.widget.LRecyclerView.OnItemClickListener;
import rjw.net.teacherproject.widget.recyclerefresh.RecycleUtils;

public class CoursePlayFragment extends BaseMvpFragment<CoursePlayPresenter> implements CoursePlayIView
        , OnItemClickListener {

    @BindView(R.id.player_list_video)
    JCVideoPlayer playerListVideo;
    @BindView(R.id.xk_item_price)
    TextView xkItemPrice;
    @BindView(R.id.vvvvv)
    TextView collectText;

    @BindView(R.id.tv_zf)
    TextView zf;
    @BindView(R.id.rl_course_list)
    RecyclerView mRlCourseList;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    private String csId, token;
    /**
     * Starts as true to match the "collected" text and icon that initView shows. onViewClicked
     * reads it to choose between removing and adding the favourite, and only setCollectIVState
     * changes it.
     */
    private boolean isCollect = true;
    /**
     * Holds the sections of the current course and is refilled by setData. The adapter is filled
     * from this list, so adapter positions and indexes here match.
     */
    private ArrayList<CourseXX.ResultBean.SectionBean> mData;
    private CourseAdapter mCourseAdapter;

    /**
     * The given bundle becomes the fragment's arguments, and initView reads its "csid" key.
     */
    public static CoursePlayFragment getInstance(Bundle bundle) {
        CoursePlayFragment coursePlayFragment = new CoursePlayFragment();
        coursePlayFragment.setArguments(bundle);
        return coursePlayFragment;
    }

    @Override
    protected CoursePlayPresenter getPresenter() {
        return new CoursePlayPresenter();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, getView());
        // Appending an empty string turns a missing "csid" into the text "null" rather than a null
        // reference.
        csId = getArguments().getString("csid") + "";
        // This needs a logged-in user, because getUser() and getResult() are dereferenced
        // directly. The token is read once here and reused for loading and ordering.
        token = UserUtils.getInstance().getUser().getResult().getToken();
        // The player's own back controls are hidden, and the layout's back view handles leaving
        // instead.
        playerListVideo.backButton.setVisibility(View.GONE);
        playerListVideo.tinyBackImageView.setVisibility(View.GONE);
        playerListVideo.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // This favourite state is shown before the presenter reports one.
        mIvCollect.setImageDrawable(Utils.getDrawble(getContext(), R.drawable.coll));
        collectText.setText("已收藏");

    }

    //整个课程的id
    private int kcId;

    @Override
    protected void initData() {
        super.initData();
        // setData clears and fills this list, so it must exist before the first result arrives.
        mData = new ArrayList<>();
        RecycleUtils.initVerticalRecyle(mRlCourseList, getActivity());
        mCourseAdapter = new CourseAdapter(MyApplication.getContextObject(), mRlCourseList);
        mRlCourseList.setAdapter(mCourseAdapter);
    }

    @Override
    public void setListener() {
        mCourseAdapter.setOnItemClickListener(this);
    }

    @Override
    public void getData() {
        // Requests the course for csId with the user's token, and the result arrives through the
        // view callbacks such as setData.
        mPresenter.getData(csId, token);
    }

    @Override
    public void setData(CourseXX.ResultBean data) {
        // The cover goes into the player's thumbnail, using the course's picture path under a
        // fixed host prefix.
        GlideLoadUtils.getInstance().glideLoad(getActivity()
                , "http://www.media-host.example/" + data.getCsPicture(),
                playerListVideo.thumbImageView);
        List<CourseXX.ResultBean.SectionBean> section = data.getSection();
        // Clearing first means a second result replaces the sections instead of appending to them.
        mData.clear();
        mData.addAll(section);
        xkItemPrice.setText(data.getCsPrice() + "R点");
        // Keeps the whole course's id for the favourite and order requests in onViewClicked.
        kcId = data.getId();
        // An isbuy of 0 leaves the buy button usable. Any other value relabels it as bought and
        // disables it, so no further order can start from here.
        if (data.getIsbuy() == 0) {
            zf.setText("购买");
            zf.setClickable(true);
            zf.setEnabled(true);
        } else {
            zf.setText("已购买");
            zf.setClickable(false);
            zf.setEnabled(false);
        }
        //第一个默认播放
        if (mData.size() > 0) {
            mData.get(0).setSelect(true);
            // This is a static field, so landscape becomes the normal orientation for every player
            // until something changes it, such as onItemClick.
            JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            playerListVideo.setUp(mData.get(0).getYunUrl()
                    , JZVideoPlayer.SCREEN_LAYOUT_LIST, "");
            // Simulating a tap on start begins playback without user input.
            playerListVideo.startButton.performClick();
        }

        // The list is filled only after the first section is flagged, so that row is shown as
        // selected.
        mCourseAdapter.addAll(mData, true);
    }

    @Override
    public void setCollectIVEnabled(boolean enable) {
        mIvCollect.setEnabled(enable);
    }

    @Override
    public void setCollectIVState(boolean isCollect) {
        // Stores the state that the next favourite tap reads. True shows the collected text with
        // the coll icon, and false shows the uncollected text with coll_ed.
        this.isCollect = isCollect;
        if (this.isCollect) {
            collectText.setText("已收藏");
            mIvCollect.setImageDrawable(Utils.getDrawble(getContext(), R.drawable.coll));
        } else {
            collectText.setText("未收藏");
            mIvCollect.setImageDrawable(Utils.getDrawble(getContext(), R.drawable.coll_ed));

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_play;
    }

    @OnClick({R.id.back, R.id.iv_collect, R.id.tv_zf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                fragmentFinish();
                break;
            //收藏和未收藏
            case R.id.iv_collect:
                // The flag decides the request: a current favourite is removed, otherwise one is
                // added. The flag is not changed here, so a second tap before setCollectIVState
                // runs sends the same request again. The token is read fresh instead of using the
                // cached field.
                if (isCollect) {
                    mPresenter.delCollectKc(UserUtils.getInstance().getUser().getResult
                            ().getToken(), kcId + "");
                } else {
                    mPresenter.collectKc(UserUtils.getInstance().getUser().getResult
                            ().getToken(), kcId + "");
                }
                break;
            case R.id.tv_zf:
                // kcId is still 0 if setData has not run yet.
                mPresenter.createOrder(kcId, token);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all players whenever the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, and other keys are ignored.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            fragmentFinish();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Unlike the first video in setData, a tapped section uses portrait as the normal
        // orientation and sensor landscape in fullscreen. Both are static settings shared by all
        // players.
        JCVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        JCVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // position indexes mData directly, so it must lie within the list the adapter was filled
        // from.
        playerListVideo.setUp(mData.get(position).getYunUrl()
                , JZVideoPlayer.SCREEN_LAYOUT_LIST, "");
        playerListVideo.startButton.performClick();
        // Passing a payload asks RecyclerView for a partial rebind of only this row.
        mCourseAdapter.notifyItemChanged(position, "000000");
    }
}
