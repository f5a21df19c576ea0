/*
 * Loads a grid of entries from the presenter and lays it out three columns wide, with title rows
 * spanning the whole row. A swipe-down and getData both call getGridList, and setGridList refills
 * mList in place, so the adapter built on the first load keeps using the same list. A tap needs a
 * login, then routes by fromType, show_type and name to WebActivity or a WebFragment, adding the
 * user's token to most urls. The space entry takes a round trip through the presenter, which
 * answers through turnToCommit.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.BaseGridItemBean;
import rjw.net.teacherproject.bean.GridBean;
import rjw.net.teacherproject.ui.IFace.CommitIView;
import rjw.net.teacherproject.ui.activity.LoginActivity;
import rjw.net.teacherproject.ui.activity.WebActivity;
import rjw.net.teacherproject.ui.adapter.GridListAWithTitledapter;
import rjw.net.teacherproject.ui.presenter.CommitPresenter;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.recyclerefresh.MyGridLayoutManager;
import rjw.net.teacherproject.widget.recyclerefresh.RecycleUtils;

/**
 * Community tab: the "comm" grid (孺教头条, 网络学习空间 and the server's apps) in the same
 * layout as the work tab. 网络学习空间 first looks up (or creates) the teacher's space, then opens
 * its page with the space id.
 */
public class CommitFragment extends BaseMvpFragment<CommitPresenter> implements CommitIView, GridListAWithTitledapter.OnItemClickListener {

    RecyclerView mRlList;
    SwipeRefreshLayout srl_refresh_layout;
    private MyGridLayoutManager myGridLayoutManager;
    private GridListAWithTitledapter mCollectAdapter;
    private List<BaseGridItemBean> mList;
    private String spaceId;
    /**
     * Url of the 网络学习空间 item last tapped; turnToCommit opens it with the space id.
     */
    private String spaceUrl;

    public static CommitFragment getInstance() {
        CommitFragment myFragment = new CommitFragment();
        Bundle bundle = new Bundle();
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected CommitPresenter getPresenter() {
        return new CommitPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    public void initView() {
        mRlList = getView().findViewById(R.id.rl_list);
        srl_refresh_layout = getView().findViewById(R.id.srl_refresh_layout);
        // Three columns, which the span lookup in setGridList must match.
        myGridLayoutManager = RecycleUtils.initGridViewRecycleL2(mRlList, getActivity(), 3);
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
    }

    @Override
    public void setListener() {
        srl_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getGridList();
            }
        });
    }

    @Override
    public void getData() {
        mPresenter.getGridList();
    }

    @Override
    public void setGridList(List<BaseGridItemBean> list) {
        // Stops the swipe spinner whether the load came from a pull or from getData.
        srl_refresh_layout.setRefreshing(false);
        mList.clear();
        mList.addAll(list);
        // The adapter is given mList itself, so later loads only need notifyDataSetChanged after
        // the in-place refill.
        if (mCollectAdapter == null) {
            mCollectAdapter = new GridListAWithTitledapter(getContext(), mList, this);
            mRlList.setAdapter(mCollectAdapter);
            // a title row spans the whole line, a content cell one column
            myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 3 spans, a type-1 cell takes one third of a row, so three cells share a
                    // row, while a type-0 title fills it alone.
                    switch (mCollectAdapter.getItemViewType(position)) {
                        case 0:
                            return 3;
                        case 1:
                            return 1;
                        default:
                            return 5;
                    }
                }
            });
        } else {
            mCollectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void itemClick(int position) {
        // Without a login the tap opens the login screen and is dropped. The token read below
        // exists only for a logged-in user.
        if (!UserUtils.getInstance().isLogin()) {
            mStartActivity(LoginActivity.class);
            return;
        }
        // Positions match the adapter's because the adapter was built on mList.
        GridBean.ResultBean resultBean = (GridBean.ResultBean) mList.get(position).getObject();
        String token = UserUtils.getInstance().getUser().getResult().getToken();
        // For fromType "1", the url gets the token and opens in WebActivity when show_type is "1",
        // otherwise inside the app as a WebFragment.
        if (resultBean.getFromType().equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", resultBean.getUrl() + "?token=" + token);
            if (resultBean.getShow_type().equals("1")) {
                mStartActivity(WebActivity.class, bundle);
            } else {
                startFragment(WebFragment.getInstance(bundle), true);
            }
        } else {
            switch (resultBean.getName()) {
                case "孺教头条": {
                    Bundle bundle = new Bundle();
                    // 孺教头条 opens its url as given, without the token.
                    bundle.putString("url", resultBean.getUrl());
                    startFragment(WebFragment.getInstance(bundle), true);
                    break;
                }
                case "网络学习空间":
                    // The url is saved now because the space id arrives later, in turnToCommit.
                    spaceUrl = resultBean.getUrl();
                    mPresenter.getUserSpaceId();
                    break;
                default: {
                    // Any other named entry gets the token and always opens in WebActivity.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", resultBean.getUrl() + "?token=" + token);
                    mStartActivity(WebActivity.class, bundle);
                    break;
                }
            }
        }
    }

    @Override
    public void setSpaceId(String spaceId) {
        // Keeps the id the presenter reports.
        this.spaceId = spaceId;
    }

    @Override
    public void turnToCommit(String spaceId) {
        Bundle bundle = new Bundle();
        // A spaceUrl ending in /space and the id 12 give /space?space_id=12. No token is added
        // here.
        bundle.putString("url", spaceUrl + "?space_id=" + spaceId);
        startFragment(WebFragment.getInstance(bundle), true);
    }
}
