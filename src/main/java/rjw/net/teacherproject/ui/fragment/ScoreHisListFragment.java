/*
 * Shows a pull-to-refresh list of ScoreHisListBean.ResultBean rows that are requested through the
 * presenter with the stored user's token. initView registers with EventBus and binds the views,
 * and initData then builds the adapter chain on those bound views, so initData must run after
 * initView. getData forces a refresh, which asks the presenter for data, and results come back
 * through loadRefreshData or loadAddMoreData. A login-state event only sets a flag, and the reload
 * waits until the fragment is next shown.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import rjw.net.teacherproject.bean.ScoreHisListBean;
import rjw.net.teacherproject.ui.IFace.ScoreHisListIView;
import rjw.net.teacherproject.ui.adapter.ScoreHisListAdapter;
import rjw.net.teacherproject.ui.presenter.ScoreHisListPresenter;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.recyclerefresh.RecycleUtils;

/**
 * 积分历史列表Fragment
 */
public class ScoreHisListFragment extends BaseMvpFragment<ScoreHisListPresenter> implements ScoreHisListIView, OnRefreshListener, OnLoadMoreListener {

    private ScoreHisListAdapter mDataAdapter;
    /**
     * Rows currently shown; initData replaces this initial list with the one handed to the
     * adapter.
     */
    private ArrayList<ScoreHisListBean.ResultBean> mList = new ArrayList<>();
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @BindView(R.id.ywjl_lv)
    LRecyclerView mYwjlLv;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * Set by loginStateChange and cleared by onHiddenChanged, so a login change while the fragment
     * is hidden causes at most one reload when it reappears.
     */
    private boolean isNeedRefresh=false;

    public static ScoreHisListFragment getInstance() {
        return new ScoreHisListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_his_list;
    }

    @Override
    protected ScoreHisListPresenter getPresenter() {
        return new ScoreHisListPresenter();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this,getView());
    }


    @Override
    protected void initData() {
        super.initData();
        // This new list, not the field initializer's, is the one given to the adapter below via
        // setDataList.
        mList=new ArrayList<>();
        RecycleUtils.initVerticalRecyle(mYwjlLv,getActivity());
        mDataAdapter=new ScoreHisListAdapter(getContext());
        mDataAdapter.setDataList(mList);
        mLRecyclerViewAdapter=new LRecyclerViewAdapter(mDataAdapter);
        mYwjlLv.setAdapter(mLRecyclerViewAdapter);
        // Load-more starts disabled, so pull-down refresh is the only fetch that this fragment
        // turns on itself.
        mYwjlLv.setLoadMoreEnabled(false);
        mYwjlLv.setPullRefreshEnabled(true);
    }

    @Override
    public void setListener() {
        mYwjlLv.setOnRefreshListener(this);
        mYwjlLv.setOnLoadMoreListener(this);
    }

    @Override
    public void getData() {
        mYwjlLv.forceToRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Example: an event arrives while hidden and sets the flag to true; on the next show,
        // hidden is false, so the flag is reset before getData and a second show does nothing.
        if (!hidden&&isNeedRefresh){
            isNeedRefresh=false;
            getData();
        }
    }


    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            fragmentFinish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangedEvent event){
        isNeedRefresh=true;
    }

    @Override
    public void onRefresh() {
        // Passing true here instead of the false used in onLoadMore is the only difference between
        // the two requests.
        mPresenter.getScoreList(UserUtils.getInstance().getUser().getResult().getToken(),true);
    }

    @Override
    public void onLoadMore() {
        mPresenter.getScoreList(UserUtils.getInstance().getUser().getResult().getToken(),false);

    }

    @Override
    public void loadRefreshData(List<ScoreHisListBean.ResultBean> list) {
        // An empty result shows the placeholder image and a non-empty one hides it, though both
        // branches set the same drawable.
        if (list.size()==0) {
            iv_bg.setVisibility(View.VISIBLE);
            iv_bg.setImageDrawable(Utils.getDrawble(getContext(),R.drawable.bg_no_data));
        } else {
            iv_bg.setVisibility(View.GONE);
            iv_bg.setImageDrawable(Utils.getDrawble(getContext(),R.drawable.bg_no_data));

        }
        // Clearing before adding makes mList hold exactly the new rows, dropping any rows from
        // earlier loads.
        mList.clear();
        mList.addAll(list);
        mDataAdapter.addAll(mList,true);
        mYwjlLv.refreshComplete(10);
    }

    @Override
    public void loadAddMoreData(List<ScoreHisListBean.ResultBean> list) {
        // Appending to both mList and the adapter keeps the two holding the same rows.
        mList.addAll(list);
        mDataAdapter.addAll(list, false);
        mYwjlLv.refreshComplete(10);
    }

    @Override
    public LRecyclerView getListView() {
        return mYwjlLv;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
