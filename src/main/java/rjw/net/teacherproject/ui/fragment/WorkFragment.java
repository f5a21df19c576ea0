/*
 * Shows a grid of work entries loaded by WorkPresenter. getData and each pull-to-refresh ask the
 * presenter for the list, and the presenter answers through setGridList, which refills the shared
 * mList and creates the adapter on first use. Tapping a cell goes to itemClick, which sends
 * logged-out users to the login screen. For a logged-in user it opens a web page, a local screen
 * or another fragment, depending on the entry's fromType, name and show_type. mList is created in
 * initData and must exist before setGridList runs, and the adapter and the click handler both read
 * that same list by position.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.baselibrary.utils.ToastUtils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.BaseGridItemBean;
import rjw.net.teacherproject.bean.GridBean;
import rjw.net.teacherproject.ui.IFace.WorkIView;
import rjw.net.teacherproject.ui.activity.LoginActivity;
import rjw.net.teacherproject.ui.activity.TableActivity;
import rjw.net.teacherproject.ui.activity.WebActivity;
import rjw.net.teacherproject.ui.adapter.GridListAWithTitledapter;
import rjw.net.teacherproject.ui.presenter.WorkPresenter;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.recyclerefresh.MyGridLayoutManager;
import rjw.net.teacherproject.widget.recyclerefresh.RecycleUtils;

public class WorkFragment extends BaseMvpFragment<WorkPresenter> implements WorkIView, GridListAWithTitledapter.OnItemClickListener{



    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    @BindView(R.id.srl_refresh_layout)
    SwipeRefreshLayout srl_refresh_layout;
    /**
     * Three-column manager set up in initView; setGridList later attaches the span lookup to it.
     */
    private MyGridLayoutManager myGridLayoutManager;
    private GridListAWithTitledapter mCollectAdapter;
    /**
     * The adapter is given this same list instance, so the list is cleared and refilled in place
     * and never replaced.
     */
    private List<BaseGridItemBean> mList;

    public static WorkFragment getInstance() {
        WorkFragment myFragment = new WorkFragment();
        Bundle bundle = new Bundle();
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected WorkPresenter getPresenter() {
        return new WorkPresenter();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, getView());
        myGridLayoutManager = RecycleUtils.initGridViewRecycleL2(mRlList, getActivity(),3);
    }

    @Override
    public void setListener() {
        srl_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // A refresh reloads the whole list through the presenter; the answer comes back
               // through setGridList.
               mPresenter.getGridList();
            }
        });
    }

    @Override
    public void getData() {
        mPresenter.getGridList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work;
    }


    @Override
    protected void initData() {
        mList = new ArrayList<>();
    }

    @Override
    public void setGridList(List<BaseGridItemBean> list) {
        // Stops the refresh spinner for both the first load and a pull-to-refresh.
        srl_refresh_layout.setRefreshing(false);
        mList.clear();
        mList.addAll(list);
        // The first load creates the adapter and the span lookup. Later loads only notify, because
        // the adapter already holds mList.
        if (mCollectAdapter==null){
            mCollectAdapter=new GridListAWithTitledapter(getContext(),mList,this);
            mRlList.setAdapter(mCollectAdapter);
            // span size depends on the item view type
            myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With three columns, view type 0 spans the full row and type 1 takes one
                    // column, so three such items share a row; other types return 5.
                    switch (mCollectAdapter
                            .getItemViewType(position)){
                        case 0:
                            return 3;
                        case 1:
                            return 1;
                        default:
                            return 5;
                    }
                }
            });
        }else {
            mCollectAdapter.notifyDataSetChanged();
        }



    }

    @Override
    public void itemClick(int position) {
        // Every entry needs a logged-in user, because the token used below is read from the stored
        // user.
        if (!UserUtils.getInstance().isLogin()){
            mStartActivity(LoginActivity.class);
        }else {
            // The item at the clicked position is expected to hold a GridBean.ResultBean.
            GridBean.ResultBean resultBean = (GridBean.ResultBean) mList.get(position).getObject();
            // fromType 1 entries open their own url with the token as the first query parameter.
            // show_type 1 opens it in WebActivity; any other value pushes a WebFragment, which
            // then appends &mobile=pad.
            if (resultBean.getFromType().equals("1")){
                    Bundle bundle = new Bundle();
                    bundle.putString("url",resultBean.getUrl()+"?token="+UserUtils.getInstance().getUser().getResult().getToken());
                    if (resultBean.getShow_type().equals("1")){
                        mStartActivity(WebActivity.class,bundle);
                    }else {
                        startFragment(WebFragment.getInstance(bundle),true);
                    }
            }else {
                // Other entries are chosen by their display name, which must match the listed
                // strings exactly; any unmatched name falls through to the default.
                switch (resultBean.getName()){
                    case "发布复习":
                        String url="https://www.school-portal.example/app/fuxi/teacher/index.html#/?token=";
                        if (UserUtils.getInstance().isLogin()){
                            url=url+ UserUtils.getInstance().getUser().getResult().getToken();
                            Bundle bundle = new Bundle();
                            bundle.putString("url",url);
                            startFragment(WebFragment.getInstance(bundle),true);
                        }else {
                            ToastUtils.showLong("请先登录教师账号");
                            mStartActivity(LoginActivity.class);
                        }
                        break;

                    case "在线学习": {
                        // Opens the mobile site in WebActivity with the token as its only query
                        // parameter.
                        String base_url="https://www.school-portal.example/mobile/?token=";
                        if (UserUtils.getInstance().isLogin()){
                            base_url=base_url+ UserUtils.getInstance().getUser().getResult().getToken();
                        }
                            Bundle bundle = new Bundle();
                            bundle.putString("url",base_url);
                            mStartActivity(WebActivity.class,bundle);

                        break;
                    }
                    case "课程表":
                        mStartActivity(TableActivity.class);
                        break;
                    case "发布预习":
                        if (UserUtils.getInstance().isLogin()){
                            Bundle bundle = new Bundle();
                            // Here the token is appended straight to the entry's url with no
                            // separator or parameter name, so the entry's url has to supply both.
                            bundle.putString("url",resultBean.getUrl()+ UserUtils.getInstance().getUser().getResult().getToken());
                            startFragment(WebFragment.getInstance(bundle),true);
                        }else {
                            ToastUtils.showLong("请先登录教师账号");
                            mStartActivity(LoginActivity.class);
                        }
                        break;
                    // These two named entries open local fragments instead of web pages.
                    case "我的文件":
                        startFragment(ShowFileListFragment.getInstance(),true);
                        break;
                    case "学生表现":
                        if (UserUtils.getInstance().isLogin()){
                            startFragment(HonorLikeFragment.getInstance(),true);
                        }else {
                            ToastUtils.showLong("请先登录教师账号");
                            mStartActivity(LoginActivity.class);
                        }
                        break;
                    case "课后作业":
                        if (UserUtils.getInstance().isLogin()){
                            Bundle bundle = new Bundle();
                            String url_af="https://www.school-portal.example/app/zuoye/teacher/index.html#/?token=";
                            url_af=url_af+ UserUtils.getInstance().getUser().getResult().getToken();
                            bundle.putString("url",url_af);
                            startFragment(WebFragment.getInstance(bundle),true);
                        }else {
                            ToastUtils.showLong("请先登录教师账号");
                            mStartActivity(LoginActivity.class);
                        }
                        break;
                    // Any other name opens the entry's url with ?token= in WebActivity, the same
                    // way as fromType 1 entries with show_type 1.
                    default: {
                        Bundle bundle = new Bundle();
                        bundle.putString("url",resultBean.getUrl()+"?token="+UserUtils.getInstance().getUser().getResult().getToken());
                        mStartActivity(WebActivity.class,bundle);
                        break;
                    }
                }
            }
        }

    }

}
