/*
 * Shows the logged-in user's badges in a three-column grid and opens a badge's detail page in a
 * web fragment when one is tapped. getPresenter creates the MyBadgePresenter that the other
 * methods reach as mPresenter. initView must bind the views before initData attaches the adapter
 * to mRlHonorList. getData and onRefresh ask the presenter for the list with the user's token. The
 * list comes back through setBadgeList, which refills both the adapter and mList so that a clicked
 * position indexes the same badge.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.ListBadge;
import rjw.net.teacherproject.ui.IFace.MyBadgeIView;
import rjw.net.teacherproject.ui.adapter.GridListAWithTitledapter;
import rjw.net.teacherproject.ui.adapter.UserHonorListAdapter;
import rjw.net.teacherproject.ui.presenter.MyBadgePresenter;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.LRecyclerView.OnItemClickListener;
import rjw.net.teacherproject.widget.recyclerefresh.RecycleUtils;

public class MyBadgeFragment extends BaseMvpFragment<MyBadgePresenter> implements MyBadgeIView, OnRefreshListener, GridListAWithTitledapter.OnItemClickListener, OnItemClickListener {
    @BindView(R.id.rl_honor_list)
    RecyclerView mRlHonorList;
    private UserHonorListAdapter mUserHonorListAdapter;
    /**
     * Copy of the last loaded list, kept so onItemClick can read a badge by position; it is null
     * until initData runs.
     */
    private List<ListBadge.ResultBean> mList;

    public static MyBadgeFragment getInstance() {
        MyBadgeFragment fragment = new MyBadgeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected MyBadgePresenter getPresenter() {
        return new MyBadgePresenter();
    }

    @Override
    public void initView() {
        // Binds mRlHonorList from the fragment's root view, so getView() must already return the
        // inflated layout here.
        ButterKnife.bind(this, getView());
        RecycleUtils.initGridViewRecycle(mRlHonorList, getContext(), 3);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void initData() {
        mUserHonorListAdapter = new UserHonorListAdapter(getContext());
        mUserHonorListAdapter.setOnItemClickListener(this);
        mRlHonorList.setAdapter(mUserHonorListAdapter);
        mList = new ArrayList<>();

    }

    @Override
    public void getData() {
        // Nothing is requested when no user is logged in, and the grid keeps whatever it showed
        // before.
        if (UserUtils.getInstance().isLogin()) {
            String token = UserUtils.getInstance().getUser().getResult().getToken();
            mPresenter.getBadgeList(token);
        }
    }

    @Override
    public void onRefresh() {
        if (UserUtils.getInstance().isLogin()) {
            String token = UserUtils.getInstance().getUser().getResult().getToken();
            mPresenter.getBadgeList(token);
        }
    }

    @Override
    public void setBadgeList(List<ListBadge.ResultBean> list) {
        // Replaces rather than appends: mList is cleared first so its positions match the
        // adapter's.
        mList.clear();
        mList.addAll(list);
        mUserHonorListAdapter.addAll(list, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads every time the fragment is shown again, not only on first display.
        if (!hidden) {
            getData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_badge;
    }

    @Override
    public void itemClick(int position) {

    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Appends user and badge details as query parameters to the badge's medal_info address.
        // For a medal_info of "m", a user id 5 and a badge id 7, the result starts
        // "m?userId=5&name=" followed by the nickname, then "&medalid=7", the token and the
        // avatar. position must be a valid index into mList.
        bundle.putString("url", mList.get(position).getMedal_info()
                + "?userId=" + UserUtils.getInstance().getUser().getResult().getUser_id()
                + "&name=" + UserUtils.getInstance().getUser().getResult().getUserNicename()
                + "&medalid=" + mList.get(position).getId()
                + "&token=" + UserUtils.getInstance().getUser().getResult().getToken()
                + "&avatar=" + UserUtils.getInstance().getUser().getResult().getAvatar()
        );
        startFragment(WebFragment.getInstance(bundle), true);
    }
}
