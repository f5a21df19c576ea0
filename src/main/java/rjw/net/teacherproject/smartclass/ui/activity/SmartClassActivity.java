/*
 * Shows the teacher's smart-class screen: it fills the header with the logged-in user's name,
 * class, avatar and subject list, binds the local SmartClassService, and asks the server for the
 * IP of the user's class so the service can open a connection to it on a fixed port. Each lookup
 * counts toward a limit of two per cycle; once the limit is reached, or on a connection or
 * transport error, the reconnect dialog is shown, and its auto-reconnect callback resets the count
 * and starts over. A successful connection binds an external controller app's AIDL service and
 * opens a second installed app. A popup, built on first use, lists installed apps and sends
 * TcpSender requests to fetch the remote app list or act on one app.
 */
package rjw.net.teacherproject.smartclass.ui.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.r.http.cn.httpUrl.RetrofitBean;
import com.melrafen.net.student.ControllerAidlServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rjw.net.baselibrary.base.BaseMvpActivity;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.ApkUtils;
import rjw.net.baselibrary.utils.LogUtils;
import rjw.net.baselibrary.utils.SystemUtil;
import rjw.net.baselibrary.utils.TaskInfoUpload;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.ClassIPBean;
import rjw.net.teacherproject.bean.Register;
import rjw.net.teacherproject.bean.Teacher_BJ;
import rjw.net.teacherproject.smartclass.CmdNumber;
import rjw.net.teacherproject.smartclass.IFace.OnConnectListener;
import rjw.net.teacherproject.smartclass.SmartClassService;
import rjw.net.teacherproject.smartclass.TcpSender;
import rjw.net.teacherproject.smartclass.bean.BaseRequestBody;
import rjw.net.teacherproject.smartclass.bean.HandleBody;
import rjw.net.teacherproject.smartclass.bean.Header;
import rjw.net.teacherproject.smartclass.bean.Request;
import rjw.net.teacherproject.smartclass.listener.OnConnectDialogListener;
import rjw.net.teacherproject.smartclass.ui.dialog.ConnectDialog;
import rjw.net.teacherproject.smartclass.ui.iface.SmartClassIFace;
import rjw.net.teacherproject.smartclass.ui.presenter.SmartClassPresenter;
import rjw.net.teacherproject.ui.adapter.AppManagerAdapter;
import rjw.net.teacherproject.utils.GlideLoadUtils;
import rjw.net.teacherproject.utils.NetUtil;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.CustomPopupWindow;
import rjw.net.teacherproject.widget.ZQImageViewRoundOval;

/**
 * Serves as the MVP view for SmartClassPresenter, as click listener for the back and app-manager
 * views, and as the reconnect dialog's listener.
 */
public class SmartClassActivity extends BaseMvpActivity<SmartClassPresenter> implements SmartClassIFace, View.OnClickListener, OnConnectDialogListener {
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.relativeBg)
    RelativeLayout relativeBg;
    @BindView(R.id.iv_round_header2)
    ZQImageViewRoundOval mIvRoundHeader;
    @BindView(R.id.appManager)
    LinearLayout appManager;
    @BindView(R.id.showTextMsg)
    TextView showTextMsg;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_object)
    TextView tv_object;
    @BindView(R.id.tv_class)
    TextView tv_class;


    private ControllerAidlServer controllerAidlServer;
    private ServiceConnection controllerConnection;
    private CustomPopupWindow mListPopWindow;
    private SmartConnection mSmartConnection;
    /**
     * Last IP returned by the lookup; the service connects to it together with port.
     */
    private String selectedIp;
    private String host = "";
    /**
     * Fixed port passed with selectedIp to connectToServerService.
     */
    private int port = 9977;
    /**
     * Set only when the app-list popup is first built; both send paths skip when it is null.
     */
    private TcpSender tcpSender;
    /**
     * Null until SmartConnection receives the binder; the lookup's success path tests it to decide
     * between connecting and looking up again.
     */
    private SmartClassService smartClassService;
    private ConnectDialog connectDialog;
    /**
     * Lookups made in the current cycle; getTeacherIPFromServer stops at 2 and onNeedConnectAuto
     * resets it to 0.
     */
    private int connectCount = 0;
    private String classId;
    private Register.ResultBean userBean;
    private Teacher_BJ teacher_bj;
    /**
     * Retrofit call enqueued by httpPost; assigned only for the "bj" flag.
     */
    private Call<ResponseBody> call;


    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_class;
    }

    @Override
    protected SmartClassPresenter getPresenter() {
        return new SmartClassPresenter();
    }


    @Override
    public void initView() {
        // Binding has to happen before any annotated view field is used.
        ButterKnife.bind(SmartClassActivity.this);
        ImmersionBar.with(this).statusBarColor(R.color.dig_wave).init();
        // Created here so that the lookup's failure branches, which check it for null, have a
        // dialog to show.
        initConnectDialog();
    }

    /*
     * 初始化重连界面
     * */
    private void initConnectDialog() {
        connectDialog = new ConnectDialog(this);
        connectDialog.setOnConnectDialogListener(this);
    }


    @Override
    public void initData() {
        getIntent().getStringExtra("content");

        // httpPost uses this bean's token, while the IP lookup reads the token from UserUtils
        // again at call time.
        userBean = UserUtils.getInstance().getUser().getResult();
        // Nickname and level are joined with no separator.
        tv_name.setText(userBean.getUserNicename()  + userBean.getLevel());

        // Asynchronous; the subject text is filled in later by the callback in httpPost.
        httpPost("bj");
        // A null class name shows as empty text.
        tv_class.setText(userBean.getMyclass()!=null?userBean.getMyclass():"");
        classId =  userBean.getClassId()+"";

        GlideLoadUtils.getInstance().glideLoad(this,userBean.getAvatar(),mIvRoundHeader);

        LogUtils.d("UserUtils.getInstance().getUser().getResult().getAvatar()"+userBean.getAvatar());
    }


    @Override
    public void setListener() {
        back.setOnClickListener(this);
        appManager.setOnClickListener(this);
    }

    /**
     * Binding and the IP lookup run in parallel. The lookup's result starts the connection once the
     * service is bound; a result that comes before the binding looks up again.
     */
    @Override
    public void getData() {
        Intent intent = new Intent(this, SmartClassService.class);
        mSmartConnection = new SmartConnection();
        //通过bind方式开启服务
        bindService(intent, mSmartConnection, BIND_AUTO_CREATE);
        getTeacherIPFromServer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.appManager:
                // The popup is built on the first tap only and reused afterwards.
                if (mListPopWindow == null) {
                    initPopListView();
                }
                mListPopWindow.showAsDropDown(v);
                break;
            default:
                break;
        }
    }


    /**
     * 从服务器获取教室IP并连接，超过两次未成功则弹出重连界面
     */
    private void getTeacherIPFromServer() {
        showTextMsg.setText("连接中，请稍候~~~~~~");
        // Allows two requests per cycle: the first call raises the count from 0 to 1, a retry
        // raises it from 1 to 2, and a third call finds 2, shows the failure text and the dialog,
        // and sends nothing. Retries caused by an empty IP or an unbound service use up the same
        // count.
        if (connectCount >= 2) {
            if (connectDialog != null && !isFinishing()) {
                showTextMsg.setText("连接失败......");
                connectDialog.show();
            }
            return;
        }
        connectCount++;
        Map<String, Object> map = new HashMap<>();
        map.put("class_id", classId);
        map.put("token", UserUtils.getInstance().getUser().getResult().getToken());
        NetUtil.getRHttp().baseUrl("https://api.teacher.example/").apiUrl("api/smartclass/selAicalssLocalip").addParameter(map).post().build().request(new RHttpCallback<ClassIPBean.ResultBean>() {
            @Override
            public void onSuccess(ClassIPBean.ResultBean resultBean) {
                selectedIp = resultBean.getIp();
                // An empty IP counts as a failed attempt and triggers another lookup.
                if (TextUtils.isEmpty(selectedIp)) {
                    getTeacherIPFromServer();
                } else {

                    if (smartClassService != null) {
                        Log.d("sty", "onSuccess: " + selectedIp);
                        // Registered before connecting so that the outcome of the connect call
                        // below reaches this activity.
                        smartClassService.setOnConnectListener(new OnConnectListener() {
                            @Override
                            public void onSucess() {
                                // Posted to the UI thread because it changes a view and binds a
                                // service; every connect success calls openRemoteService again.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showTextMsg.setText("正在上课");
                                        openRemoteService();
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                // A failed connection shows the dialog without retrying; what
                                // happens next depends on the dialog's listener callbacks.
                                if (connectDialog != null && !isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showTextMsg.setText("连接失败......");
                                            connectDialog.show();
                                        }
                                    });

                                }

                            }
                        });
                        smartClassService.connectToServerService(selectedIp, port);
                    } else {
                        // Service not yet bound: look up again, which uses one more attempt.
                        getTeacherIPFromServer();
                    }
                }
            }

            @Override
            public void onBusinessError(int code, String msg) {
                super.onBusinessError(code, msg);
                // A business error retries at once, within the attempt limit.
                getTeacherIPFromServer();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A transport error skips the retry and goes straight to the dialog, leaving the
                // status text unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (connectDialog != null && !isFinishing()) {
                            connectDialog.show();
                        }

                    }
                });

            }

            @Override
            public void onCanceled() {
                super.onCanceled();
                // A cancelled request retries, posted to the UI thread.
                runOnUiThread(() -> getTeacherIPFromServer());
            }
        });
    }

    /**
     * 绑定控制端服务，并打开已安装的辅助应用
     */
    private void openRemoteService() {
        // Without the controller app installed nothing else here runs, so the second app is not
        // opened either.
        if (!ApkUtils.isAppInstalled(this, "rjw.net.controllerapk")) {
            return;
        }
        // The controller service is bound once; the binding is released in onDestroy.
        if (controllerConnection == null) {//未连接
            Intent intent = new Intent();
            intent.setPackage("rjw.net.controllerapk");
            intent.setAction("rjw.net.controllerapk.action");
            try {
                // The connection object is stored before bindService runs, so a later call skips
                // binding even while this bind is still pending.
                bindService(intent, controllerConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        // Wraps the binder in the AIDL proxy for the controller service.
                        controllerAidlServer = ControllerAidlServer.Stub.asInterface(service);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        Log.d("sty", "onServiceDisconnected: ");
                    }
                }, BIND_AUTO_CREATE);
            } catch (Exception e) {
                // Clearing the field lets the next successful connection try binding again and
                // keeps onDestroy from unbinding a connection that was never bound.
                controllerConnection = null;
                Log.d("sty", "openRemoteService: ");
            }

        }
        // Opens the named activity of the second app whenever it is installed, on every call.
        if (ApkUtils.isAppInstalled(this, "com.szhr.rjw.closeboll"))
            ApkUtils.openAppPage(getApplicationContext(), "com.szhr.rjw.closeboll", "com.szhr.rjw.closeboll.MainActivity");

    }

    @Override
    protected void onDestroy() {
        // Both unbinds are guarded: mSmartConnection is created in getData, and
        // controllerConnection exists only after a successful classroom connection.
        if (mSmartConnection != null) {
            unbindService(mSmartConnection);
        }
        if (controllerConnection != null) {
            unbindService(controllerConnection);
        }
        super.onDestroy();
    }


    /**
     * Receives SmartClassService's binder, which is cast directly to its local binder class, so
     * the service runs in this process.
     */
    class SmartConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SmartClassService.SmartClassBinder binder = (SmartClassService.SmartClassBinder) service;
            // From here on, lookup results connect instead of looking up again.
            smartClassService = binder.getService();
            // The lookup's onSuccess connects, with the IP and the connect listener.
            accessPermission(smartClassService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        /**
         * Both branches end in showFloatView: with the permission it runs at once; otherwise a
         * dialog that cannot be cancelled defers it until the positive button is pressed.
         */
        private void accessPermission(SmartClassService smartClassService) {
            if (PermissionUtils.checkPermission(getMContext())) {
                smartClassService.showFloatView(SmartClassActivity.this);
            } else {
                new AlertDialog.Builder(getMContext())
                        .setMessage("需要您授权悬浮窗权限。")
                        .setPositiveButton("去开启", (dialog, which) -> smartClassService.showFloatView(SmartClassActivity.this))
                        .setCancelable(false)
                        .show();
            }

        }
    }

    /**
     * Builds the full-screen app-list popup once; the back view dismisses it, and the update
     * button asks the remote side for its app list.
     */
    private void initPopListView() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        handleListView(view);
        view.findViewById(R.id.back).setOnClickListener(v -> mListPopWindow.dissmiss());
        view.findViewById(R.id.appInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Assigned after handleListView, but the adapter callbacks and the update button run only
        // on later taps, and both send paths still skip when it is null.
        tcpSender = TcpSender.getInstance();
        view.findViewById(R.id.updateList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tcpSender != null) {
                    // The header carries MSGCMD_C2S_GETAPPLIST_REQ and the body is an empty
                    // BaseRequestBody.
                    Request request = new Request();
                    Header header = new Header();
                    header.cmd_id = CmdNumber.MSGCMD_C2S_GETAPPLIST_REQ;
                    BaseRequestBody body = new BaseRequestBody();
                    request.setHeader(header);
                    request.setBody(body);
                    tcpSender.sendData(request);
                }
            }
        });
        mListPopWindow = new CustomPopupWindow.PopupWindowBuilder(this)
                .setFocusable(false)
                .setTouchable(true)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
    }

    /**
     * 初始化List View的信息
     *
     * @param view
     */
    private void handleListView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        AppManagerAdapter adapter = new AppManagerAdapter();
        // Run, stop and uninstall all send MSGCMD_C2S_HANDLEAPP_REQ; the action is told apart only
        // by the type in appInfo, which sendData copies into handle_type.
        adapter.setAppManagerListener(new AppManagerAdapter.AppManagerListener() {
            @Override
            public void appRun(TaskInfoUpload appInfo) {
                sendData(CmdNumber.MSGCMD_C2S_HANDLEAPP_REQ, appInfo);
            }

            @Override
            public void appStop(TaskInfoUpload appInfo) {
                sendData(CmdNumber.MSGCMD_C2S_HANDLEAPP_REQ, appInfo);
            }

            @Override
            public void appUninstall(TaskInfoUpload appInfo) {
                sendData(CmdNumber.MSGCMD_C2S_HANDLEAPP_REQ, appInfo);
            }
        });
        // The list shows this device's installed packages as read by SystemUtil.
        adapter.setData(getInstalledApps());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Wraps one app action in a Request: cmd_id in the header, package and handle type in a
     * HandleBody.
     */
    private void sendData(int cmdId, TaskInfoUpload appInfo) {
        if (tcpSender != null) {
            Request request = new Request();
            Header header = new Header();
            header.cmd_id = cmdId;
            request.setHeader(header);
            HandleBody body = new HandleBody();


            body.setApp_id(appInfo.getApp_bag());
            body.setHandle_type(appInfo.getType());
            request.setBody(body);
            tcpSender.sendData(request);
        }
    }

    private List<TaskInfoUpload> getInstalledApps() {

        return SystemUtil.getUploadInstalledPackage(this);
    }

    /**
     * Closes the reconnect dialog and starts a fresh cycle of two lookups by resetting
     * connectCount.
     */
    @Override
    public void onNeedConnectAuto() {
        if (connectDialog != null) {
            connectDialog.dismiss();
        }
        connectCount = 0;
        getTeacherIPFromServer();

    }

    @Override
    public void onNeedConnectWithCode() {

    }

    /**
     * Only the "bj" flag builds a call, which sends the user's token; the callback parses the
     * reply and fills tv_object.
     */
    public void httpPost(String flag) {
        if (flag.equals("bj")) {
            call = RetrofitBean.getApi2().getBj(userBean.getToken());
        }
        call.enqueue(new SimpleCallBack(flag) {

            @Override
            protected void showData(String s) {
                super.showData(s);
            }

            @Override
            protected void showData(int status, String json) {
                super.showData(status, json);
                // Parse errors are caught and only printed, leaving the subject text as it was.
                try {
                    Gson gson = new Gson();
                    if (flag.equals("bj")) {
                        teacher_bj = gson.fromJson(json, Teacher_BJ.class);
                        String subjects = "";
                        // Appends a slash after each subject name, then drops the last one:
                        // entries Math and Art build "Math/Art/" and show "Math/Art".
                        for (Teacher_BJ.ResultBean r : teacher_bj.getResult()) {
                            subjects = subjects +r.getSubjectName()+ "/";
                        }
                        tv_object.setText(subjects.substring(0,subjects.length()-1));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
