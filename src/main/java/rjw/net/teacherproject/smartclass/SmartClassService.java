/*
 * Bound Android service that owns the teacher's TCP link to the classroom server and a floating
 * control bar. connectToServerService registers response handlers in WorkMap, configures the
 * TcpSender singleton with mTcpListener, and starts it. The listener then logs in once the TCP
 * threads are up and reports success or failure to the activity set through setOnConnectListener.
 * Each bar button sends a header-only command through sendCmd. A client binds, gets the service
 * from SmartClassBinder, and should set its OnConnectListener before connecting so it receives the
 * first result.
 */
package rjw.net.teacherproject.smartclass;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;

import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.baselibrary.utils.LogUtils;
import rjw.net.baselibrary.utils.MyActivityManager;
import rjw.net.baselibrary.utils.ToastUtils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.smartclass.IFace.OnConnectListener;
import rjw.net.teacherproject.smartclass.Myinterface.TcpConnectListener;
import rjw.net.teacherproject.smartclass.bean.BaseRequestBody;
import rjw.net.teacherproject.smartclass.bean.Header;
import rjw.net.teacherproject.smartclass.bean.Request;
import rjw.net.teacherproject.smartclass.reqAndresp.LoginBaseRequest;
import rjw.net.teacherproject.smartclass.reqAndresp.LoginBaseResponse;
import rjw.net.teacherproject.smartclass.widget.LockDialog;
import rjw.net.teacherproject.utils.UserUtils;

public class SmartClassService extends Service {
    private LockDialog lockDialog;
    /**
     * Set only by onTcpConnectSuccess and cleared by onSocketConnectFail and onSocketDisconnect.
     * While it is true, connectToServerService starts nothing new. While it is false,
     * loginToServer sends nothing.
     */
    private boolean isInitSuccess = false;
    private TcpSender tcpSender;
    private String userID, userName;
    private int userRole;
    private OnConnectListener listenerToActivity;
    private boolean isSelect = true;
    /**
     * Each flag starts true, so the first click of its button sends the START command.
     */
    private boolean isAnswerFirst = true;
    private boolean isRandomAnswer = true;
    private boolean isLockScreen = true;
    private boolean isRecordScreen = true;
    private boolean isShutdown = true;

    @Override
    public IBinder onBind(Intent intent) {
        return new SmartClassBinder();
    }

    public class SmartClassBinder extends Binder {
        public SmartClassService getService() {
            return SmartClassService.this;
        }
    }


    /**
     * The bar is shown only while the app is in the foreground. Each button queues a command
     * through sendCmd.
     */
    public void showFloatView(Context context) {
        EasyFloat.with(context)
                .setShowPattern(ShowPattern.FOREGROUND)
                .setGravity(Gravity.BOTTOM, 0, 0)
                .setBorder(0, 100)
                .setLayout(R.layout.float_view, view -> {
                    LinearLayout answerFirst = view.findViewById(R.id.answerFirst);
                    LinearLayout randomAnswer = view.findViewById(R.id.randomAnswer);
                    LinearLayout lockScreen = view.findViewById(R.id.lockScreen);
                    LinearLayout recordScreen = view.findViewById(R.id.recordScreen);
                    LinearLayout shutdown = view.findViewById(R.id.shutdown);
                    LinearLayout moreLL = view.findViewById(R.id.moreLL);
                    LinearLayout more = view.findViewById(R.id.more);
                    TextView answerFirstText = view.findViewById(R.id.answerFirstText);
                    TextView randomAnswerText = view.findViewById(R.id.randomAnswerText);
                    TextView lockScreenText = view.findViewById(R.id.lockScreenText);
                    TextView recordScreenText = view.findViewById(R.id.recordScreenText);
                    TextView shutdownText = view.findViewById(R.id.shutdownText);

                    more.setOnClickListener(v -> {
                    });

                    // A true flag means the next click sends START and a false flag means STOP.
                    // The flag flips after every click, whether or not sendCmd queued anything.
                    answerFirst.setOnClickListener(v -> {
                        if (isAnswerFirst) {
                            sendCmd(CmdNumber.MSGCMD_C2S_STARTQD_REQ);
                        } else {
                            sendCmd(CmdNumber.MSGCMD_C2S_STOPQD_REQ);
                        }
                        isAnswerFirst = !isAnswerFirst;
                    });

                    randomAnswer.setOnClickListener(v -> {
                        if (isRandomAnswer) {
                            sendCmd(CmdNumber.MSGCMD_C2S_STARTRANDOM_REQ);
                        } else {
                            sendCmd(CmdNumber.MSGCMD_C2S_STOPRANDOM_REQ);
                        }
                        isRandomAnswer = !isRandomAnswer;
                    });

                    lockScreen.setOnClickListener(v -> {
                        if (isLockScreen) {
                            sendCmd(CmdNumber.MSGCMD_C2S_STARTLOCKSCREEN_REQ);
                        } else {
                            sendCmd(CmdNumber.MSGCMD_C2S_STOPLOCKSCREEN_REQ);
                        }
                        isLockScreen = !isLockScreen;
                    });

                    recordScreen.setOnClickListener(v -> {
                        if (isRecordScreen) {
                            sendCmd(CmdNumber.MSGCMD_C2S_STARTRECORDSCREEN_REQ);
                        } else {
                            sendCmd(CmdNumber.MSGCMD_C2S_STOPRECORDSCREEN_REQ);
                        }
                        isRecordScreen = !isRecordScreen;
                    });

                    shutdown.setOnClickListener(v -> {
                        if (isShutdown) {
                            sendCmd(CmdNumber.MSGCMD_C2S_STARTSHUTDOWN_REQ);
                        } else {
                            sendCmd(CmdNumber.MSGCMD_C2S_STOPSHUTDOWN_REQ);
                        }
                        isShutdown = !isShutdown;
                    });
                })
                .show();
    }

    /**
     * Sends a request whose header carries only cmd_id and whose body is an empty BaseRequestBody.
     * Before connectToServerService has created tcpSender, a click sends nothing and gives no
     * feedback. Otherwise TcpSender encodes the request and puts it on its write queue.
     */
    private void sendCmd(int cmdId) {
        if (tcpSender != null) {
            Request request = new Request();
            Header header = new Header();
            header.cmd_id = cmdId;
            //Requestbody
            BaseRequestBody body = new BaseRequestBody();
            request.setHeader(header);
            request.setBody(body);
            tcpSender.sendData(request);
        }
    }

    /**
     * 建立socket的连接
     **/
    public void connectToServerService(String ip, int port) {

        // The lock dialog is built once, on the activity in the foreground at the first call, and
        // is kept for later calls.
        if (lockDialog == null) {
            lockDialog = new LockDialog(MyActivityManager.getInstance().getCurrentActivity(), R.style.Dialog_Fullscreen);
            lockDialog.setContentView(R.layout.activity_lock);
        }

        if (!isInitSuccess) {
            // Handlers are registered before the sender starts, so they are in WorkMap before any
            // response can arrive.
            initCallBack();
            tcpSender = TcpSender.getInstance().initConnection(ip, port);
            // The listener must be set before start, because start's worker thread reads it when
            // it connects.
            tcpSender.setTcpConnectionListener(mTcpListener);
            tcpSender.start();
        }
    }


    /**
     * These callbacks come from TcpConnection.connect, which runs on the worker thread
     * TcpSender.start creates, not on the main thread.
     */
    private TcpConnectListener mTcpListener = new TcpConnectListener() {
        @Override
        public void onSocketConnectSuccess() {
            System.out.println("onSocketConnectSuccess");
        }

        @Override
        public void onSocketConnectFail(String err) {
            System.out.println("onSocketConnectFail");
            // Clearing the flag lets a later connectToServerService call start a new connection.
            isInitSuccess = false;
            if (listenerToActivity != null) {
                listenerToActivity.onError();
            }
        }


        @Override
        public void onTcpConnectSuccess() {
            // The flag is set before loginToServer, which returns at once while the flag is false.
            isInitSuccess = true;
            loginToServer();
            if (listenerToActivity != null) {
                listenerToActivity.onSucess();
            }
        }


        @Override
        public void onTcpConnectFail(String err) {
            System.out.println("onTcpConnectFail");
            if (listenerToActivity != null) {
                listenerToActivity.onError();
            }
        }


        @Override
        public void onPublishSuccess() {
            System.out.println("onPublishSuccess");
        }


        @Override
        public void onPublishFail() {
            System.out.println("onPublishFail");

        }

        @Override
        public void onSocketDisconnect(String message) {
            System.out.println("onSocketDisconnect");
            if (listenerToActivity != null) {
                listenerToActivity.onError();
            }
            isInitSuccess = false;
        }

        @Override
        public void onNetSpeedChange(String speed) {
            System.out.println("onNetSpeedChange");
        }
    };

    /**
     * 发送登录指令
     **/
    public void loginToServer() {
        if (!isInitSuccess) {
            return;
        }

        Request request = new Request();

        LoginBaseRequest loginBaseRequest = new LoginBaseRequest();

        // If no user is logged in, no login request is sent and nothing reports it.
        if (UserUtils.getInstance().isLogin()) {
            // Concatenating with an empty string turns the numeric user id into the String the
            // request expects.
            userID = "" + UserUtils.getInstance().getUser().getResult().getUser_id();
            userName = "" + UserUtils.getInstance().getUser().getResult().getUser_id();
            userRole = UserUtils.getInstance().getUser().getResult().getUserType();
            loginBaseRequest.setUserid(userID);
            loginBaseRequest.setUsername(userName);
            loginBaseRequest.setUserrole(0);

            Header header = new Header();
            header.cmd_id = CmdNumber.MSGCMD_C2S_LOGIN_REQ;
            //Requestbody

            request.setBody(loginBaseRequest);
            request.setHeader(header);
            // The login request goes through the same write queue as every other command.
            tcpSender.sendData(request);
        }

    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        this.listenerToActivity = onConnectListener;
    }

    /**
     * Handlers go into the process-wide WorkMap keyed by command id, where the dispatch looks them
     * up. Calling this again replaces the earlier handlers for the same ids.
     */
    public void initCallBack() {
        // The login response body is parsed from JSON into LoginBaseResponse before the join toast
        // is shown.
        WorkMap.getInstance().put(CmdNumber.MSGCMD_S2C_LOGIN_RESP, (response) -> {
            LoginBaseResponse loginBaseResponse = GsonUtils.fromJson(response.body, LoginBaseResponse.class);
            ToastUtils.showLong("老师加入成功");
        });
        WorkMap.getInstance().put(CmdNumber.MSGCMD_S2C_KICKOUT_NOTICE, (response) -> {
            ToastUtils.showLong("账号重复登录");
        });
        WorkMap.getInstance().put(CmdNumber.MSGCMD_S2C_SETAPPLIST_NOTICE,
                (response) -> {
                    ToastUtils.showLong("设置安装应用列表-通知");
                    LogUtils.d("设置安装应用列表-通知;" + String.valueOf(response));
                });

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding removes only the floating bar. The TCP link stays open until onDestroy.
        EasyFloat.dismiss();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        if(tcpSender!=null){
            // stop shuts down the queues and the connection, which closes the socket.
            tcpSender.stop();
        }

        EasyFloat.dismiss();
        super.onDestroy();
    }
}
