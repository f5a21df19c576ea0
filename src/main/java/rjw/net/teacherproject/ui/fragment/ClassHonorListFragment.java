/*
 * Shows one class's praise records in a paged, pull-to-refresh list. The presenter fetches a page
 * for the classid held by the parent HonorLikeFragment. It then calls loadRefreshData to replace
 * the rows or loadAddMoreData to append them, and both end the list's refresh state. The first
 * load, a pull-down and a HonorEvent all lead to a first-page request, while load-more asks for
 * the next page. The EventBus registration made in initView is undone in onDestroy.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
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
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.EventBusBean.HonorEvent;
import rjw.net.teacherproject.bean.HonorMx;
import rjw.net.teacherproject.ui.IFace.ClassHonorListIView;
import rjw.net.teacherproject.ui.adapter.HonorMXAdapter;
import rjw.net.teacherproject.ui.presenter.ClassHonorListPresenter;
import rjw.net.teacherproject.widget.MyGridLayoutManager;

/**
 * 班级明细 tab inside HonorLikeFragment: the praise records of the class picked there, a page at
 * a time. It reloads whenever HonorEvent reports a class change.
 */
public class ClassHonorListFragment extends BaseMvpFragment<ClassHonorListPresenter> implements ClassHonorListIView, OnRefreshListener, OnLoadMoreListener {

    LRecyclerView honorRecycler;
    private HonorMXAdapter mHonorAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Mirrors the adapter's rows: cleared and refilled on refresh, appended on load-more.
     */
    private ArrayList<HonorMx.ResultBean> mList = new ArrayList<HonorMx.ResultBean>();

    private HonorLikeFragment honorLikeFragment;

    public static ClassHonorListFragment newInstance() {
        ClassHonorListFragment fragment = new ClassHonorListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected ClassHonorListPresenter getPresenter() {
        return new ClassHonorListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_honor;
    }

    @Override
    public void initView() {
        // The isRegistered check stops a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        honorRecycler = getView().findViewById(R.id.honor_recycler);
    }

    @Override
    protected void initData() {
        try {
            // A one-column grid, which makes a plain vertical list.
            MyGridLayoutManager manager = new MyGridLayoutManager(MyApplication.getContextObject(), 1, GridLayoutManager.VERTICAL, false);
            honorRecycler.setLayoutManager(manager);
            mHonorAdapter = new HonorMXAdapter(MyApplication.getContextObject(), R.layout.honor_item_mx, "mx");
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(mHonorAdapter);
            honorRecycler.setAdapter(mLRecyclerViewAdapter);
            DividerDecoration divider = new DividerDecoration.Builder(getContext())
                    .setHeight(R.dimen.dp_1)
                    .setColorResource(R.color.d_three)
                    .build();
            honorRecycler.addItemDecoration(divider);
            honorRecycler.setHasFixedSize(true);
            // getData and onLoadMore read classid from this parent, so the fragment must sit
            // inside a HonorLikeFragment.
            honorLikeFragment = (HonorLikeFragment) getParentFragment();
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
        // A null classid becomes "null", which the presenter skips.
        mPresenter.getData(true, honorLikeFragment.classid + "");
    }

    /**
     * Delivered on the main thread, because it touches the view. It starts a list refresh, so the
     * newly picked class's records load from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void classChangeEvent(HonorEvent event) {
        honorRecycler.forceToRefresh();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadMore() {
        // false asks the presenter for the page after the last one rather than the first.
        mPresenter.getData(false, honorLikeFragment.classid + "");
    }

    @Override
    public void loadRefreshData(List<HonorMx.ResultBean> list) {
        mList.clear();
        mList.addAll(list);
        // The adapter is called with true here and with false in loadAddMoreData, matching replace
        // and append.
        mHonorAdapter.addAll(list, true);
        // refreshComplete is given 10 as the page size for the list view's load-more handling.
        honorRecycler.refreshComplete(10);
    }

    @Override
    public void loadAddMoreData(List<HonorMx.ResultBean> list) {
        mList.addAll(list);
        mHonorAdapter.addAll(list, false);
        honorRecycler.refreshComplete(10);
    }

    @Override
    public LRecyclerView getListView() {
        return honorRecycler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the bus holds no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
