/*
 * Runs one live class session screen that, once a second, looks up the teacher host's address for
 * the stored class id and probes that host until the probe succeeds. On success it plays an RTMP
 * stream from that host and starts a second once-a-second poll whose responses carry praise
 * messages, pushed images and whether the class is still running. A side menu sends different
 * requests or opens different dialogs depending on the stored role string, including roll call, a
 * hand list, photo upload and a countdown or stopwatch. A touch overlay, shown by
 * openMotionClient, forwards finger positions as JSON over a TCP socket. Most requests go to
 * selectedIp, and several dialogs share the newDialog and mGridAdapter fields, so the dialog or
 * adapter built last is the one the handlers act on.
 */
package rjw.net.teacherproject.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl7.player.media.IjkPlayerView;
import com.google.gson.Gson;
import com.r.http.cn.httpUrl.RetrofitBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rjw.net.baselibrary.base.BaseActivity;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.baselibrary.utils.ToastUtils;
import rjw.net.baselibrary.widget.DMDialog;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.ALLStudent;
import rjw.net.teacherproject.bean.Action;
import rjw.net.teacherproject.bean.ClassIPBean;
import rjw.net.teacherproject.bean.CommitParam;
import rjw.net.teacherproject.bean.ImgDonwload;
import rjw.net.teacherproject.bean.JCTime;
import rjw.net.teacherproject.bean.Raise;
import rjw.net.teacherproject.bean.SKJS;
import rjw.net.teacherproject.bean.TeacherRaise;
import rjw.net.teacherproject.motion.MotionTcpSocketClient;
import rjw.net.teacherproject.ui.adapter.GridAdapter;
import rjw.net.teacherproject.utils.DensityUtil;
import rjw.net.teacherproject.utils.GlideLoadUtils;
import rjw.net.teacherproject.utils.Logger;
import rjw.net.teacherproject.utils.NetUtil;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.MyGridLayoutManager;

/**
 * One onClick handles views from the activity layout and from every inflated dialog, because each
 * builder registers this activity as the listener; a case only works after the method that binds
 * its views has run, for example edNum after showPop and chronometer after showTime.
 */
public class ClassBeginActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    @BindView(R.id.player_view)
    IjkPlayerView playerView;
    @BindView(R.id.cyng)
    ImageView cyng;
    @BindView(R.id.fl_control)
    FrameLayout mFlControl;
    @BindView(R.id.rl_class_over)
    RelativeLayout mRlClassOver;
    @BindView(R.id.back)
    ImageView back;

    /**
     * Opened on the "user" preference file in initData; role, user id and class id are read from
     * it once.
     */
    private SharedPreferencesHelper shared;
    /**
     * Role string read from preferences; the menu branches compare it with the literals "学生" and
     * "老师", and any other value makes those buttons only close the menu.
     */
    private String type;
    private String userId;
    /**
     * Icons of the side menu, looked up again each time showCbsRight inflates a new menu.
     */
    private ImageView qd, stcs, raise, nounderstand, talkfast, cygn2, close, closeDm;
    private Dialog bottomDialog;
    /**
     * Holds whichever request was enqueued last, because httpTestIp and both HttpPost overloads
     * assign it before enqueueing.
     */
    private Call<ResponseBody> data, dataGetIp;

    /**
     * Roll call list; it is cleared and refilled in place so an adapter built in showPop over this
     * same list sees new rows after notifyDataSetChanged.
     */
    private ArrayList<ALLStudent.ResultBean> mDataAll;
    /**
     * Hand list for the "js" popup, refreshed in place by the "raise" branch of HttpPost in the
     * same way.
     */
    private ArrayList<TeacherRaise.ResultBean> mDataRaise;
    private EditText edNum;
    /**
     * Shared by showPop and setData; each one replaces it, so a later notifyDataSetChanged only
     * refreshes the grid of the dialog built last.
     */
    private GridAdapter mGridAdapter;
    private RecyclerView recyclerView;
    private TextView start, jc, tv1, tv2, tv3, tv4;
    private LinearLayout djsLinear, mbLinear, chronometer_dao, startStop;
    private Chronometer chronometer;
    private MyGridLayoutManager manager;
    /**
     * Last lap entry; jcData keeps laps newest first because each one is inserted at index 0.
     */
    private JCTime jcTime;
    private File file;
    /**
     * Static, so the pre-N capture address outlives a recreated activity within the same process.
     */
    protected static Uri tempUri;
    private String classId;
    private ArrayList<JCTime> jcData;
    private String name;
    private File picture;
    Uri uri;

    /**
     * Raw display size in pixels; the dialog builders pass fractions of it through dip2px as if it
     * were dp.
     */
    int width;
    int height;
    /**
     * Every DMDialog popup is stored here, and each show method overwrites it, so close handlers
     * act on the dialog shown last.
     */
    DMDialog newDialog;
    /**
     * RTMP address; it stays empty until a probe succeeds, and playfunction refuses to start while
     * it is empty.
     */
    String path = "";
    Logger logger = new Logger();

    private CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds, built digit by digit by the keypad in setData and read by
     * startTimer.
     */
    private int timeMi = 0;
    /**
     * Timer dialog mode: 0 selects the countdown keypad, 1 the stopwatch lap list; it survives
     * between dialogs, so showTime opens in the last mode used.
     */
    private int flag = 0;
    /**
     * Stopwatch state for the start button: 0 stopped, 1 running.
     */
    private int st = 0;
    /**
     * Lap counter; only incremented here, so lap numbers keep rising across mode switches and
     * reopened timer dialogs.
     */
    private int jcNum = 0;
    /**
     * Number of students to call, starting at 5; the plus and minus buttons keep it between 1 and
     * numZrs.
     */
    private int num = 5;

    /**
     * Id of the last pushed image result; it is sent in every "js" poll and compared in
     * showNotificationManager to decide whether to replace the open image dialog.
     */
    private String zSId = "0";
    /**
     * Praise id from the last "js" response that carried a praise text, echoed back in the next
     * poll.
     */
    private static int pId;

    /**
     * Counts poll ticks; runnable adds one after each "js" request.
     */
    private int time = 0;
    /**
     * Last image url shown; starting empty means the first pushed url always opens a dialog.
     */
    private String url = "";
    private String zt = "";
    /**
     * Lets numZrs be set only from the first roll call response that returned students, so later
     * filtered calls cannot shrink the class size.
     */
    private boolean isFirst = true;
    private int numZrs = 0;
    /**
     * Filled by getTeacherIPFromServer and then used as host for the probe, the HttpPost calls,
     * the RTMP path and the quick answer screen.
     */
    private String selectedIp; //教师端IP
    /**
     * Main thread handler (the activity is constructed on it) that drives the state poll and the
     * quick answer countdown.
     */
    private Handler handler = new Handler();

    /**
     * Built once in openMotionClient; onTouch sends through it.
     */
    private MotionTcpSocketClient mSocketClient;
    //实例化Action对象，区分不同的动作
    private Action mAction;
    /**
     * Last sent touch point; move events send the offset from it rather than absolute coordinates.
     */
    private float mMotionPreX;      //Move初始X坐标
    private float mMotionPreY;      //Move初始Y坐标
    /**
     * Overlay size in pixels, filled only after layout and copied into mAction.
     */
    private int motionWidth;     //用户界面宽度
    private int motionHeight;    //用户界面高度

    @Override
    public int getLayoutId() {
        // Layout inflated by the base activity; the @BindView ids above must exist in it.
        return R.layout.activity_class_begin;
    }

    /**
     * Hands the pushed image url to ImgDonwload, which receives this activity as context.
     */
    private void onDownLoad(String url) {
        ImgDonwload.donwloadImg(this, url);
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        // Binds the @BindView fields and the @OnClick handler before anything reads them.
        ButterKnife.bind(this);
        // Posting to the view queues the runnable after the pending layout pass, so the sizes read
        // inside are not zero; the same mAction instance is then reused by openMotionClient and
        // onTouch.
        mFlControl.post(new Runnable() {
            @Override
            public void run() {
                if (mAction == null) {
                    mAction = new Action();
                }

                //布局完成后才能取到控件的宽高
                motionWidth = mFlControl.getWidth();
                motionHeight = mFlControl.getHeight();
                mAction.setAppWidth(motionWidth);
                mAction.setAppHeight(motionHeight);
            }
        });

    }

    @Override
    public void setListener() {
        // cyng clicks go to the shared onClick switch; overlay touches go to onTouch.
        cyng.setOnClickListener(this);
        mFlControl.setOnTouchListener(this);
    }

    @Override
    public void initData() {
        // Binds again, so views are bound even if this runs before initView.
        ButterKnife.bind(this);
        // One try covers the whole setup, so a failed read here also skips starting the class
        // state poll.
        try {
            //隐藏虚拟按键
            hideBottomUIMenu();
            shared = new SharedPreferencesHelper(this, "user");
            type = shared.getSharedPreference("type", "").toString();
            // Default 0 is turned into the string "0", so a missing id is sent as "0" instead of
            // null.
            userId = shared.getSharedPreference("userid", 0).toString();//id

            classId = shared.getSharedPreference("classid", 0).toString();//班级id
            try {
                // Read through mShared, not the local shared helper; a failure only leaves name
                // null.
                name = mShared.getSharedPreference("name", "").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("type", type);
            mDataAll = new ArrayList<>();
            mDataRaise = new ArrayList<>();

            //获取屏幕尺寸
            Display display = getWindowManager().getDefaultDisplay();
            // Pixel size of the default display, kept for sizing the popups.
            width = display.getWidth();
            height = display.getHeight();
            // Parameters for the generic HttpPost branch: the student id is the stored user id and
            // the qd id starts at "0".
            commitParam = new CommitParam();
            commitParam.setStudentId(userId);
            commitParam.setQdId("0");
            // Sent with every probe request as its type argument.
            ipTestType = "1";
            // Starts the polling loop; isNeedTestClassState starts true, so the first tick
            // performs a lookup.
            doAsSocketHandlerCheckClassState.post(runnableTestClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares touch forwarding: creates the sender pool, the action holder and the socket client
     * only if missing, shows the overlay so touches reach onTouch, then asks the client to
     * connect; a second call reuses the first client even when ip or port differ.
     */
    public void openMotionClient(String ip, int port) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mFlControl.setVisibility(View.VISIBLE);
        if (mAction == null) {
            mAction = new Action();
        }
        if (mSocketClient == null) {
            // The listener callbacks are left empty, so text coming back from the socket is
            // ignored here.
            mSocketClient = new MotionTcpSocketClient(ip, port, new MotionTcpSocketClient.TcpSocketListener() {
                @Override
                public void callBackContent(String content) {

                }

                @Override
                public void clearInputContent() {

                }
            });

        }
        // Called on every open, including after closeMotionClient closed the same client.
        mSocketClient.startTcpSocketConnect();
    }

    /**
     * Hides the overlay first, so no new touch is queued, then closes the socket; the client
     * object is kept for a later openMotionClient.
     */
    public void closeMotionClient() {
        mFlControl.setVisibility(View.GONE);
        mSocketClient.close();
    }

    /**
     * Drives runnableTestClass; its callbacks are removed in onDestroy.
     */
    private Handler doAsSocketHandlerCheckClassState = new Handler();
    /**
     * Gate for the lookup chain: true means the next tick may start one.
     */
    private boolean isNeedTestClassState = true;

    /**
     * Polling loop for the class state. It posts itself again every second until onDestroy removes
     * it, and does its work only if isNeedTestClassState is true. It clears the flag before
     * starting the lookup, so only one lookup and probe chain runs at a time. The failure paths set
     * the flag back to true, so a later tick retries.
     */
    Runnable runnableTestClass = new Runnable() {
        @Override
        public void run() {
            try {
                if (isNeedTestClassState) {
                    isNeedTestClassState = false;
                    getTeacherIPFromServer();//获取老师ip并探测
                }
                doAsSocketHandlerCheckClassState.postDelayed(this, 1000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private boolean isConnectOver = true;

    /**
     * Probes the host in selectedIp. A JSON object reply whose "error" is empty means the class is
     * live: the menu button appears, back and the class-over cover hide, the state poll starts,
     * the roll call list is fetched and playback begins. A non-empty error, an exception or a
     * network failure re-arms the gate and shows the class-over cover so the next tick looks up
     * and probes again.
     */
    private void httpTestIp() {

        data = RetrofitBean.getProbeApi(selectedIp).getIpTest(ipTestType, userId);
        data.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                logger.Log("ip测试", response.message());
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        logger.Log("ip测试", s);
                        Object json = new JSONTokener(s).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject o = (JSONObject) json;
                            // An empty "error" string counts as success; the message for failures
                            // is read from a separate "err" key.
                            if (o.getString("error").equals("")) {
                                // The parsed result is not used, but a result that is not a JSON
                                // object throws here and lands in the catch, which re-arms the
                                // retry.
                                JSONObject jsonObject = new JSONObject(o.getString("result"));
                                cyng.setVisibility(View.VISIBLE);
                                back.setVisibility(View.GONE);
                                mRlClassOver.setVisibility(View.GONE);

                                // Keeps the gate closed, so the lookup loop goes on ticking
                                // without probing again.
                                isNeedTestClassState = false;

                                // Starts the one-second state poll that reports to the teacher
                                // host.
                                handler.post(runnable);
                                path = "rtmp://" + selectedIp + "/live/test";
                                // Count "0" is sent as the roll call parameter to fetch the whole
                                // class list.
                                HttpPost("teacher/dianming", "allstudent", "0");

                                // Either check is enough to skip restarting a stream that is
                                // already playing or has just been started.
                                if (playerView.isPlaying() || isPlying) {
                                } else {
                                    playfunction();
                                }
                            } else {
                                isNeedTestClassState = true;
                                mRlClassOver.setVisibility(View.VISIBLE);
                                ToastUtils.showLong(o.getString("err"));
                            }
                        }
                    }
                } catch (Exception e) {
                    isNeedTestClassState = true;
                    mRlClassOver.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                } finally {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    isNeedTestClassState = true;
                    mRlClassOver.setVisibility(View.VISIBLE);
                    logger.Log("ip失败", t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                }
            }
        });
    }


    /**
     * 从服务器获取教师ip并测试
     */
    private void getTeacherIPFromServer() {
        // Looks up the teacher host for the stored class id with the user's token. A parsed result
        // stores the ip and chains straight into httpTestIp, which decides whether to re-arm the
        // poll gate; business and network errors re-arm it here and show the class-over cover.
        Map<String, Object> map = new HashMap<>();
        map.put("class_id", classId);
        map.put("token", UserUtils.getInstance().getUser().getResult().getToken());
        NetUtil.getRHttp().apiUrl("api/smartclass/selAicalssLocalip")
                .addParameter(map).post()
                .build().request(new RHttpCallback<ClassIPBean.ResultBean>() {
            @Override
            public void onSuccess(ClassIPBean.ResultBean data) {
                selectedIp = data.getIp();
                //测试探测server是否存活
                httpTestIp();
            }

            @Override
            public void onBusinessError(int code, String msg) {
                super.onBusinessError(code, msg);
                mRlClassOver.setVisibility(View.VISIBLE);
                isNeedTestClassState = true;
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }

            @Override
            public void onError(Throwable tr) {
                super.onError(tr);
                mRlClassOver.setVisibility(View.VISIBLE);
                isNeedTestClassState = true;
            }
        });
    }


    /**
     * State poll: sends one "js" request per second without waiting for the previous reply, counts
     * ticks in time and reschedules itself until onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                HttpPost("", "js", "");
                time++;
                handler.postDelayed(this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        playerView.onDestroy();
        isPlying = false;
        doAsSocketHandlerCheckClassState.removeCallbacks(runnableTestClass);
    }

    /**
     * Set when playfunction starts playback and cleared when a failed request stops it or the
     * screen is destroyed; checked together with the player's own state before restarting.
     */
    boolean isPlying = false;

    /**
     * Plays path in the full-screen player and hides the class-over cover; called from a
     * successful probe and from a "js" reply that reports a running class.
     */
    void playfunction() {
        if (path == "") {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_LONG).show();
            return;
        }
        Log.e("path", path);

        //无标题
        mRlClassOver.setVisibility(View.GONE);
        // The player is initialised again on every start, with an empty title, forced full screen
        // and media quality 0.
        playerView
                .init()
                .setTitle("")
                .alwaysFullScreen()
                .setVideoPath(path)
                .setMediaQuality(0)
                .start();
        isPlying = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.teacher_pop_start_dm:
                // The number typed or set with plus and minus is sent as the roll call count.
                HttpPost("teacher/dianming", "allstudent", edNum.getText().toString());
                break;
            case R.id.close_dm:
                // Close and re-query run only when the dialog is still showing, so a second tap
                // does nothing.
                if (newDialog.isShowing()) {
                    newDialog.dismiss();
                    HttpPost("teacher/dianming", "allstudent", "0");//重新查询
                }
                break;
            case R.id.iv_jia:
                // Example: with numZrs 30, num goes 5, 6 and so on up to 30, and the next press
                // only shows the toast; while numZrs is still 0 every press shows the toast.
                if (num >= numZrs) {
                    Toast.makeText(this, "班级没有那么多人哦", Toast.LENGTH_SHORT).show();
                } else {
                    num = num + 1;
                    Log.e("num", num + "");
                    edNum.setText(num + "");
                }
                break;
            case R.id.iv_jian:
                // Lower bound of one student; each change is mirrored into edNum.
                if (num == 1) {
                    Toast.makeText(this, "最少点名一个人哦", Toast.LENGTH_SHORT).show();
                } else {
                    num = num - 1;
                    edNum.setText(num + "");
                }
                break;
            case R.id.linear_djs:
                // Switches the timer dialog to countdown mode: hides and stops the stopwatch,
                // rebuilds the grid as the keypad and resets the start button to its stopped
                // state.
                flag = 0;
                chronometer.setVisibility(View.GONE);
                chronometer_dao.setVisibility(View.VISIBLE);
                startStop.setVisibility(View.GONE);
                djsLinear.setBackgroundResource(R.drawable.yjbiankuang_green2_left);
                mbLinear.setBackgroundResource(R.drawable.yjbiankuang_green_right);
                chronometer.stop();
                setData();
                start.setText("开始");
                st = 0;
                break;
            case R.id.linear_mb:
                // Switches to stopwatch mode: a new empty lap list is created before setData so
                // the lap adapter is built over it, and any running countdown is cancelled.
                flag = 1;
                jcData = new ArrayList<>();
                chronometer_dao.setVisibility(View.GONE);
                chronometer.setVisibility(View.VISIBLE);
                stopTimer();
                setData();
                startStop.setVisibility(View.VISIBLE);
                djsLinear.setBackgroundResource(R.drawable.yjbiankuang_green_left);
                mbLinear.setBackgroundResource(R.drawable.yjbiankuang_green2_right);
                break;
            case R.id.start:
                if (st == 0) {
                    // Resetting the base to now makes each start count from zero; stopping keeps
                    // no elapsed time.
                    chronometer.setBase(SystemClock.elapsedRealtime());

                    chronometer.start();
                    start.setText("停止");
                    st = 1;
                } else {
                    chronometer.stop();
                    start.setText("开始");
                    st = 0;
                }
                break;
            case R.id.close:
                // Stops both timers before closing so nothing keeps writing to the views of the
                // closed dialog.
                stopTimer();
                chronometer.stop();
                if (newDialog.isShowing()) {
                    newDialog.dismiss();
                    HttpPost("teacher/dianming", "allstudent", "0");//重新查询
                }
                break;
            case R.id.jc:
                jcNum++;
                // Example: the third lap taken at 01:05 becomes entry ("3", "01:05") at the top of
                // the list.
                jcTime = new JCTime(jcNum + "", chronometer.getText().toString());
                jcData.add(0, jcTime);
                if (mGridAdapter != null) {
                    mGridAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.cyng:
                // Opens the side menu, which hides this button until it is dismissed.
                showCbsRight();
                break;
            case R.id.qd:
                // Role decides the action: one role posts a quick answer with the given toast
                // text, the other opens the roll call popup.
                if (type.equals("学生")) {
                    HttpPost("qiangda", "抢答成功", "");
                }
                if (type.equals("老师")) {
                    showPop("dm");
                }
                bottomDialog.dismiss();
                cyng.setVisibility(View.VISIBLE);
                break;
            case R.id.stcs:
                cyng.setVisibility(View.VISIBLE);
                if (type.equals("学生")) {
                    // One role opens NewWorkActivity with title "stcslist"; the other takes a
                    // photo to upload.
                    Intent intent = new Intent(ClassBeginActivity.this, NewWorkActivity.class);
                    intent.putExtra("title", "stcslist");
                    startActivity(intent);
                }
                if (type.equals("老师")) {
                    takephotos();
                }
                bottomDialog.dismiss();
                break;
            case R.id.raise:
                if (type.equals("学生")) {
                    HttpPost("jishou", "举手成功", "");
                }
                if (type.equals("老师")) {
                    // The hand list request is sent before the popup opens; the popup shows the
                    // current list and refreshes when the reply fills mDataRaise.
                    HttpPost("tiwen/list", "raise", "");
                    showPop("js");
                }
                bottomDialog.dismiss();
                cyng.setVisibility(View.VISIBLE);
                break;
            case R.id.nounderstand:
                if (type.equals("学生")) {
                    HttpPost("tingbudong", "听不懂提交成功", "");
                }
                if (type.equals("老师")) {
                    // Refreshes the whole class list and then opens the popup in "zx" mode over
                    // it.
                    HttpPost("teacher/dianming", "allstudent", "0");//重新查询
                    showPop("zx");
                }
                bottomDialog.dismiss();
                cyng.setVisibility(View.VISIBLE);
                break;
            case R.id.talk_fast:
                if (type.equals("学生")) {
                    HttpPost("jiangtaikuai", "讲太快提交成功", "");
                }
                if (type.equals("老师")) {
                    // One role posts a feedback request; the other opens the countdown and
                    // stopwatch dialog.
                    showTime();
                }
                bottomDialog.dismiss();
                cyng.setVisibility(View.VISIBLE);
                break;
            case R.id.cygn2:
                cyng.setVisibility(View.VISIBLE);
                bottomDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the camera with request code 1. From N on the photo is written to image.jpg in the
     * external cache through a FileProvider address; before N it goes to image.jpg at the external
     * storage root through tempUri. The provider authority string is repeated in onActivityResult
     * and both must match.
     */
    public void takephotos() {
        //        创建File对象用于存储拍照后的图片
        file = new File(getExternalCacheDir(), "image.jpg");
        tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //在Android 7.0以上，不能使用Uri.fromFile(file) 方法访问File文件，会报FileUriExposedException，需要使用FileProvider
            Uri uriForFile = FileProvider.getUriForFile(this, "rjw.net.teacherproject.fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);

        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        }
        startActivityForResult(intent, 1);

    }

    /**
     * Uploads the photo to the teacher host as multipart form data: the user id as a plain text
     * part and the file as part "file"; either outcome only logs and shows a toast.
     */
    private void HttpPost(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part pic = MultipartBody.Part.createFormData("file", file.getName(), photo);

        data = RetrofitBean.getApi(selectedIp).setPhoto(requestBody, pic);
        data.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Log.e("上传照片", response.body().string());
                    Toast.makeText(ClassBeginActivity.this, "拍照上传成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    Log.e("上传照片失败", t.getMessage());
                    Toast.makeText(ClassBeginActivity.this, "拍照上传失败", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                }
            }
        });
    }


    /**
     * Builds a new side menu on each open, anchored to the right edge. One role gets teacher icons
     * on every button except cygn2; for any other role the qd button is hidden. The menu button is
     * hidden while the menu is open and brought back by the dismiss listener, whichever way the
     * menu closes.
     */
    public void showCbsRight() {

        try {

            bottomDialog = new Dialog(this, R.style.dialog);
            View contentView = View.inflate(this, R.layout.sk_right_pop, null);
            qd = (ImageView) contentView.findViewById(R.id.qd);
            stcs = (ImageView) contentView.findViewById(R.id.stcs);
            raise = (ImageView) contentView.findViewById(R.id.raise);
            nounderstand = (ImageView) contentView.findViewById(R.id.nounderstand);
            talkfast = (ImageView) contentView.findViewById(R.id.talk_fast);
            cygn2 = (ImageView) contentView.findViewById(R.id.cygn2);
            qd.setOnClickListener(this);
            stcs.setOnClickListener(this);
            raise.setOnClickListener(this);
            nounderstand.setOnClickListener(this);
            talkfast.setOnClickListener(this);
            cygn2.setOnClickListener(this);

            if (type.equals("老师")) {
                qd.setImageResource(R.mipmap.techer_dm);
                stcs.setImageResource(R.mipmap.teacher_photo);
                raise.setImageResource(R.mipmap.teacher_raise);
                nounderstand.setImageResource(R.mipmap.teacher_look);
                talkfast.setImageResource(R.mipmap.teacher_time);
            } else {
                qd.setVisibility(View.GONE);
            }

            bottomDialog.setContentView(contentView);
            bottomDialog.getWindow().setGravity(Gravity.RIGHT);
            bottomDialog.getWindow().setWindowAnimations(R.style.RightDialog_Animation);
            bottomDialog.show();
            cyng.setVisibility(View.GONE);
            bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cyng.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in initData; only the generic branch of HttpPost uses it.
     */
    private CommitParam commitParam;
    /**
     * Probe type, set to "1" in initData.
     */
    private String ipTestType;

    /**
     * tost picks the request and, in the generic case, is also the success toast. "allstudent"
     * sends pm as the roll call count, "raise" asks for the hand list, "js" sends the state poll
     * with the last result and praise ids, and any other value posts the commit parameters to api.
     * The reply is handled by the matching branch below.
     */
    public void HttpPost(String api, String tost, String pm) {
        // Built on every call, though only the generic branch sends it.
        Map<String, String> URLParams = commitParam.createCommitParams();

        if (tost.equals("allstudent")) {
            data = RetrofitBean.getApi(selectedIp).getBJ2(api, "0", userId, pm, "");
        } else if (tost.equals("raise")) {
            data = RetrofitBean.getApi(selectedIp).getBJ2(api, "", "", "", "0");
        } else if (tost.equals("js")) {
            data = RetrofitBean.getApi(selectedIp).setQQ(userId, userId, zSId, pId + "");
        } else {
            data = RetrofitBean.getApi(selectedIp).getQD(api, URLParams);
        }
        data.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();

                    Gson gson = new Gson();
                    if (tost.equals("allstudent")) {
                        // The list is cleared before the checks, so an error or an empty reply
                        // leaves the popup empty.
                        mDataAll.clear();
                        JSONObject jsonObject = new JSONObject(s);
                        // Only a reply with an empty "error" and a positive "number" fills the
                        // list.
                        if (jsonObject.getString("error").equals("") && jsonObject.getInt("number") > 0) {
                            ALLStudent allStudents = gson.fromJson(s, ALLStudent.class);
                            mDataAll.addAll(allStudents.getResult());
                            if (mGridAdapter != null) {
                                mGridAdapter.notifyDataSetChanged();
                            }

                            if (isFirst) {
                                isFirst = false;
                                numZrs = mDataAll.size();
                            }
                        }

                    } else if (tost.equals("raise")) {
                        JSONObject jsonObject = new JSONObject(s);
                        mDataRaise.clear();
                        // A result that is exactly the text [""] is treated as an empty hand list.
                        if (jsonObject.getString("error").equals("") && !jsonObject.getString("result").equals("[\"\"]")) {
                            TeacherRaise teacherRaise = gson.fromJson(s, TeacherRaise.class);
                            mDataRaise.addAll(teacherRaise.getResult());
                            if (mGridAdapter != null) {
                                mGridAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (tost.equals("js")) {

                        JSONObject jsonObject = new JSONObject(s);
                        // A non-empty praise text is shown, and its id is kept for the next poll.
                        if (!TextUtils.isEmpty(jsonObject.getString("praise"))) {
                            Toast.makeText(MyApplication.getContextObject(), jsonObject.getString("praise"), Toast.LENGTH_SHORT).show();
                            pId = jsonObject.getInt("praise_id");
                        }
                        if (jsonObject.getString("error").equals("") && !(jsonObject.getInt("len") == 0)) {

                            skjs = gson.fromJson(s, SKJS.class);
                            showNotificationManager("http://" + skjs.getResult().getUrl());
                        }
                        // The state arrives as a JSON string nested inside the reply; a class_id
                        // of 0 means the class has ended, so the cover shows and the menu hides.
                        String state = jsonObject.getString("zhuangtai");
                        JSONObject object = new JSONObject(state);
                        if (object.getInt("class_id") == 0) {
                            mRlClassOver.setVisibility(View.VISIBLE);
                            cyng.setVisibility(View.GONE);
                        } else {
                            // A running class restarts playback when it is not already playing,
                            // for example after a failed request stopped it.
                            if (playerView.isPlaying() || isPlying) {
                            } else {
                                playfunction();
                            }
                            mRlClassOver.setVisibility(View.GONE);
                            cyng.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Generic reply: a toast with the tost text appears only when the error is
                        // empty and a result is present.
                        Raise raise = gson.fromJson(s, Raise.class);
                        if (raise.getError().equals("") && !(raise.getResult() == null)) {
                            Toast.makeText(ClassBeginActivity.this, tost, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("eeeIOExceptioneeeee", e.getMessage());

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Any failed request of any kind stops a playing stream; the next "js" reply for a
                // running class restarts it.
                try {
                    zt = "";
                    if (playerView.isPlaying()) {
                        playerView.stop();
                        isPlying = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                }
            }
        });
    }

    /**
     * Last parsed image push; showNotificationManager reads its id, so it must be assigned before
     * that call, as the "js" branch does.
     */
    private SKJS skjs;

    /**
     * Shows the pushed image. A new result id replaces the open dialog. The dialog is only built
     * and shown when url differs from the last shown one, so polls repeating the same url neither
     * pop it again nor replace the field that its buttons dismiss.
     */
    public void showNotificationManager(String url)
    {
        try
        {
            // A content view is inflated and loaded on every call, even when the url matches and
            // no dialog is shown.
            View contentView = View.inflate(this, R.layout.item_time_iv, null);
            ImageView jsqItemIv = contentView.findViewById(R.id.jsq_item_iv);
            GlideLoadUtils.getInstance().glideLoad(this, url, jsqItemIv, R.color.default_bg);
            TextView load = contentView.findViewById(R.id.load);
            TextView nosure = contentView.findViewById(R.id.nosure);
            load.setVisibility(View.VISIBLE);
            nosure.setVisibility(View.VISIBLE);
            jsqItemIv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            contentView.setBackgroundColor(Color.WHITE);
            // A different result id closes the open image dialog before the field is reused.
            if (!zSId.equals(skjs.getResult().getId() + "") && newDialog != null)
            {
                newDialog.dismiss();
                newDialog.cancel();
                newDialog = null;
            }
            zSId = skjs.getResult().getId() + "";
            if (!this.url.equals(url))
            {
                this.url = url;
                // Example: on a 1920 by 1080 display, 640 and 540 are passed to dip2px as the
                // dialog size.
                newDialog = new DMDialog(ClassBeginActivity.this, DensityUtil.dip2px(this, width / 3), DensityUtil.dip2px(this, height / 2), contentView, R.style.dialog);
                newDialog.setCancelable(true);
                newDialog.show();
            }
            nosure.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Both buttons close the dialog held in newDialog and clear the field; the
                    // download button also saves the image at url.
                    newDialog.dismiss();
                    newDialog.cancel();
                    newDialog = null;
                }
            });
            load.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    newDialog.dismiss();
                    newDialog.cancel();
                    newDialog = null;

                    onDownLoad(url);
                }
            });

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * Shows the stcs layout in a cancelable dialog sized from the screen minus 200, which is
     * passed to dip2px as dp.
     */
    public void showQd() {
        View contentView = View.inflate(this, R.layout.activity_stcs, null);
        newDialog = new DMDialog(ClassBeginActivity.this, DensityUtil.dip2px(this, width - 200), DensityUtil.dip2px(this, height - 200), contentView, R.style.dialog);
        newDialog.setCancelable(true);
        newDialog.show();
    }

    /**
     * Builds the six-column student grid dialog. "dm" keeps the count controls for random roll
     * call, while "zx" and "js" hide them. "js" binds the grid to the hand list and any other mode
     * to the class list. The dialog cannot be cancelled, so it closes through close_dm.
     */
    public void showPop(String zt) {
        try {
            View contentView = View.inflate(this, R.layout.sjdm_pop, null);
            closeDm = (ImageView) contentView.findViewById(R.id.close_dm);
            RecyclerView teacherPopRecycler = contentView.findViewById(R.id.teacher_pop_recycler);
            TextView teacherPopTitle = contentView.findViewById(R.id.teacher_pop_title);
            ImageView ivJian = contentView.findViewById(R.id.iv_jian);
            ImageView ivJia = contentView.findViewById(R.id.iv_jia);
            TextView xzTv = contentView.findViewById(R.id.teacher_pop_xz_tv);
            LinearLayout teacherPopLinear = contentView.findViewById(R.id.teacher_pop_linear);
            TextView teacherPopStartDm = contentView.findViewById(R.id.teacher_pop_start_dm);

            if (zt.equals("dm")) {
                teacherPopTitle.setText("随机点名");
            }
            if (zt.equals("zx")) {
                teacherPopTitle.setText("在线查看");
                xzTv.setVisibility(View.GONE);
                teacherPopLinear.setVisibility(View.GONE);
                teacherPopStartDm.setVisibility(View.GONE);
            }
            if (zt.equals("js")) {
                teacherPopTitle.setText("举手");
                xzTv.setVisibility(View.GONE);
                teacherPopLinear.setVisibility(View.GONE);
                teacherPopStartDm.setVisibility(View.GONE);
            }
            // Replaced on each popup; the plus, minus and start handlers use the copy from the
            // popup shown last.
            edNum = contentView.findViewById(R.id.ed_num);
            teacherPopRecycler.setLayoutManager(new MyGridLayoutManager(ClassBeginActivity.this, 6, GridLayoutManager.VERTICAL, false));
            if (zt.equals("js")) {
                mGridAdapter = new GridAdapter(ClassBeginActivity.this, mDataRaise, "js", true, true);
            } else {
                mGridAdapter = new GridAdapter(ClassBeginActivity.this, mDataAll, "sjdm", true);
            }
            teacherPopRecycler.setAdapter(mGridAdapter);
            closeDm.setOnClickListener(this);
            ivJia.setOnClickListener(this);
            ivJian.setOnClickListener(this);
            teacherPopStartDm.setOnClickListener(this);

            newDialog = new DMDialog(ClassBeginActivity.this, DensityUtil.dip2px(this, width / 3), DensityUtil.dip2px(this, height - 200), contentView, R.style.dialog);
            newDialog.setCancelable(false);
            newDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the timer dialog views into fields that onClick, setData and the countdown write to,
     * builds the grid for the current mode, and shows the dialog. It cannot be cancelled, so it
     * closes through the close button, which also stops both timers.
     */
    public void showTime() {
        View contentView = View.inflate(this, R.layout.teacher_time, null);
        djsLinear = (LinearLayout) contentView.findViewById(R.id.linear_djs);
        mbLinear = (LinearLayout) contentView.findViewById(R.id.linear_mb);
        startStop = (LinearLayout) contentView.findViewById(R.id.start_stop);
        recyclerView = contentView.findViewById(R.id.recycleview);
        chronometer_dao = (LinearLayout) contentView.findViewById(R.id.chronometer_dao);
        chronometer = (Chronometer) contentView.findViewById(R.id.chronometer);
        start = contentView.findViewById(R.id.start);
        jc = contentView.findViewById(R.id.jc);
        close = contentView.findViewById(R.id.close);
        tv1 = contentView.findViewById(R.id.tv1);
        tv2 = contentView.findViewById(R.id.tv2);
        tv3 = contentView.findViewById(R.id.tv3);
        tv4 = contentView.findViewById(R.id.tv4);

        setData();
        djsLinear.setOnClickListener(this);
        mbLinear.setOnClickListener(this);
        close.setOnClickListener(this);
        start.setOnClickListener(this);
        jc.setOnClickListener(this);

        newDialog = new DMDialog(ClassBeginActivity.this, DensityUtil.dip2px(this, width / 3), DensityUtil.dip2px(this, height - 200), contentView, R.style.dialog);
        newDialog.setCancelable(false);
        newDialog.show();
    }

    /**
     * m is in milliseconds. The timer is built only while the field is null, so a later call with
     * a different m reuses the old duration until stopTimer or the timer's end clears it.
     */
    private void startTimer(int m) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(m, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Formatting the remaining time in GMT turns it into a plain duration.
                    // Example: 754000 ms gives "12:34", so the four digit views show 1, 2, 3 and
                    // 4, skipping the colon at index 2.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String time = dateFormat.format(millisUntilFinished);
                    tv1.setText(time.substring(0, 1));
                    tv2.setText(time.substring(1, 2));
                    tv3.setText(time.substring(3, 4));
                    tv4.setText(time.substring(4, 5));
                }

                @Override
                public void onFinish() {
                    // Clearing the field lets the next start build a new timer with the current
                    // timeMi.
                    countDownTimer = null;
                    tv1.setText("0");
                    tv2.setText("0");
                    tv3.setText("0");
                    tv4.setText("0");
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Cancels and clears the timer so the next startTimer builds a new one from timeMi.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Index of the next digit slot, 0 to 3; it returns to 0 when the grid is rebuilt and after
     * start or stop.
     */
    private int fg = 0;

    /**
     * Rebuilds the grid for the current mode: a 3-column keypad that cannot scroll for the
     * countdown, or a 1-column list of jcData laps for the stopwatch. Only countdown mode reacts
     * to item clicks.
     */
    public void setData() {
        // The two arrays are parallel: grid position i shows image i and stands for digit
        // shuXl[i], so rows read 7 8 9, 4 5 6, 1 2 3, then stop at position 9, 0 and start at
        // position 11.
        int[] shuXlmg = {R.mipmap.seven, R.mipmap.enght, R.mipmap.nine, R.mipmap.fore, R.mipmap.five,
                R.mipmap.six, R.mipmap.one, R.mipmap.two, R.mipmap.three, R.mipmap.stop, R.mipmap.zero, R.mipmap.start};
        final int[] shuXl = {7, 8, 9, 4, 5, 6, 1, 2, 3, -1, 0, -2};
        String[] empty = new String[]{};
        if (flag == 0) {
            manager = new MyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            manager.setScrollEnabled(false);
            mGridAdapter = new GridAdapter(this, shuXlmg, "time", empty);
        }
        if (flag == 1) {
            manager = new MyGridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
            mGridAdapter = new GridAdapter(this, jcData, "time2", "time");
        }
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mGridAdapter);
        fg = 0;
        mGridAdapter.setOnItemClickListener(new GridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (flag == 0) {
                    // Start runs the countdown with the entered time and makes the next digit
                    // begin a new entry.
                    if (position == 11) {
                        startTimer(timeMi);
                        fg = 0;
                    } else if (position == 9) {
                        // Stop clears the display and the timer; timeMi keeps its value until a
                        // new first digit replaces it.
                        fg = 0;
                        tv1.setText("0");
                        tv2.setText("0");
                        tv3.setText("0");
                        tv4.setText("0");
                        stopTimer();
                    } else {
                        // Digits fill tens of minutes, minutes, tens of seconds and seconds in
                        // turn. Example: 2, 5, 3, 0 gives 1200000 + 300000 + 30000 + 0 = 1530000
                        // ms, shown as 25:30; presses after the fourth digit only advance fg.
                        if (fg == 0) {
                            // Only the first slot is limited, to 0 through 6; the rejected digit
                            // leaves fg at 0.
                            if (shuXl[position] > 6) {
                                fg = 0;
                                Toast.makeText(ClassBeginActivity.this, "最多可设置60分钟哦", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            tv1.setText(shuXl[position] + "");
                            // The first digit sets timeMi instead of adding, so it starts a new
                            // entry.
                            timeMi = shuXl[position] * 10 * 60 * 1000;
                        }
                        if (fg == 1) {
                            tv2.setText(shuXl[position] + "");
                            timeMi += shuXl[position] * 60 * 1000;
                        }
                        if (fg == 2) {
                            tv3.setText(shuXl[position] + "");
                            timeMi += shuXl[position] * 10 * 1000;
                        }
                        if (fg == 3) {
                            tv4.setText(shuXl[position] + "");
                            timeMi += shuXl[position] * 1000;
                        }
                        fg++;
                    }
                }
            }
        });
    }


    /**
     * Handles both photo steps: code 1 is the camera returning, code 2 the crop returning.
     * Cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //Android 7.0以上直接上传拍照得到的文件，以下先裁剪
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        // Same cache file that takephotos gave the camera, uploaded straight away;
                        // the check here (above M) selects the same versions as the N check in
                        // takephotos.
                        picture = new File(getExternalCacheDir() + "/image.jpg");
                        uri = FileProvider.getUriForFile(this, "rjw.net.teacherproject.fileprovider", picture);//FileProvider临时允许给uri读写权限
                        HttpPost(picture);
                    } else if (tempUri != null) {
                        // Before N the photo goes through the crop step, and its result arrives as
                        // request code 2. tempUri is static: it is null when the process was
                        // killed while the camera was open, and then there is no capture to crop.
                        startPhotoZoom(tempUri);
                    }
                    break;
                case 2:
                    // Uploads the file in picture, which startPhotoZoom set from the capture path;
                    // the image data in the intent is only checked for null.
                    if (data != null) {
                        if (picture != null) {
                            HttpPost(picture);
                        }
                    }
                    break;
            }
        }
    }


    // 裁剪照片
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        tempUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N on the crop app needs a read grant for the uri it receives.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");// 开启剪裁
        intent.putExtra("aspectX", 1);// 设置剪裁框的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);// 设置照片的大小，这里设置150
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);//设为返回数据
        picture = new File(tempUri.getPath());
        startActivityForResult(intent, 2);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private AlertDialog myDialog = null;
    /**
     * Quick answer countdown: each tick reschedules itself first, then lowers qdtime and shows it.
     * Example: from 5 the text reads 4, 3, 2, 1, 0; at 0 the just-posted tick is removed, the
     * dialog closes and QiangdaActivity opens with the host ip, sort and url.
     */
    Runnable qdCountDown = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            qdtime--;
            TextView textView = (TextView) myDialog.getWindow().findViewById(R.id.tv_count_down);
            textView.setText("老师发送了问题抢答(" + qdtime + "s)");
            if (qdtime == 0) {
                handler.removeCallbacks(qdCountDown);
                time = 5;
                textView.setText("老师发送了问题抢答(" + qdtime + "s)");
                myDialog.dismiss();
                Intent intent = new Intent(MyApplication.getContextObject(), QiangdaActivity.class);
                intent.putExtra("ip", selectedIp);
                intent.putExtra("sort", sort);
                intent.putExtra("url", urlqd);
                startActivity(intent);
            }
        }

    };
    /**
     * Seconds left in the quick answer countdown; only qdCountDown lowers it.
     */
    private int qdtime = 5;
    private int sort;
    private String urlqd;

    /**
     * Shows the quick answer alert with sort as the seconds in its text. Size and content are
     * applied to the window after show(). The button stops the countdown and closes the alert.
     */
    private void creatAlertDialog(int sort) {

        try {
            myDialog = new AlertDialog.Builder(this).create();
            myDialog.show();
            // Size in pixels.
            myDialog.getWindow().setLayout(760, 400);

            myDialog.setCancelable(false);
            myDialog.getWindow().setContentView(R.layout.alert_dialog_layout);
            TextView textView = (TextView) myDialog.getWindow().findViewById(R.id.tv_count_down);
            textView.setText("老师发送了问题抢答(" + sort + "s)");
            myDialog.getWindow().findViewById(R.id.alert_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacks(qdCountDown);
                    myDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards touches on the overlay to the socket: a press sends its absolute point, and each
     * move sends the offset from the last sent point. Example: a press at (100, 200) then a move
     * to (110, 195) sends (10, -5) and makes (110, 195) the new reference. Events other than these
     * two, including the lift and secondary pointers, are not sent.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // 手指按下时,记录点击坐标
            case MotionEvent.ACTION_DOWN:
                mMotionPreX = event.getX();
                mMotionPreY = event.getY();
                mAction.setAction(MotionEvent.ACTION_DOWN);
                mAction.setX(mMotionPreX);
                mAction.setY(mMotionPreY);
                // The JSON is built on the UI thread before handing off, so the next event's
                // changes to the shared mAction cannot alter a message still waiting to be sent.
                final String downJson = GsonUtils.getJson(mAction);
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        mSocketClient.sendMessageByTcpSocket(downJson);
                    }
                });
                break;
            case MotionEvent.ACTION_MOVE:
                mAction.setAction(MotionEvent.ACTION_MOVE);
                final float dx = event.getX() - mMotionPreX;
                final float dy = event.getY() - mMotionPreY;
                // A move with no offset sends nothing and keeps the reference point.
                if (dx != 0 || dy != 0) {
                    mAction.setX(dx);
                    mAction.setY(dy);
                    final String moveJson = GsonUtils.getJson(mAction);
                    mExecutorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            mSocketClient.sendMessageByTcpSocket(moveJson);
                        }
                    });
                    mMotionPreX = event.getX();
                    mMotionPreY = event.getY();
                }
                break;
            default:
                break;
        }
        // Consuming every event is needed for the move events to keep arriving after the press.
        return true;
    }

    /**
     * 用于发送Socket消息的线程池
     */
    private ExecutorService mExecutorService = null;
}
