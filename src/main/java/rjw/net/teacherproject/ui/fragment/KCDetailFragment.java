/*
 * Shows one course as a list of sections with a video player and a favorite toggle. The course id
 * comes from the int argument csId, and getData asks KCDetailPresenter for that course. setData
 * receives the course, fills mData, selects and auto-plays the first section, and hands the list
 * to the adapter. Tapping a section plays its yunUrl in the same player. Tapping the favorite icon
 * or R.id.zzzzz asks the presenter to add or remove the favorite by kcId, and setCollectIVState
 * and setCollectIVEnabled update the icon and label. All videos are released on pause and on back.
 */
package rjw.net.teacherproject.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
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
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.CourseXX;
import rjw.net.teacherproject.ui.IFace.KCDetailItemIView;
import rjw.net.teacherproject.ui.adapter.KCDetailListAdapter;
import rjw.net.teacherproject.ui.presenter.KCDetailPresenter;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.JCVideoPlayer;
import rjw.net.teacherproject.widget.LRecyclerView.OnItemClickListener;
import rjw.net.teacherproject.widget.recyclerefresh.RecycleUtils;

public class KCDetailFragment extends BaseMvpFragment<KCDetailPresenter> implements KCDetailItemIView, OnItemClickListener {
    @BindView(R.id.kc_lv)
    RecyclerView sectionRecycler;//课程目录

    @BindView(R.id.vvvvv)
    TextView collectText;//收藏状态
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.player_list_video)
    JCVideoPlayer playerListVideo;
    /**
     * Created in initData, so setListener must run after initData or it throws on a null adapter.
     */
    private KCDetailListAdapter mKCDetailListAdapter;
    private String csId;
    /**
     * Holds the sections of the current course; onItemClick reads a section from it by the clicked
     * position, so it must stay in step with what the adapter shows.
     */
    private List<CourseXX.ResultBean.SectionBean> mData;

    public static KCDetailFragment getInstance(Bundle bundle) {
        KCDetailFragment fragment = new KCDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected KCDetailPresenter getPresenter() {
        return new KCDetailPresenter();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, getView());
        playerListVideo.backButton.setVisibility(View.GONE);
        playerListVideo.tinyBackImageView.setVisibility(View.GONE);
        playerListVideo.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        // The int is turned into a string for the request; if the bundle has no csId the id
        // becomes "0". The bundle given to getInstance must not be null, or getArguments() returns
        // null here.
        csId = getArguments().getInt("csId", 0) + "";
        RecycleUtils.initVerticalRecyle(sectionRecycler, getActivity());
        mKCDetailListAdapter = new KCDetailListAdapter(getContext(), sectionRecycler);
        sectionRecycler.setAdapter(mKCDetailListAdapter);
    }

    @Override
    public void setCollectIVEnabled(boolean enabled) {
        mIvCollect.setEnabled(enabled);
    }

    @Override
    public void setCollectIVState(boolean isCollect) {
        // Keeps the flag that onViewClicked reads, so the next tap either removes the favorite
        // (true) or adds it (false).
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
    public void setListener() {
        mKCDetailListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void getData() {
        mPresenter.getCourseInfo(csId);
    }


    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void setVideoImage(String imageUrl) {
        GlideLoadUtils.getInstance().glideLoad(getActivity(), imageUrl, playerListVideo.thumbImageView);
    }

    @Override
    public void setData(CourseXX.ResultBean resultBean) {
        // Saved for the favorite calls in onViewClicked, which send it as a string.
        kcId = resultBean.getId();
        String favorite = resultBean.getFavorite();
        // When favorite is null or empty the course counts as not collected, but the icon and
        // label keep whatever they showed before. Only the exact value "1" counts as collected.
        if (!TextUtils.isEmpty(favorite)) {
            isCollect = favorite.equals("1");
            if (isCollect) {
                mIvCollect.setImageDrawable(Utils.getDrawble(getContext(), R.drawable.coll));
                collectText.setText("已收藏");
            } else {
                mIvCollect.setImageDrawable(Utils.getDrawble(getContext(), R.drawable.coll_ed));
                collectText.setText("未收藏");
            }
        } else {
            isCollect = false;
        }
        List<CourseXX.ResultBean.SectionBean> sectionList = resultBean.getSection();
        //章节
        mData.clear();
        // Throws if the course has no section list (null), since addAll needs a collection.
        mData.addAll(sectionList);
        if (mData.size() > 0) {
            // The first section is marked selected and played at once, so the player never sits
            // empty when the course has sections. A course with no sections leaves the player as
            // it was.
            mData.get(0).setSelect(true);
            //设置第一条数据的url
            JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // NORMAL_ORIENTATION is static on JZVideoPlayer, so setting it to landscape affects
            // every player, not just this one. performClick then starts playback as if the user
            // had tapped start.
            playerListVideo.setUp(mData.get(0).getYunUrl(), JZVideoPlayer.SCREEN_LAYOUT_LIST, "");
            playerListVideo.startButton.performClick();
        }
        mKCDetailListAdapter.addAll(mData, true);
    }

    /**
     * Zero until setData runs, so a favorite tap before the course loads sends "0".
     */
    private int kcId;
    private boolean isCollect = false;

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //Back
            JZVideoPlayer.releaseAllVideos();

            fragmentFinish();
        }
    }

    @Override
    public void onItemClick(int position) {

        // position indexes mData directly. A section with an empty yunUrl is not played, but its
        // row is still refreshed below.
        String yunUrl = mData.get(position).getYunUrl();
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (!TextUtils.isEmpty(yunUrl)) {
            playerListVideo.setUp(yunUrl, JZVideoPlayer.SCREEN_LAYOUT_LIST, "");
            playerListVideo.startButton.performClick();
        }
        // Passing a non-null payload makes RecyclerView do a partial rebind of that row instead of
        // a full one.
        mKCDetailListAdapter.notifyItemChanged(position, "aaaaaaaaaa");
    }

    @OnClick({R.id.zzzzz, R.id.iv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_collect:
            case R.id.zzzzz:
                // Both views lead to the same toggle. The current isCollect chooses between
                // delCollectKc and collectKc, and each call sends the user's token and kcId.
                if (isCollect) {
                    mPresenter.delCollectKc(UserUtils.getInstance().getUser().getResult().getToken(), kcId + "");
                } else {
                    mPresenter.collectKc(UserUtils.getInstance().getUser().getResult().getToken(), kcId + "");
                }
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xkitem;
    }
}
