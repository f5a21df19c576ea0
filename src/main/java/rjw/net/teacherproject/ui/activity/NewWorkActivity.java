/*
 * Shows a four-column grid of class papers, either homework or tests depending on the "title"
 * extra, and reloads it on several triggers. initData reads the token and class id from the "user"
 * preferences, builds the adapter chain and picks a handler message: 0 loads homework through
 * httpPost(), and 1 loads tests through httpPost(url). Pull-to-refresh, the two filter tabs, a
 * matching EventBus message and a test screen's result all reload by sending the message stored in
 * what. The filter strings finish and today are read when each request is built. Each successful
 * reply replaces both mDataStZy and the adapter rows, which must stay in step because taps index
 * mDataStZy by position.
 */
package rjw.net.teacherproject.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.WeakHandler;
import com.google.gson.Gson;
import com.r.http.cn.httpUrl.RetrofitBean;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import rjw.net.baselibrary.base.BaseActivity;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.MessageEvent;
import rjw.net.teacherproject.bean.ZYList;
import rjw.net.teacherproject.ui.adapter.WorkAdapter;
import rjw.net.teacherproject.utils.MyGridLayoutManager;
import rjw.net.teacherproject.utils.SimpleCallBack;

public class NewWorkActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.work_recycler)
    LRecyclerView workRecycler;
    @BindView(R.id.work_today)
    LinearLayout workToday;
    @BindView(R.id.work_all)
    LinearLayout workAll;
    /**
     * Last call built by either request method; each new request overwrites it.
     */
    private Call<ResponseBody> data;
    private String token;
    private String classId;

    /**
     * Passed to refreshComplete as the page size once a reply is handled.
     */
    private static final int REQUEST_COUNT = 10;

    /**
     * Set from the title extra: 0 for "work", 1 for "stcslist". It stays 0 for any other title,
     * which loads homework.
     */
    private int what;
    private WorkAdapter mWorkAdapter;
    /**
     * Mirror of the adapter rows. A tap on position n reads item n here, so both must hold the
     * same items in the same order.
     */
    private ArrayList<ZYList.ResultBean> mDataStZy;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private boolean isLoadMore = false;
    private static int mCurrentCounter = 0;
    private static final int TOTAL_COUNTER = 1000;
    private int page = 0;

    private String title;
    /**
     * Filter values sent with every request. The defaults match the today tab; the all tab sets
     * both to empty strings.
     */
    private String finish = "0";
    private String today = "1";
    /**
     * Every load goes through this handler, so all triggers share one path keyed by what. A
     * message other than 0 or 1 does nothing.
     */
    private WeakHandler mHandler = new WeakHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    httpPost();
                    break;
                case 1:
                    httpPost("get_class_papers_lists");
                    break;
            }
        }
    };

    @Override
    public void getData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_work;
    }

    @Override
    public void initView() {
        // Fills workRecycler and the tab views, which initData and setListener use directly.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        try {
            // Registered before the first load so a matching message can trigger a reload.
            // onDestroy unregisters it.
            EventBus.getDefault().register(this);
            mShared = new SharedPreferencesHelper(NewWorkActivity.this, "user");
            token = mShared.getSharedPreference("token", "").toString();
            classId = mShared.getSharedPreference("classid", 0).toString();
            // title selects both the request sent and the screen that a tap opens.
            title = getIntent().getStringExtra("title");
            mWorkAdapter = new WorkAdapter(this, R.layout.new_work_item, "work");
            // 4 columns, vertical orientation
            MyGridLayoutManager layoutManager = new MyGridLayoutManager(MyApplication.getContextObject(), 4, GridLayoutManager.VERTICAL, false);
            workRecycler.setLayoutManager(layoutManager);
            // The wrapper carries the click listener and refresh handling, while rows are added
            // and cleared through mWorkAdapter.
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(mWorkAdapter);
            workRecycler.setAdapter(mLRecyclerViewAdapter);
            mDataStZy = new ArrayList<>();

            if (title.equals("work")) {
                what = 0;
            }
            if (title.equals("stcslist")) {
                what = 1;
            }
            // Starts the first load through the same path that every later reload uses.
            mHandler.sendEmptyMessage(what);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setListener() {
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (title.equals("work")) {
                    Intent intent = new Intent(NewWorkActivity.this, STCSActivity.class);
                    intent.putExtra("title", "作业");
                    // The empty-string prefix turns each value into a string extra; for example,
                    // an isFinish of 1 is sent as "1".
                    intent.putExtra("isfinish", "" + mDataStZy.get(position).getIsFinish());
                    intent.putExtra("papersid", "" + mDataStZy.get(position).getPapersId());
                    intent.putExtra("finishid", "" + mDataStZy.get(position).getFinishId());
                    intent.putExtra("id", "" + mDataStZy.get(position).getId());
                    // Homework uses request code 101 and tests use 102; only 102 is checked on
                    // return.
                    startActivityForResult(intent, 101);
                }
                if (title.equals("stcslist")) {
                    Intent intent = new Intent(NewWorkActivity.this, STCSActivity.class);
                    intent.putExtra("title", "随堂测试");
                    intent.putExtra("papersid", "" + mDataStZy.get(position).getPapersId());
                    intent.putExtra("finishid", "" + mDataStZy.get(position).getFinishId());
                    intent.putExtra("isfinish", "" + mDataStZy.get(position).getIsFinish());
                    intent.putExtra("id", "" + mDataStZy.get(position).getId());
                    startActivityForResult(intent, 102);
                }
            }
        });
        // Only pull-to-refresh is used, and each refresh reloads the whole list.
        workRecycler.setLoadMoreEnabled(false);
        workRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHandler.sendEmptyMessage(what);
            }
        });
    }

    public void httpPost() {
        // The adapter is emptied with the list, so a tap while the reply is pending finds no row.
        mDataStZy.clear();
        mWorkAdapter.clear();
        // Requests the class homework list with "1" as the third argument and the current today
        // and finish filters.
        data = RetrofitBean.getApi2().getBJZY("get_class_papers_lists", token,
                "1", classId, today, finish);
        data.enqueue(new SimpleCallBack("获取班级作业列表") {
            @Override
            protected void showData(int code, String result) {
                super.showData(code, result);
                try {
                    // If parsing fails, the catch only prints, so the lists stay empty and
                    // refreshComplete is not reached.
                    ZYList bean = new Gson().fromJson(result, ZYList.class);
                    // Clearing again makes the reply replace, not append to, whatever is shown
                    // when it arrives.
                    mDataStZy.clear();
                    mWorkAdapter.clear();
                    mDataStZy.addAll(bean.getResult());
                    mWorkAdapter.addAll(bean.getResult());
                    // An empty result sets the recycler's no-more flag; a non-empty one leaves the
                    // flag as it was.
                    if (bean.getResult().size() == 0) workRecycler.setNoMore(true);
                    if (workRecycler != null) {
                        workRecycler.refreshComplete(REQUEST_COUNT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void showData(String error) {
                super.showData(error);
                try {
                    mDataStZy.clear();
                    mWorkAdapter.clear();
                    if (workRecycler != null) {
                        workRecycler.refreshComplete(REQUEST_COUNT);
                    }
                    workRecycler.setNoMore(true);
                    Toast.makeText(MyApplication.getContextObject(), error, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void showError(int code, Throwable e) {
                super.showError(code, e);
                emptyList();
            }
        });
    }

    /**
     * A failed or refused list request: the list on screen empties and the refresh ends.
     */
    private void emptyList() {
        mDataStZy.clear();
        mWorkAdapter.clear();
        workRecycler.refreshComplete(REQUEST_COUNT);
    }

    @OnClick({R.id.back, R.id.work_all, R.id.work_today})
    public void onViewClicked(View view) {
        // The two tabs swap the highlight and the filter pair, then reload. The chosen filters
        // also hold for every later reload from any trigger.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.work_all:
                workAll.setBackgroundResource(R.mipmap.bg_selete);
                workToday.setBackgroundResource(0);
                // For example, the all tab sends empty finish and today values, while the today
                // tab sends "0" and "1".
                finish = "";
                today = "";
                mHandler.sendEmptyMessage(what);
                break;
            case R.id.work_today:
                workToday.setBackgroundResource(R.mipmap.bg_selete);
                workAll.setBackgroundResource(0);
                finish = "0";
                today = "1";
                mHandler.sendEmptyMessage(what);
                break;
        }
    }

    /**
     * Only this exact message text triggers a reload, of whichever list this screen shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getMessage().equals("提交成功")) {
            mHandler.sendEmptyMessage(what);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            // After this, no further messages reach the finished screen.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Test list request, sent with "2" as its third argument. A refusal or a failed request empties
     * the list and ends the refresh, as in httpPost().
     */
    public void httpPost(final String url) {
        // The handler passes the same name used by the homework request, so the two requests
        // differ only in the third argument. Unlike httpPost(), the old rows are not cleared
        // before sending, so they stay visible and tappable until a reply arrives.
        data = RetrofitBean.getApi2().getBJZY(url, token,
                "2", classId, today, finish);
        data.enqueue(new SimpleCallBack("") {
            @Override
            protected void showData(int code, String result) {
                super.showData(code, result);
                try {
                    ZYList bean = new Gson().fromJson(result, ZYList.class);
                    mDataStZy.clear();
                    mWorkAdapter.clear();
                    mDataStZy.addAll(bean.getResult());
                    mWorkAdapter.addAll(bean.getResult());
                    // Unlike httpPost(), an empty test list does not set the no-more flag.
                    if (workRecycler != null) {
                        workRecycler.refreshComplete(REQUEST_COUNT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void showData(String error) {
                super.showData(error);
                emptyList();
                Toast.makeText(MyApplication.getContextObject(), error, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void showError(int code, Throwable e) {
                super.showError(code, e);
                emptyList();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                // A test screen reloads the list only when it returns result code 3. Homework
                // results, sent with 101, fall through without a reload.
                if (resultCode == 3) {
                    mHandler.sendEmptyMessage(what);
                }
                break;
        }
    }
}
