/*
 * Shows a list in one of two modes: a class like ranking (flag "phb") or a like detail list (flag
 * "mx"). The title chooses which request is made and for which student. initView reads the token,
 * user id and arguments. initData builds the adapter and sends the first message to mHandler, and
 * handleMessage clears the old data or keeps it for load-more, then calls httpPost. The response
 * is parsed by flag: ranking results replace the list, detail results are appended. Page numbers
 * only move forward in detail mode, through load-more.
 */
package rjw.net.teacherproject.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.WeakHandler;
import com.google.gson.Gson;
import com.r.http.cn.httpUrl.RetrofitBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rjw.net.baselibrary.base.BaseFragment;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.Honor;
import rjw.net.teacherproject.bean.HonorMx;
import rjw.net.teacherproject.ui.adapter.HonorAdapter;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.MyGridLayoutManager;

public class ListFragment extends BaseFragment {
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    @BindView(R.id.honor_recycler)
    LRecyclerView honorRecycler;
    private HonorAdapter mHonorAdapter;
    /**
     * A raw list kept in step with the adapter's data: it is cleared and filled together with
     * mHonorAdapter.
     */
    private List mDataHonor;
    private String mTitle = "";
    private String classId = "";
    private String userId = "";
    private boolean isLoadMore = false;
    private String token;
    private Call<ResponseBody> call;
    /**
     * The 1-based page sent with each request. Message 0 resets it to 1 unless a load-more is
     * running.
     */
    int page = 1;
    /**
     * "我的明细" sets it to the user id, and "班级明细" sets it to an empty string. The ranking title
     * never sets it, so it stays null there.
     */
    private String stuId;//班级明细传空 我的明细传用户ID
    private SharedPreferencesHelper shared;
    private String flag;

    /**
     * flag must be "phb" or "mx" for initData to build an adapter. The title must match one of the
     * three titles checked in initData, or no request is sent.
     */
    public static ListFragment newInstance(String title, String flag, String classid) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("classidteacher", classid);
        args.putString("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, getView());
        //网络参数
        token = UserUtils.getInstance().getUser().getResult().getToken();
        //获取班级信息
        classId = getArguments().getString("classidteacher");
        //获取用户id
        userId = UserUtils.getInstance().getUser().getResult().getId() + "";
        //获取标题
        mTitle = getArguments().getString("title");
        flag = getArguments().getString("flag");

    }

    @Override
    protected void initData() {
        try {
            mDataHonor = new ArrayList<>();
            MyGridLayoutManager mLayoutManager = new MyGridLayoutManager(MyApplication.getContextObject(), 1, OrientationHelper.VERTICAL, false);
            honorRecycler.setLayoutManager(mLayoutManager);
            // A flag other than "phb" or "mx" leaves mHonorAdapter null. Any exception in this
            // method is only printed by the catch below.
            if (flag.equals("phb")) {
                mHonorAdapter = new HonorAdapter(MyApplication.getContextObject(), R.layout.honor_item_phb, "phb", userId);
            }
            if (flag.equals("mx")) {
                mHonorAdapter = new HonorAdapter(MyApplication.getContextObject(), R.layout.honor_item_mx, "mx");
            }
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(mHonorAdapter);

            Log.e("title", mTitle);
            Log.e("classIDd", classId + "0000");

            // Only the ranking list gets the honor_top header row.
            if (mTitle.equals("点赞排行榜")) {
                View header = LayoutInflater.from(MyApplication.getContextObject()).inflate(R.layout.honor_top, null, false);
                mLRecyclerViewAdapter.addHeaderView(header);
            }
            honorRecycler.setAdapter(mLRecyclerViewAdapter);
            DividerDecoration divider = new DividerDecoration.Builder(getContext())
                    .setHeight(R.dimen.dp_1)
                    .setColorResource(R.color.d_three)
                    .build();
            honorRecycler.addItemDecoration(divider);
            honorRecycler.setHasFixedSize(true);
            // The first load goes through mHandler, not through a direct call, so the request is
            // made in handleMessage after initData returns.
            if (mTitle.equals("点赞排行榜")) {
                mHandler.sendEmptyMessage(1);
            }
            if (mTitle.equals("我的明细")) {
                stuId = userId;
                mHandler.sendEmptyMessage(0);
            }
            if (mTitle.equals("班级明细")) {
                stuId = "";
                mHandler.sendEmptyMessage(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        honorRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always starts over. Message 0 then resets page to 1, and both
                // messages clear the old rows.
                isLoadMore = false;
                if (mTitle.equals("点赞排行榜")) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
        if (flag.equals("phb")) {
            // Ranking has no paging, so load-more is turned off and page stays at 1 for it.
            honorRecycler.setLoadMoreEnabled(false);
        }
        if (flag.equals("mx")) {
            honorRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The flag keeps handleMessage from clearing the rows, and page moves one
                    // ahead, so the next detail page is added below the current ones.
                    isLoadMore = true;
                    page++;
                    mHandler.sendEmptyMessage(0);
                }
            });
        }
    }

    private void httpPost(String mode, String flag) {
        // Sends a page size of "10". The same 10 is passed to refreshComplete when the response
        // arrives.
        call = RetrofitBean.getApi2().getHonor(mode, token, classId, page + "", "10", stuId);
        call.enqueue(new SimpleCallBack(flag) {

            @Override
            protected void showData(int code, String body) {
                super.showData(code, body);
                try {
                    // Here flag is this method's parameter, not the fragment field. It picks how
                    // the body is parsed: "phb" replaces the rows through setDataList, and "mx"
                    // appends them through addAll.
                    if (flag.equals("phb")) {
                        Honor honor = new Gson().fromJson(body, Honor.class);
                        mDataHonor.addAll(honor.getResult());
                        mHonorAdapter.setDataList(honor.getResult());
                        // honorRecycler is null once the bindings are cleared, so a response that
                        // arrives after that skips the call.
                        if (honorRecycler != null)
                            honorRecycler.refreshComplete(10);
                    }
                    if (flag.equals("mx")) {
                        HonorMx mx = new Gson().fromJson(body, HonorMx.class);
                        mDataHonor.addAll(mx.getResult());
                        mHonorAdapter.addAll(mx.getResult());
                        honorRecycler.refreshComplete(10);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (honorRecycler != null)
                        honorRecycler.refreshComplete(10);
                }
            }

            @Override
            protected void showData(String netError) {
                super.showData(netError);
                try {
                    if (honorRecycler != null) {
                        honorRecycler.refreshComplete(10);
                        // On a network error, load-more is turned off until setNoMore is changed
                        // again.
                        honorRecycler.setNoMore(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private WeakHandler mHandler = new WeakHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A detail request: page goes back to 1 and the rows are cleared, except when a
                // load-more asked for the next page.
                case 0://明细
                    if (!isLoadMore) {
                        page = 1;
                        mDataHonor.clear();
                        mHonorAdapter.clear();
                    }
                    httpPost("get_nice_list", "mx");

                    break;
                case 1://排行榜
                    // A ranking request. It never changes page, which only the detail path sets.
                    if (!isLoadMore) {
                        mDataHonor.clear();
                        mHonorAdapter.clear();
                    }
                    httpPost("get_class_nice_ranking", "phb");

                    break;

            }
        }

    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    /**
     * Empty, because loading starts from initData and from the refresh and load-more listeners.
     */
    @Override
    public void getData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_honor;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}
