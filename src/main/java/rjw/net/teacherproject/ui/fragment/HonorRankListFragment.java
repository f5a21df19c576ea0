/*
 * Lists the ranking for the class chosen in the parent HonorLikeFragment, in a single-column
 * LRecyclerView with dividers, pull-to-refresh and load-more. Every request sends the parent's
 * classid, as a string, to the presenter, which answers through loadRefreshData (replace) or
 * loadAddMoreData (append). The fragment registers with EventBus in initView and unregisters in
 * onDestroy. A HonorEvent from the parent forces a refresh, so the list reloads for the newly
 * picked class.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import rjw.net.teacherproject.bean.Honor;
import rjw.net.teacherproject.ui.IFace.HonorRankListIView;
import rjw.net.teacherproject.ui.adapter.HonorRankAdapter;
import rjw.net.teacherproject.ui.presenter.HonorRankListPresenter;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.MyGridLayoutManager;

public class HonorRankListFragment extends BaseMvpFragment<HonorRankListPresenter> implements HonorRankListIView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.honor_recycler)
    LRecyclerView honorRecycler;
    /**
     * Mirrors the adapter's rows: cleared on refresh, appended to on load-more.
     */
    private ArrayList<Honor.ResultBean> mList = new ArrayList<>();

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private HonorRankAdapter mHonorAdapter;

    private String classId;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_honor;
    }

    public static HonorRankListFragment newInstance() {
        HonorRankListFragment honorFragment = new HonorRankListFragment();
        honorFragment.setArguments(new Bundle());
        return honorFragment;
    }

    @Override
    protected HonorRankListPresenter getPresenter() {
        return new HonorRankListPresenter();
    }

    /**
     * Set in initData from getParentFragment(); the cast sits inside the try block, so a parent
     * that is not a HonorLikeFragment leaves this null.
     */
    HonorLikeFragment honorLikeFragment;

    @Override
    public void initView() {
        // The isRegistered check prevents a second EventBus registration, which EventBus rejects
        // with an exception, if initView runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this, getView());

    }

    @Override
    protected void initData() {
        try {
            // A span count of 1 gives a single vertical column.
            MyGridLayoutManager myLayoutManager = new MyGridLayoutManager(MyApplication.getContextObject(), 1, GridLayoutManager.VERTICAL, false);
            honorRecycler.setLayoutManager(myLayoutManager);

            mHonorAdapter = new HonorRankAdapter(MyApplication.getContextObject(), R.layout.honor_item_phb);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(mHonorAdapter);
            honorRecycler.setAdapter(mLRecyclerViewAdapter);
            //添加分割线
            DividerDecoration divider = new DividerDecoration.Builder(getContext())
                    .setHeight(R.dimen.dp_1)
                    .setColorResource(R.color.d_three)
                    .build();
            honorRecycler.addItemDecoration(divider);
            honorRecycler.setHasFixedSize(true);
            honorRecycler.setHasFixedSize(true);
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
        // classid + "" turns a null classid into the text "null" rather than passing null.
        mPresenter.getData(true,honorLikeFragment.classid+"");

    }

    /**
     * Runs on the main thread because it touches the view; forceToRefresh starts the list's
     * refresh, which calls onRefresh and so getData with the parent's updated classid.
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
    public void loadRefreshData(List<Honor.ResultBean> list) {
        // Replaces the shown rows; refreshComplete, called the same way by loadAddMoreData, ends
        // the list's refresh or load-more state.
        mList.clear();
        mList.addAll(list);
        mHonorAdapter.addAll(list, true);
        honorRecycler.refreshComplete(10);
    }

    @Override
    public void loadAddMoreData(List<Honor.ResultBean> list) {
        // Appends the next page after the rows already shown.
        mList.addAll(list);
        mHonorAdapter.addAll(list, false);
        honorRecycler.refreshComplete(10);
    }

    @Override
    public LRecyclerView getListView() {
        return honorRecycler;
    }

    @Override
    public void onLoadMore() {
        // Load-more pages on through the class picked in the parent, as the refresh does.
        mPresenter.getData(false, honorLikeFragment.classid+"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so EventBus stops delivering HonorEvent to this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
