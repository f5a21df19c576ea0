/*
 * Lists orders in a pull-to-refresh list that can also load more. A refresh, forced by getData or
 * started by pulling, calls the presenter with true, and loadRefreshData then replaces the rows
 * and shows a placeholder image when the batch is empty. Load more calls the presenter with false,
 * and loadAddMoreData appends the batch. A login-state event only marks the list stale, and the
 * reload happens in onHiddenChanged the next time the fragment is shown. EventBus registration
 * runs from initView to onDestroy.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import rjw.net.baselibrary.utils.Utils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.EventBusBean.LoginStateChangedEvent;
import rjw.net.teacherproject.bean.Orders;
import rjw.net.teacherproject.ui.IFace.DDIView;
import rjw.net.teacherproject.ui.adapter.DDListAdapter;
import rjw.net.teacherproject.ui.presenter.DDPresenter;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.recyclerefresh.RecycleUtils;

//订单
public class DDFragment extends BaseMvpFragment<DDPresenter> implements DDIView,
        OnItemClickListener, OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.ywjl_lv)
    LRecyclerView mYwjlLv;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    private DDListAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Replaced again in initData before the adapter receives it.
     */
    private ArrayList<Orders.ResultBean> mList = new ArrayList<>();
    /**
     * Set by a login change and cleared when the fragment is next shown.
     */
    private boolean isNeedRefresh = false;
    /**
     * Updated on resume and on each login change, and kept only while a user is logged in.
     */
    private String token;

    public static DDFragment getInstance() {
        DDFragment fragment = new DDFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DDPresenter getPresenter() {
        return new DDPresenter();
    }

    @Override
    public void initView() {
        // EventBus throws if the same instance registers twice, so this relies on onDestroy
        // unregistering before another initView.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, getView());
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        RecycleUtils.initVerticalRecyle(mYwjlLv, getActivity());
        mDataAdapter = new DDListAdapter(getContext());
        // The adapter shares mList, which both load callbacks then fill.
        mDataAdapter.setDataList(mList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mYwjlLv.setAdapter(mLRecyclerViewAdapter);
        mYwjlLv.setLoadMoreEnabled(true);
        mYwjlLv.setPullRefreshEnabled(true);
    }

    @Override
    public void setListener() {
        mLRecyclerViewAdapter.setOnItemClickListener(this);
        mYwjlLv.setOnRefreshListener(this);
        mYwjlLv.setOnLoadMoreListener(this);
    }

    @Override
    public void getData() {
        // Goes through the list's own refresh, which ends in onRefresh, so the first load follows
        // the same path as a pull.
        mYwjlLv.forceToRefresh();
    }

    @Override
    public void onRefresh() {
        mPresenter.getData(true);
    }

    //加载刷新的数据
    @Override
    public void loadRefreshData(List<Orders.ResultBean> data) {
        // A null or empty batch shows the no-data image, and any other batch hides it.
        if (data == null || data.size() == 0) {
            ivBg.setVisibility(View.VISIBLE);
            ivBg.setImageDrawable(Utils.getDrawble(getContext(), R.drawable.bg_no_data));
        } else {
            ivBg.setVisibility(View.GONE);
            ivBg.setImageDrawable(Utils.getDrawble(getContext(), R.drawable.bg_no_data));
        }
        // mList is cleared and refilled, and the adapter rows are then replaced from it. With null
        // data the list ends up empty.
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        mDataAdapter.addAll(mList, true);
        // Ends the running refresh indicator once the rows are in place.
        mYwjlLv.refreshComplete(10);
    }

    //加载数据
    @Override
    public void loadAddMoreData(List<Orders.ResultBean> data) {
        // Unlike a refresh, this path has no null check, so the presenter must pass a list. The
        // batch is added to mList and the adapter without replacing existing rows.
        mList.addAll(data);
        mDataAdapter.addAll(data, false);
        mYwjlLv.refreshComplete(10);
    }

    @Override
    public LRecyclerView getListView() {
        return mYwjlLv;
    }

    //加载
    @Override
    public void onLoadMore() {
        mPresenter.getData(false);
    }

    /**
     * Tapping an order does nothing.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dd;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a login the previous token stays in place.
        if (UserUtils.getInstance().isLogin()) {
            token = UserUtils.getInstance().getUser().getResult().getToken();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangedEvent event) {
        if (UserUtils.getInstance().isLogin()) {
            token = UserUtils.getInstance().getUser().getResult().getToken();
        }
        // This does not reload at once. The reload waits until onHiddenChanged shows the fragment
        // again.
        isNeedRefresh = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing the flag before reloading means each login change causes at most one reload.
        if (!hidden && isNeedRefresh) {
            isNeedRefresh = false;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
