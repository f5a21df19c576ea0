/*
 * Shows the home screen: a banner carousel on top and a three-column grid of entries below it.
 * Tapping a grid entry opens a web page, an activity or another fragment. initView binds the views
 * and builds the banner over an empty list, then initData wraps the grid adapter in an
 * LRecyclerViewAdapter; setListener needs that wrapper to exist, since it attaches the click,
 * refresh and load-more listeners to it. getData and onRefresh ask the presenter for both lists,
 * and setGridList and setHeaderViewData replace the shown contents with the results. Glide image
 * loading is paused while the grid scrolls and resumed once it stops.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import static androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.baselibrary.utils.Utils;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.GridBean;
import rjw.net.teacherproject.bean.HomeBannerListBean;
import rjw.net.teacherproject.ui.IFace.HomeIView;
import rjw.net.teacherproject.ui.activity.LoginActivity;
import rjw.net.teacherproject.ui.activity.TableActivity;
import rjw.net.teacherproject.ui.activity.WebActivity;
import rjw.net.teacherproject.ui.adapter.GridListAdapter;
import rjw.net.teacherproject.ui.adapter.HeaderAdapter;
import rjw.net.teacherproject.ui.adapter.HeaderAdapter2;
import rjw.net.teacherproject.ui.presenter.HomePresenter;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.recyclerefresh.RecycleUtils;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeIView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener, BannerViewPager.OnPageClickListener {

    /**
     * Wraps mCollectAdapter for the LRecyclerView; item clicks are registered on this wrapper in
     * setListener, not on the inner adapter.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private GridListAdapter mCollectAdapter;
    /**
     * Copy of the grid entries last passed to setGridList, kept in step with mCollectAdapter so
     * onItemClick can look up the tapped entry.
     */
    private List<GridBean.ResultBean> mList;

    @BindView(R.id.rl_list_v)
    LRecyclerView mRlListV;
    private List<HomeBannerListBean.ResultBean> mHeaderBeanList;
    private HeaderAdapter mHeaderAdapter;
    /**
     * Found in initBanner by the banner_view id rather than through ButterKnife; setHeaderViewData
     * pushes new data into it.
     */
    private BannerViewPager mBannerViewPager;
    private HeaderAdapter2 mHeaderAdapter2;


    public static HomeFragment getInstance() {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(new Bundle());
        return homeFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected HomePresenter getPresenter() {
        return new HomePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void initView() {
        // Fills mRlListV from the inflated view; getView() must already exist here, and initBanner
        // below reads its banner from the same view.
        ButterKnife.bind(this, getView());

        mList = new ArrayList<>();
        // The banner is created over this list, which setHeaderViewData refills.
        mHeaderBeanList = new ArrayList<>();
        initBanner();

    }

    @Override
    protected void initData() {
        super.initData();
//       设置Manager
        RecycleUtils.initGridViewRecycleL(mRlListV, getActivity(), 3);

//        Data和Adapter适配
        mCollectAdapter = new GridListAdapter(MyApplication.getContextObject());
        // The wrapper, not mCollectAdapter, becomes the list's adapter, because the item click
        // listener in setListener is attached to the wrapper.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mCollectAdapter);
        mRlListV.setAdapter(mLRecyclerViewAdapter);
//        刷新
        mRlListV.setPullRefreshEnabled(true);


    }


    @Override
    public void setListener() {
        mLRecyclerViewAdapter.setOnItemClickListener(this);
        mRlListV.setOnRefreshListener(this);
        mRlListV.setOnLoadMoreListener(this);


        mRlListV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("sty", "onScrollStateChanged: ");
                // Image requests are held back while the list moves and resumed when it reaches
                // SCROLL_STATE_IDLE, so loads for rows flung past are deferred until scrolling
                // stops.
                if (newState == SCROLL_STATE_IDLE) {
                    Glide.with(getActivity()).resumeRequests();
                } else {
                    Glide.with(getActivity()).pauseRequests();
                }

            }
        });
    }

    @Override
    public void getData() {
        // Both requests go out together, and their results are applied separately by setGridList
        // and setHeaderViewData.
        mPresenter.getGridList();
        mPresenter.getBannerList();
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads both the grid and the banner, making the same two calls as
        // getData.
        mPresenter.getGridList();
        mPresenter.getBannerList();
    }

    @Override
    public void setGridList(List<GridBean.ResultBean> collect) {
        // mList is cleared before refilling so it holds exactly what the adapter shows after
        // addAll(collect, true); refreshComplete then ends the list's refresh state.
        mList.clear();
        mList.addAll(collect);
        mCollectAdapter.addAll(collect, true);
        mRlListV.refreshComplete(10);
    }

    @Override
    public void setHeaderViewData(List<HomeBannerListBean.ResultBean> data) {
        // The banner was created over mHeaderBeanList, so this same list object is refilled and
        // handed back to refreshData.
        mHeaderBeanList.clear();
        mHeaderBeanList.addAll(data);
        mBannerViewPager.refreshData(mHeaderBeanList);
    }


    /**
     * Routes a tap first by fromType: "1" opens the entry's url in a WebFragment. Otherwise the
     * entry name picks the target, and every named case except "在线学习" sends a user who is not
     * logged in to LoginActivity instead. Names that match no case do nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        // position is a data position, so it indexes mList directly.
        GridBean.ResultBean resultBean = mList.get(position);
        // equals is called on getFromType(), so each entry must have a non-null fromType.
        if (resultBean.getFromType().equals("1")){
            Bundle bundle = new Bundle();
            bundle.putString("url",mList.get(position).getUrl());
            startFragment(WebFragment.getInstance(bundle),true);
        }else {

            // A switch on a String needs getName() to be non-null.
            switch (resultBean.getName()){
                case "课程表":
                    Log.d("sty", "onItemClick: "+System.currentTimeMillis());
                    if (UserUtils.getInstance().isLogin()){
                        Log.d("sty", "isLogin: "+System.currentTimeMillis());
                        mStartActivity(TableActivity.class);
                    }else{
                        mStartActivity(LoginActivity.class);
                    }
                    break;
                case "作业系统":
                    if (UserUtils.getInstance().isLogin()){
                        Bundle bundle = new Bundle();
                        // The login token is appended straight onto the end of the url with no
                        // separator; getUser().getResult() is reached only after isLogin()
                        // returned true.
                        bundle.putString("url",mList.get(position).getUrl()+UserUtils.getInstance().getUser().getResult().getToken());
                        startFragment(WebFragment.getInstance(bundle),true);
                    }else{
                        mStartActivity(LoginActivity.class);
                    }
                    break;
                case "学生表现":
                    if (UserUtils.getInstance().isLogin()){
                        startFragment(HonorLikeFragment.getInstance(),true);
                    }else{
                        mStartActivity(LoginActivity.class);
                    }
                    break;
                case "发布预习":
                    if (UserUtils.getInstance().isLogin()){
                        Bundle bundle = new Bundle();
                        bundle.putString("url",mList.get(position).getUrl()+UserUtils.getInstance().getUser().getResult().getToken());
                        startFragment(WebFragment.getInstance(bundle),true);
                    }else{
                        mStartActivity(LoginActivity.class);
                    }
                    break;
                case "在线学习":
                    // This entry opens in WebActivity rather than a WebFragment and is the only
                    // named case with no login check.
                    Bundle bundle = new Bundle();
                    bundle.putString("url",mList.get(position).getUrl());
                    mStartActivity(WebActivity.class,bundle);
                    break;
            }

        }

    }

    @Override
    public void onLoadMore() {
        // Load-more reuses getGridList, the same presenter call that getData and onRefresh make.
        mPresenter.getGridList();
    }

    /**
     * Must run after the fragment's view exists, since it finds banner_view through getView().
     * create() is given mHeaderBeanList while the list is still empty; the pages appear once
     * setHeaderViewData fills it. Autoplay advances every 4000 ms with a 1000 ms scroll between
     * pages.
     */
    public void initBanner() {

        mBannerViewPager = getView().findViewById(R.id.banner_view);
        mHeaderAdapter2 = new HeaderAdapter2(getActivity());
        mBannerViewPager.setAutoPlay(true)
                .setScrollDuration(1000)
                .setIndicatorStyle(4)
                //设置页面间距，单位为 px
                .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_250))
                .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setIndicatorSliderGap(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4),
                        getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setIndicatorSliderColor(Utils.getColor(getContext(),R.color.gray2),
                        Utils.getColor(getContext(),R.color.blue))
                .setIndicatorMargin(0, 0, 0, 0)
                .setOrientation(0)
                .setInterval(4000)
                .setPageStyle(4)//BannerViewPager的页面style
                .setAdapter(mHeaderAdapter2)//设置Adapter
                .setOnPageClickListener(this)//   点击事件监听
                .create(mHeaderBeanList);
    }

    @Override
    public void onPageClick(int position) {

    }
}
