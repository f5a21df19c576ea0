/*
 * Shows a paged, pull-to-refresh list of honor entries in an LRecyclerView. initView binds the
 * list, and initData gives it a one-column vertical layout, the item adapter wrapped in an
 * LRecyclerViewAdapter, and a divider. setListener routes the list's refresh and load-more
 * gestures back to this fragment. Requests go through mPresenter with true for a first load or
 * refresh and false for the next page. Results arrive through loadRefreshData, which replaces
 * mList and the adapter contents, or loadAddMoreData, which appends to both.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.HonorMx;
import rjw.net.teacherproject.ui.IFace.MyHonorListIView;
import rjw.net.teacherproject.ui.adapter.HonorMXAdapter;
import rjw.net.teacherproject.ui.presenter.MyHonorListPresenter;
import rjw.net.teacherproject.widget.MyGridLayoutManager;

public class MyHonorListFragment extends BaseMvpFragment<MyHonorListPresenter> implements MyHonorListIView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.honor_recycler)
    LRecyclerView honorRecycler;
    private HonorMXAdapter mHonorAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Mirrors everything shown in the adapter: it is cleared on refresh and grown on load-more.
     */
    private ArrayList<HonorMx.ResultBean> mList = new ArrayList<HonorMx.ResultBean>();

    public static MyHonorListFragment newInstance() {
        MyHonorListFragment fragment = new MyHonorListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected MyHonorListPresenter getPresenter() {
        return new MyHonorListPresenter();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, getView());
    }

    @Override
    protected void initData() {
        // Any exception here is printed and swallowed. A failing step leaves the later ones, such
        // as the adapter or divider, unapplied while the fragment carries on.
        try {
            MyGridLayoutManager manager = new MyGridLayoutManager(MyApplication.getContextObject(), 1, LinearLayoutManager.VERTICAL, false);
            honorRecycler.setLayoutManager(manager);
            mHonorAdapter = new HonorMXAdapter(MyApplication.getContextObject(), R.layout.honor_item_mx, "mx");
            // LRecyclerView takes its own LRecyclerViewAdapter that wraps the item adapter.
            // HonorMXAdapter is still kept in a field because the data methods fill it directly.
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(mHonorAdapter);
            honorRecycler.setAdapter(mLRecyclerViewAdapter);
            DividerDecoration decoration = new DividerDecoration.Builder(getContext()).setHeight(R.dimen.dp_1).setColorResource(R.color.d_three).build();
            honorRecycler.addItemDecoration(decoration);
            honorRecycler.setHasFixedSize(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        honorRecycler.setOnRefreshListener(this);
        honorRecycler.setOnLoadMoreListener(this);
    }

    @Override
    public void getData() {
        mPresenter.getData(true);
    }

    @Override
    public void onRefresh() {
        mPresenter.getData(true);
    }

    @Override
    public void loadRefreshData(List<HonorMx.ResultBean> list) {
        mList.clear();
        mList.addAll(list);
        mHonorAdapter.addAll(list, true);
        // Ends the list's refreshing state, passing 10 as the page size.
        honorRecycler.refreshComplete(10);
    }

    @Override
    public void loadAddMoreData(List<HonorMx.ResultBean> list) {
        mList.addAll(list);
        mHonorAdapter.addAll(list, false);
        // The same call ends the load-more state after the new page is appended.
        honorRecycler.refreshComplete(10);
    }

    /**
     * Hands the list widget to callers of MyHonorListIView.
     */
    @Override
    public LRecyclerView getListView() {
        return honorRecycler;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * Asks the presenter for the next page rather than the first.
     */
    @Override
    public void onLoadMore() {
        mPresenter.getData(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_honor;
    }
}
