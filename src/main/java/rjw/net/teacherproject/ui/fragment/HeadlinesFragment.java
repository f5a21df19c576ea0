/*
 * Shows up to four news headlines in a ListView, plus a "more" row that opens a web page as a new
 * fragment. initData attaches an adapter backed by mList, getData asks the presenter for news, and
 * the presenter's result arrives in pushData, which appends to mList and refreshes the adapter.
 * Tapping an item opens that item's url in WebActivity.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.News;
import rjw.net.teacherproject.ui.IFace.HeadLinesIView;
import rjw.net.teacherproject.ui.activity.WebActivity;
import rjw.net.teacherproject.ui.adapter.HeadLinesListAdapter;
import rjw.net.teacherproject.ui.presenter.HeadLinesPresenter;

public class HeadlinesFragment extends BaseMvpFragment<HeadLinesPresenter> implements HeadLinesIView, AdapterView.OnItemClickListener {


    @BindView(R.id.more_news)
    TextView moreNews;
    @BindView(R.id.more_hot)
    ImageView moreHot;
    @BindView(R.id.more_headlines)
    RelativeLayout moreHeadlines;
    @BindView(R.id.news_list)
    ListView newsList;
    private HeadLinesListAdapter mDataAdapter;
    /**
     * Shared with the adapter: rows added here appear only after notifyDataSetChanged.
     */
    private ArrayList<News.ResultBean> mList = new ArrayList<>();

    public static HeadlinesFragment getInstance() {
        HeadlinesFragment mFragment = new HeadlinesFragment();
        Bundle mBundle = new Bundle();
        mFragment.setArguments(mBundle);
        return mFragment;
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_headlines;
    }

    @Override
    protected HeadLinesPresenter getPresenter() {
        return new HeadLinesPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // Binding follows the base initView so the view exists first.
        ButterKnife.bind(this, getView());
    }

    @Override
    public void setListener() {
        newsList.setOnItemClickListener(this);
    }

    @Override
    public void getData() {
        mPresenter.getData();
    }

    @Override
    protected void initData() {
        // newsList must already be bound when this runs.
        mDataAdapter = new HeadLinesListAdapter(getActivity(), mList);
        newsList.setAdapter(mDataAdapter);
    }

    @OnClick(R.id.more_headlines)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.more_headlines) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://www.portal.example/app/headlines/zixun.html");
            startFragment(WebFragment.getInstance(bundle), true);
        }
    }

    @Override
    public void pushData(List<News.ResultBean> list) {
        // Appends without clearing, keeping at most four of each batch: 7 items add the first 4, 3
        // items add all 3, and null adds nothing but the adapter is still notified.
        if (list != null && list.size() > 4) {
            mList.addAll(list.subList(0, 4));
        } else if (list != null) {
            mList.addAll(list);
        }
        mDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An empty list ignores taps.
        if (mList == null || mList.size() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", mList.get(position).getYunUrl());
        mStartActivity(WebActivity.class, bundle);
    }

}
