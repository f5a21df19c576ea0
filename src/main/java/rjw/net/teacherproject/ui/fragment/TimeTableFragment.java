/*
 * Shows a teacher's class schedule for the current weekday. Once the view exists, the fragment
 * subscribes to login events and binds its views; each login change then refetches data. getData
 * reads today's weekday from the calendar, and HttpPost sends the stored token and class id to the
 * class-timetable endpoint. The reply is parsed as a JSON array of rows. For each row, only
 * today's column is taken, and the row's period label picks which of name1 to name8 shows the
 * course. Tapping to_table opens the full table, or the login screen when the user is not logged
 * in.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.r.http.cn.httpUrl.RetrofitBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rjw.net.baselibrary.base.BaseFragment;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.CommitParam;
import rjw.net.teacherproject.bean.EventBusBean.LoginStateChangedEvent;
import rjw.net.teacherproject.bean.Table;
import rjw.net.teacherproject.bean.TodayCourse;
import rjw.net.teacherproject.ui.activity.LoginActivity;
import rjw.net.teacherproject.ui.activity.TableActivity;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.UserUtils;

public class TimeTableFragment extends BaseFragment {
    private  String  classId;
    private  String  token;
    private CommitParam  commitParam;
    @BindView(R.id.title_timetable)
    TextView titleTimetable;
    @BindView(R.id.first)
    TextView first;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.second)
    TextView second;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.third)
    TextView third;
    @BindView(R.id.name3)
    TextView name3;
    @BindView(R.id.fourth)
    TextView fourth;
    @BindView(R.id.name4)
    TextView name4;
    @BindView(R.id.all_timetable)
    TextView allTimetable;
    @BindView(R.id.enter_timetable)
    ImageView enterTimetable;
    @BindView(R.id.fifth)
    TextView fifth;
    @BindView(R.id.name5)
    TextView name5;
    @BindView(R.id.sixth)
    TextView sixth;
    @BindView(R.id.name6)
    TextView name6;
    @BindView(R.id.seventh)
    TextView seventh;
    @BindView(R.id.name7)
    TextView name7;
    @BindView(R.id.eigth)
    TextView eigth;
    @BindView(R.id.name8)
    TextView name8;
    @BindView(R.id.to_table)
     LinearLayout toTable;

    private List<TodayCourse> mDataList;
    /**
     * Overwritten for every row in the reply, so after the loop it holds only the last row's
     * course.
     */
    private TodayCourse mTodayCourse;
    private Table table;

    /**
     * The arguments are an empty Bundle. The fragment takes no parameters and reads its user data
     * from UserUtils when it loads.
     */
    public static TimeTableFragment getInstance() {
        TimeTableFragment fragment = new TimeTableFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_timetable;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        super.initView();
        // Registration is paired with the unregister in onDestroy. EventBus throws if the same
        // subscriber registers again before unregistering, so initView must run only once per
        // instance.
        EventBus.getDefault().register(this);
        // Binds against getView(), so the fragment's view must already be created when initView
        // runs.
        ButterKnife.bind(this,getView());
    }

    @Override
    protected void initData() {
        super.initData();
        mDataList = new ArrayList<>();
    }


    /**
     * Delivered on the main thread. It refetches only when the new state is logged in; after a
     * logout the old schedule stays on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangedEvent event) {
        if (UserUtils.getInstance().isLogin()) {
            token=  UserUtils.getInstance().getUser().getResult().getToken();
            getData();
        }
    }

    @Override
    public void getData() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7). For example, on a
        // Wednesday day is 4, and that value later selects the Wednesday getter for every row.
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        HttpPost(day);
    }

    @OnClick(R.id.to_table)
    public void onViewClicked() {
        // The login state is checked at click time, not at bind time, so the same button leads to
        // different screens before and after login.
        if (UserUtils.getInstance().isLogin()) {
            Log.d("sty", "isLogin: " + System.currentTimeMillis());
            mStartActivity(TableActivity.class);
        }else {
            mStartActivity(LoginActivity.class);
        }
    }


    private void HttpPost(int day) {
        // When nobody is logged in, no request is sent and the eight period texts keep whatever
        // they last showed.
        if (UserUtils.getInstance().isLogin()) {
            commitParam = new CommitParam();
            commitParam.setToken(UserUtils.getInstance().getUser().getResult().getToken());
            // Prefixing "" turns whatever getClassId returns into a String, so a null class id
            // becomes the text "null".
            commitParam.setClassId("" + UserUtils.getInstance().getUser().getResult().getClassId());

            Map map = commitParam.getClassS();
            // The token and class id travel in the map built by getClassS. The first two arguments
            // choose the server-side handler and the action.
            RetrofitBean.getApi2().getClassS("classc", "get_class_timetables", map).enqueue(new SimpleCallBack("课程表") {
                @Override
                protected void showData(int code, String body) {
                    super.showData(code, body);
                    try {
                        JsonParser parser = new JsonParser();
                        // If body is not a JSON array, this throws before the reset below runs.
                        // The catch then leaves the previous texts in place instead of the dashes.
                        JsonArray rows = parser.parse(body).getAsJsonArray();
                        Gson gson = new Gson();

                        // Only today's column is kept from each row, and the row's label decides
                        // which of name1 to name8 is written. Labels outside the eight cases are
                        // skipped. Periods absent from the response show "-", as in the layout.
                        for (TextView name : new TextView[]{name1, name2, name3, name4, name5, name6, name7, name8}) {
                            name.setText("-");
                        }
                        // Rows are handled in response order. If two rows carry the same period
                        // label, the later row's course overwrites the earlier one.
                        for (JsonElement row : rows) {
                            table = gson.fromJson(row, Table.class);
                            // Exactly one of these seven checks matches, because day is always
                            // between 1 and 7. That means mTodayCourse is always set for the
                            // current row before the switch.
                            if (day == Calendar.SUNDAY) {
                                mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqiri());

                            }

                            if (day == Calendar.MONDAY) {
                                mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqiyi());

                            }

                            if (day == Calendar.TUESDAY) {
                                mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqier());

                            }

                            if (day == Calendar.WEDNESDAY) {
                                mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqisan());

                            }
                            if (day == Calendar.THURSDAY) {
                                mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqisi());

                            }
                            if (day == Calendar.FRIDAY) {
                                mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqiwu());

                            }
                            if (day == Calendar.SATURDAY) {
                                mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqiliu());

                            }
                            // A switch on a null String throws NullPointerException. A row without
                            // a label therefore ends the loop through the catch, and later rows
                            // are not written.
                            switch (mTodayCourse.num) {
                                case "第一节课":
                                    // "" + getCourse() shows a null course as the text "null"
                                    // rather than keeping the dash.
                                    name1.setText("" + mTodayCourse.getCourse());

                                    break;
                                case "第二节课":
                                    name2.setText("" + mTodayCourse.getCourse());
                                    break;
                                case "第三节课":
                                    name3.setText("" + mTodayCourse.getCourse());

                                    break;
                                case "第四节课":
                                    name4.setText("" + mTodayCourse.getCourse());
                                    break;
                                case "第五节课":
                                    name5.setText("" + mTodayCourse.getCourse());
                                    break;
                                case "第六节课":
                                    name6.setText("" + mTodayCourse.getCourse());

                                    break;
                                case "第七节课":
                                    name7.setText("" + mTodayCourse.getCourse());

                                    break;
                                case "第八节课":
                                    name8.setText("" + mTodayCourse.getCourse());

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or mapping failure is only logged. Text views already written
                        // before the failure keep their new values.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy, not when the view is destroyed, so a login event could still
        // arrive between those two points.
        EventBus.getDefault().unregister(this);
    }
}
