/*
 * Shows a paged three-column grid of courses with pull-to-refresh and load-more, backed by
 * SckcPresenter. Refresh and load-more call collectList with true and false, and the results come
 * back through loadRefreshData, which replaces the items, or loadAddMoreData, which appends them.
 * mList follows the adapter's items so that a tapped position maps to a course, whose id and title
 * open CoursePlayFragment. A login change only marks the grid stale, and the reload happens when
 * the fragment is next shown.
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
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.Course;
import rjw.net.teacherproject.bean.EventBusBean.LoginStateChangedEvent;
import rjw.net.teacherproject.ui.IFace.SckcIView;
import rjw.net.teacherproject.ui.adapter.SckcAdapter;
import rjw.net.teacherproject.ui.presenter.SckcPresenter;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.recyclerefresh.RecycleUtils;

public class SckcFragment extends BaseMvpFragment<SckcPresenter> implements SckcIView, OnRefreshListener, OnItemClickListener, OnLoadMoreListener {
    @BindView(R.id.ywjl_lv)
    LRecyclerView ywjlLv;
    private SckcAdapter mCollectAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private ArrayList<Course.ResultBean> mList;
    private String token;
    public static SckcFragment getInstance() {
        SckcFragment sckcFragment = new SckcFragment();
        Bundle b = new Bundle();
        sckcFragment.setArguments(b);
        return sckcFragment;
    }

    @Override
    protected SckcPresenter getPresenter() {
        return new SckcPresenter();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, getView());
        EventBus.getDefault().register(this);
    }

    @Override
    public void setListener() {
        ywjlLv.setOnRefreshListener(this);
        ywjlLv.setOnLoadMoreListener(this);
        mLRecyclerViewAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mList = new ArrayList<>();
        RecycleUtils.initGridViewRecycle(ywjlLv, getContext(), 3);
        mCollectAdapter = new SckcAdapter(MyApplication.getContextObject(), R.layout.new_course_item,"sckc");
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mCollectAdapter);
        ywjlLv.setAdapter(mLRecyclerViewAdapter);
        ywjlLv.setPullRefreshEnabled(true);
        ywjlLv.setLoadMoreEnabled(true);

    }

    @Override
    public void getData() {
        ywjlLv.forceToRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sckc;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is cleared before fetching, so each login change causes a single reload.
        if (!hidden && isNeedRefresh) {
            //刷新
            isNeedRefresh = false;
            getData();
        }
    }

    private boolean isNeedRefresh = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangedEvent event) {
        if (UserUtils.getInstance().isLogin()) {
            token = UserUtils.getInstance().getUser().getResult().getToken();
        }
        isNeedRefresh = true;
    }
    @Override
    public void loadRefreshData(List<Course.ResultBean> list) {
        // mList is replaced here and appended to in loadAddMoreData, and onItemClick indexes it by
        // the clicked position.
        mList.clear();
        mList.addAll(list);
        mCollectAdapter.addAll(list, true);
        ywjlLv.refreshComplete(10);
    }

    @Override
    public void loadAddMoreData(List<Course.ResultBean> list) {
        mList.addAll(list);
        mCollectAdapter.addAll(list, false);
        ywjlLv.refreshComplete(10);
    }

    @Override
    public LRecyclerView getListView() {
        return ywjlLv;
    }

    @Override
    public void onRefresh() {
        mPresenter.collectList(true);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Both values are passed as strings made by concatenation, so an id of 7 becomes "7".
        Bundle bundle = new Bundle();
        bundle.putString("csid", "" + mList.get(position).getId());
        bundle.putString("title", "" + mList.get(position).getCsName());
        startFragment(CoursePlayFragment.getInstance(bundle), true);
    }

    @Override
    public void onLoadMore() {
        // Calls the presenter with false, the counterpart of the true that onRefresh passes.
        mPresenter.collectList(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
