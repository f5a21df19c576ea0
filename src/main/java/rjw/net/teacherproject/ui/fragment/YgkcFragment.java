/*
 * Shows a list of courses that can be pulled to refresh and scrolled to load more. Pull-to-refresh
 * and load-more both call the presenter's getData, with true or false. The results come back
 * through loadRefreshData or loadAddMoreData. Those keep mList in the same order as the adapter,
 * so a tapped position maps to a course id for the detail screen. A login-state event only sets a
 * flag, and the refresh happens the next time the fragment is shown again.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.Course;
import rjw.net.teacherproject.bean.EventBusBean.LoginStateChangedEvent;
import rjw.net.teacherproject.ui.IFace.YgkcIView;
import rjw.net.teacherproject.ui.adapter.YgkcAdapter;
import rjw.net.teacherproject.ui.presenter.YgkcPresenter;
import rjw.net.teacherproject.widget.recyclerefresh.RecycleUtils;

public class YgkcFragment extends BaseMvpFragment<YgkcPresenter> implements YgkcIView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.ywjl_lv)
    LRecyclerView mYwjlLv;
    private YgkcAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Holds the same items in the same order as mDataAdapter, because onItemClick looks up the
     * tapped position here; both must change together.
     */
    private ArrayList<Course.ResultBean> mList = new ArrayList<>();
    /**
     * Set by loginStateChange and cleared in onHiddenChanged, so a login change seen while hidden
     * causes one refresh when the fragment is shown.
     */
    private boolean isNeedRefresh = false;

    public static YgkcFragment getInstance() {
        YgkcFragment fragment = new YgkcFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected YgkcPresenter getPresenter() {
        return new YgkcPresenter();
    }

    @Override
    public void initView() {
        // Needs the inflated view, because getView() must be non-null for the binding to find the
        // list.
        ButterKnife.bind(this, getView());
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mYwjlLv.setItemViewCacheSize(20);
        mYwjlLv.setDrawingCacheEnabled(true);
        mYwjlLv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    @Override
    protected void initData() {
        // Passes 3 as the last argument to the shared grid setup.
        RecycleUtils.initGridViewRecycleBase(mYwjlLv, getActivity(), 3);
        mDataAdapter = new YgkcAdapter(getContext());
        // Item clicks are registered on this wrapper in setListener, not on mDataAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mYwjlLv.setAdapter(mLRecyclerViewAdapter);

        //开启刷新
        mYwjlLv.setPullRefreshEnabled(true);
        //开启加载更多
        mYwjlLv.setLoadMoreEnabled(true);
    }

    @Override
    public void setListener() {
        // Must run after initData, because mLRecyclerViewAdapter is created there and would be
        // null before.
        mYwjlLv.setOnRefreshListener(this);
        mYwjlLv.setOnLoadMoreListener(this);
        mLRecyclerViewAdapter.setOnItemClickListener(this);
    }

    @Override
    public void getData() {
        // Starts the refresh indicator and goes through onRefresh, so it takes the same path as a
        // manual pull.
        mYwjlLv.forceToRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // For example, a login event arrives while hidden, so the flag is true and showing the
        // fragment refreshes once. Hiding and showing again does nothing, because the flag was
        // cleared first.
        if (!hidden && isNeedRefresh) {
            isNeedRefresh = false;
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangedEvent event) {
        isNeedRefresh = true;
    }

    @Override
    public void onRefresh() {
        // Passes true here and false from onLoadMore, which tells the presenter's single getData
        // method which kind of request this is.
        mPresenter.getData(true);
    }

    @Override
    public void loadRefreshData(List<Course.ResultBean> list) {
        // Replaces the whole list; a null result leaves mList and the adapter empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);

        }

        // Passes the full list with true, while loadAddMoreData passes only the new page with
        // false.
        mDataAdapter.addAll(mList, true);
        // Ends the indicator; both load paths pass 10.
        mYwjlLv.refreshComplete(10);
    }

    @Override
    public void loadAddMoreData(List<Course.ResultBean> list) {
        // Appending keeps positions aligned, so after a first page of 10, the next 10 items sit at
        // positions 10 to 19 in both mList and the adapter.
        mList.addAll(list);
        mDataAdapter.addAll(list, false);
        mYwjlLv.refreshComplete(10);
    }

    @Override
    public LRecyclerView getListView() {
        return mYwjlLv;
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // Stored under the key "csId" for the detail fragment; the position indexes mList, so it
        // depends on mList matching the adapter.
        bundle.putInt("csId", mList.get(position).getId());
        startFragment(KCDetailFragment.getInstance(bundle), true);
    }

    @Override
    public void onLoadMore() {
        mPresenter.getData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ygkc;
    }
}
