/*
 * Login, registration and forgot-password screen that validates input, sends the matching Retrofit
 * request and stores the returned session in shared preferences. ButterKnife binds the login and
 * register panels in initView, and getData starts in login mode with the saved username and
 * password filled in. onViewClicked routes every button through the flag field and the shared
 * phone, pwd, pwd2 and yzm fields, so these must be set before HttpPost reads them. A successful
 * login or registration is parsed as Register; only non-student, non-parent users are saved and
 * sent on to NewMainActivity. Two Runnable countdowns on one Handler lock the verification-code
 * buttons for 60 seconds.
 */
package rjw.net.teacherproject.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.r.http.cn.httpUrl.RetrofitBean;

import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.baselibrary.utils.StatusBarUtils;
import rjw.net.baselibrary.utils.StringUtils;
import rjw.net.baselibrary.utils.ToastUtils;
import rjw.net.baselibrary.widget.DialogCircle;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.Bean;
import rjw.net.teacherproject.bean.CommitParam;
import rjw.net.teacherproject.bean.EventBusBean.LoginStateChangedEvent;
import rjw.net.teacherproject.bean.Register;
import rjw.net.teacherproject.ui.IFace.LoginInIView;
import rjw.net.teacherproject.ui.activity.NewMainActivity;
import rjw.net.teacherproject.ui.presenter.LoginInPresenter;
import rjw.net.teacherproject.utils.DensityUtil;
import rjw.net.teacherproject.utils.LogCollect;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.UserUtils;

/**
 * Holds two panels, llLogin and llRegister, shown one at a time; flag records which flow the
 * shared login_register button runs.
 */
public class LoginFragment extends BaseMvpFragment<LoginInPresenter> implements LoginInIView {
  @BindView(R.id.back_login)
  ImageView backLogin;
  @BindView(R.id.sure_register)
  TextView sureRegister;
  @BindView(R.id.nice_name)
  EditText niceName;
  /**
   * Not bound by ButterKnife: showForget assigns these from the dialog's inflated view, so they
   * stay null until the forgot-password dialog is first opened.
   */
  TextView yzmGet;
  EditText phoneEt;
  EditText codeEt;
  private TextView selectGx;
  EditText pwd1Et;
  EditText pwd2Et;
  TextView btnCancel;
  TextView btnBind;

  /**
   * Filled in getData and only written to the log in the code here.
   */
  String androidId = null;
  /**
   * Screen size in pixels, read in getData.
   */
  int width;
  int height;
  /**
   * Request inputs copied from the views by the click handlers; HttpPost reads phone, pwd and yzm
   * when it is called, not when the user typed them.
   */
  private String yzm;
  private String phone;
  private String pwd;
  private String pwd2;
  /**
   * Result of the last successful login or registration, parsed in HttpPost's callback.
   */
  private Register loginUser;
  /**
   * The "user" preferences store, created in getData; the login callback writes the session into
   * it, so getData must run before any response arrives.
   */
  private SharedPreferencesHelper shared;
  private SharedPreferencesHelper sharedLogo;  //获取图片地址
  /**
   * Either "login" or "register"; picks the validation branch in onViewClicked and is passed to
   * NewMainActivity as the "state" extra.
   */
  private String flag;
  @BindView(R.id.xuzhi_detail)
  TextView xuzhiDetail;
  /**
   * The most recent Retrofit call; each request method replaces it and then enqueues it.
   */
  private Call<ResponseBody> data;
  @BindView(R.id.tv_pwd_err)
  TextView tvPwdErr;
  @BindView(R.id.login)
  TextView login;
  @BindView(R.id.iv_clear)
  ImageView ivClear;
  @BindView(R.id.login_register)
  TextView loginRegister;
  @BindView(R.id.register)
  TextView register;
  @BindView(R.id.iv_clear1)
  ImageView ivClear1;
  @BindView(R.id.iv_clear2)
  ImageView ivClear2;
  @BindView(R.id.pwd_num)
  EditText pwdNum;
  @BindView(R.id.pwd_num_again)
  EditText pwdNumAgain;
  @BindView(R.id.ll_register)
  LinearLayout llRegister;
  @BindView(R.id.iv_loading)
  ImageView ivLoading;
  @BindView(R.id.ll_login)
  LinearLayout llLogin;
  @BindView(R.id.phone_num)
  EditText phoneNum;
  @BindView(R.id.pwd_num2)
  EditText pwdNum2;
  @BindView(R.id.yzm_num)
  EditText yzmNum;
  @BindView(R.id.phone_num1)
  EditText phoneNum1;
  @BindView(R.id.pwd_num1)
  EditText pwdNum1;
  @BindView(R.id.get_yzm)
  TextView getYzm;
  private CommitParam commitParam;

  /**
   * Seconds left on each code button's lock; each countdown resets its own value to 60 when it
   * reaches zero.
   */
  private int forgetCodeSeconds = 60;
  private int registerCodeSeconds = 60;
  /**
   * Shared by both countdown runnables to schedule their one-second ticks.
   */
  private Handler handler = new Handler();
  /**
   * Each tick decrements, schedules the next tick and updates the label. Posting first runs at
   * once: 60 becomes 59 and the button is disabled; 59 ticks later the count is 0.
   */
  Runnable forgetCodeCountdown = new Runnable() {
    @Override
    public void run() {
      forgetCodeSeconds--;
      // The next tick is posted before the zero check, so the zero branch must remove it or the
      // count would go negative.
      handler.postDelayed(this, 1000);
      yzmGet.setText("获取验证码(" + forgetCodeSeconds + "s)");
      if (forgetCodeSeconds == 0) {
        yzmGet.setText("重新获取验证码");
        handler.removeCallbacks(forgetCodeCountdown);
        forgetCodeSeconds = 60;
        yzmGet.setEnabled(true);
      } else {
        yzmGet.setEnabled(false);
      }
    }

  };


  /**
   * Creates the fragment with an empty arguments bundle.
   */
  public static LoginFragment getInstance() {
    LoginFragment loginFragment = new LoginFragment();
    Bundle bundle = new Bundle();
    loginFragment.setArguments(bundle);
    return loginFragment;
  }

  @Override
  protected LoginInPresenter getPresenter() {
    return new LoginInPresenter();
  }


  @Override
  public void initView() {
    // Binds against getView(), so the fragment's view must already exist when initView runs.
    ButterKnife.bind(this, getView());
  }

  @Override
  public void setListener() {

  }

  /**
   * Reads the device id and screen size, starts the loading animation and restores the saved
   * username and password into the login panel.
   */
  @Override
  public void getData() {
    StatusBarUtils.with(getActivity()).init();
    //获取机器序列号
    androidId = Settings.Secure.getString(
      getMContext()
        .getContentResolver(), Settings.Secure.ANDROID_ID);
    Log.e("序列号", androidId);

    // 获取屏幕长和高
    WindowManager windowManager = getActivity().getWindowManager();

    Display display = windowManager.getDefaultDisplay();
    width = display.getWidth();
    height = display.getHeight();

    flag = "login";
    Glide.with(getMContext()).load(R.drawable.loading).into(ivLoading);
    shared = new SharedPreferencesHelper(getMContext(), "user");
    // Both reads default to "", so toString never sees null from a missing key.
    phone = shared.getSharedPreference("phone", "").toString();
    pwd = shared.getSharedPreference("pwd", "").toString();
    phoneNum.setText(phone);
    pwdNum.setText(pwd);
    // flag was set to "login" just above, so only the else branch runs here.
    if (flag.equals("register")) {
      pwdNumAgain.setVisibility(View.VISIBLE);
      login.setVisibility(View.VISIBLE);
      register.setVisibility(View.GONE);
      phoneNum.setHint("请输入用户名");
      loginRegister.setText("注册");

    } else {
      pwdNumAgain.setVisibility(View.GONE);
      login.setVisibility(View.GONE);
      phoneNum.setHint("请输入用户名/手机号码");
      register.setVisibility(View.VISIBLE);
      loginRegister.setText("登录");

    }


  }

  @Override
  public void showDate() {

  }


  /**
   * Each call inflates a new dialog view and points phoneEt, codeEt, yzmGet and the buttons at it;
   * the dialog is 560 by 445 dp.
   */
  public void showForget() {
    View view = View.inflate(MyApplication.getContextObject(), R.layout.pop_bind_parent, null);
    newDialog = new DialogCircle(getMContext(), DensityUtil.dip2px(getMContext(), 560), DensityUtil.dip2px(getMContext(), 445), view, R.style.dialog);
    phoneEt = view.findViewById(R.id.phone_num);
    codeEt = view.findViewById(R.id.yzm);
    selectGx = view.findViewById(R.id.select_gx);
    pwd1Et = view.findViewById(R.id.pwd1);
    pwd2Et = view.findViewById(R.id.pwd2);
    phoneEt.setTextColor(Color.BLACK);
    codeEt.setTextColor(Color.BLACK);
    pwd1Et.setTextColor(Color.BLACK);
    pwd2Et.setTextColor(Color.BLACK);
    pwd1Et.setVisibility(View.VISIBLE);
    pwd2Et.setVisibility(View.VISIBLE);
    selectGx.setVisibility(View.GONE);
    yzmGet = view.findViewById(R.id.yzm_get);
    btnCancel = view.findViewById(R.id.btn_cancel);
    btnBind = view.findViewById(R.id.btn_bind);
    btnBind.setText("确定");
    newDialog.setCancelable(true);
    newDialog.show();

    yzmGet.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Overwrites the shared phone field, so the following HttpPost("code") sends the dialog's
        // number.
        phone = phoneEt.getText().toString();
        if (phone.equals("")) {
          toastShort("请输入手机号");
        } else {
          // Requires exactly 11 digits; the countdown starts before the request is sent and runs
          // whatever the reply.
          if (isMobileNumber(phone)) {
            handler.post(forgetCodeCountdown);
            HttpPost("get_user_vcode", "code");
          } else {
            toastShort("手机号不正确，请重新输入");
          }
        }

      }
    });

    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        newDialog.dismiss();
      }
    });

    btnBind.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // All four fields must be non-empty before the passwords are compared.
        if (phoneEt.getText().toString().equals("") || codeEt.getText().toString().equals("") || pwd1Et.getText().toString().equals("") || pwd2Et.getText().toString().equals("") ) {
          Toast.makeText(MyApplication.getContextObject(), "有必填项没有数据", Toast.LENGTH_SHORT).show();
        } else {
          String pwd2 = pwd2Et.getText().toString();
          String pwd1 = pwd1Et.getText().toString();
          // The dialog closes as soon as the request is queued; the result appears later as a
          // toast from doForget's callback.
          if (pwd2.equals(pwd1)) {
            doForget(phoneEt.getText().toString(), codeEt.getText().toString()
              , pwd1Et.getText().toString(), pwd2Et.getText().toString());
            newDialog.dismiss();
          } else {
            Toast.makeText(MyApplication.getContextObject(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
          }

        }
      }


    });
  }

  /**
   * Sends the "editpwd" request with the phone, code and both passwords. The two-argument callback
   * overload shows a fixed success toast; the one-argument overload shows its message.
   */
  public void doForget(String phone, String vcode, String pass, String pass1) {

    data = RetrofitBean.getApi2().forgetPwd("editpwd", phone, vcode, pass, pass1);
    SimpleCallBack callBack = new SimpleCallBack("忘记密码") {

      @Override
      protected void showData(int code, String s) {
        super.showData(code, s);
        Toast.makeText(MyApplication.getContextObject(), "处理成功", Toast.LENGTH_SHORT).show();
      }

      @Override
      protected void showData(String s) {
        super.showData(s);
        Toast.makeText(MyApplication.getContextObject(), s, Toast.LENGTH_SHORT).show();
      }

    };
    data.enqueue(callBack);
  }

  /**
   * Same tick logic as forgetCodeCountdown, applied to the register panel's getYzm button.
   */
  Runnable registerCodeCountdown = new Runnable() {
    @Override
    public void run() {
      registerCodeSeconds--;
      handler.postDelayed(this, 1000);
      getYzm.setText("获取验证码(" + registerCodeSeconds + "s)");
      if (registerCodeSeconds == 0) {
        getYzm.setText("重新获取验证码");
        handler.removeCallbacks(registerCodeCountdown);
        registerCodeSeconds = 60;
        getYzm.setEnabled(true);
      } else {
        getYzm.setEnabled(false);
      }
    }

  };
  /**
   * The currently shown forgot-password dialog; replaced on every showForget call.
   */
  DialogCircle newDialog;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_login;
  }


  @Override
  protected void initData() {

  }

  @Override
  protected boolean isLazyLoad() {
    // Returning false turns off lazy loading in the base fragment.
    return false;
  }

  /**
   * Handles all twelve bound ids; xuzhi_detail has no case, so its clicks do nothing here.
   */
  @OnClick({R.id.xuzhi_detail, R.id.sure_register, R.id.back, R.id.back_login, R.id.get_yzm, R.id.login_register, R.id.login, R.id.register, R.id.iv_clear, R.id.iv_clear1, R.id.iv_clear2, R.id.tv_forget_pwd})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.sure_register:
        // Reads from the register panel's fields, not from the login panel used by login_register.
        phone = phoneNum1.getText().toString();
        pwd = pwdNum1.getText().toString();
        pwd2 = pwdNum2.getText().toString();
        // Set just before the check, so the check always passes on this path.
        flag = "register";
        // Checks run in this order and stop at the first failure: phone given, phone format, code,
        // nickname, password given, password rule, repeat given, repeat matches. A password that
        // fails the rule shows tvPwdErr instead of a toast.
        if (flag.equals("register")) {
          if (phone.equals("")) {
            Toast.makeText(getMContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
          } else if (!StringUtils.isPhoneNumber(phone)) {
            Toast.makeText(getMContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
          } else {
            yzm = yzmNum.getText().toString();
            if (yzm.equals("")) {
              ToastUtils.showShort("请输入验证码");
            } else {
              if (niceName.getText().toString().trim().equals("")) {
                Toast.makeText(getMContext(), "请输入昵称", Toast.LENGTH_SHORT).show();
              } else if (pwd.equals("")) {
                Toast.makeText(getMContext(), "请输入密码", Toast.LENGTH_SHORT).show();
              } else if (!StringUtils.regexPwd(pwd)) {
                tvPwdErr.setVisibility(View.VISIBLE);
              } else {
                tvPwdErr.setVisibility(View.GONE);
                if (pwd2.equals("")) {
                  Toast.makeText(getMContext(), "请再次输入密码", Toast.LENGTH_SHORT).show();
                } else {
                  if (!pwd.equals(pwd2)) {
                    Toast.makeText(getMContext(), "两次密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
                  } else {
                    // Hides the submit text, shows the spinner and disables both mode buttons
                    // until the one-argument showData in HttpPost restores them.
                    loginRegister.setVisibility(View.GONE);
                    ivLoading.setVisibility(View.VISIBLE);
                    register.setEnabled(false);
                    login.setEnabled(false);


                    HttpPost("reg", "register");
                  }
                }
              }
            }

          }
        }


        break;
      case R.id.back:
        // Closes the host activity.
        finish();
        break;
      case R.id.back_login:
        // Returns to the login panel and login mode.
        llLogin.setVisibility(View.VISIBLE);
        llRegister.setVisibility(View.GONE);
        flag = "login";
        break;
      case R.id.get_yzm:
        phone = phoneNum1.getText().toString();
        yzm = yzmNum.getText().toString();
        // Checks only for an empty value and a length of 11 characters, not that all of them are
        // digits.
        if (phone.equals("") || phone.length() != 11) {
          ToastUtils.showLong("请输入正确的手机号");
        } else {
          // The register panel gets its code through httpPost, a different endpoint from the
          // dialog's HttpPost("code").
          httpPost();
          handler.post(registerCodeCountdown);
        }
        break;
      case R.id.login_register:
        // Reads from the login panel, including pwdNumAgain, which is hidden in login mode.
        phone = phoneNum.getText().toString();
        pwd = pwdNum.getText().toString();
        pwd2 = pwdNumAgain.getText().toString();
        // Login needs only a non-empty username and password; the format is left to the server.
        if (flag.equals("login")) {
          if (phone.equals("")) {
            Toast.makeText(getMContext(), "请输入用户名/手机号", Toast.LENGTH_SHORT).show();
          } else if (pwd.equals("")) {
            Toast.makeText(getMContext(), "请输入密码", Toast.LENGTH_SHORT).show();
          } else {
            loginRegister.setVisibility(View.VISIBLE);
            ivLoading.setVisibility(View.VISIBLE);
            register.setEnabled(false);
            login.setEnabled(false);
            HttpPost("login", "login");
          }

        }
        // A separate if, not else-if; the login branch never changes flag, so at most one branch
        // runs per click.
        if (flag.equals("register")) {
          if (phone.equals("")) {
            Toast.makeText(getMContext(), "请输入用户名", Toast.LENGTH_SHORT).show();
          } else if (!StringUtils.regexUserName(phone)) {
          } else if (TextUtils.isEmpty(niceName.getText().toString().trim())) {
            Toast.makeText(getMContext(), "请输入昵称/真实姓名", Toast.LENGTH_SHORT).show();
          } else if (pwd.equals("")) {
            Toast.makeText(getMContext(), "请输入密码", Toast.LENGTH_SHORT).show();
          } else if (!StringUtils.regexPwd(pwd)) {
            tvPwdErr.setVisibility(View.VISIBLE);

          } else {
            tvPwdErr.setVisibility(View.GONE);
            if (pwd2.equals("")) {
              Toast.makeText(getMContext(), "请再次输入密码", Toast.LENGTH_SHORT).show();
            } else {
              if (!pwd.equals(pwd2)) {
                Toast.makeText(getMContext(), "两次密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
              } else {

                loginRegister.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                register.setEnabled(false);
                login.setEnabled(false);

                //网络请求
                HttpPost("reg", "register");
              }
            }
          }
        }
        break;
      case R.id.register:
        // Shows the register panel; sure_register submits it.
        llLogin.setVisibility(View.GONE);
        llRegister.setVisibility(View.VISIBLE);
        flag = "register";
        break;
      case R.id.login:
        // Back to login mode with both mode buttons visible.
        flag = "login";
        phoneNum.setHint("请输入手机号码");
        login.setVisibility(View.VISIBLE);
        register.setVisibility(View.VISIBLE);
        loginRegister.setText("登录");
        break;
      case R.id.iv_clear1:
        phoneNum1.setText("");
        break;
      case R.id.iv_clear:
        phoneNum.setText("");
        break;
      case R.id.iv_clear2:
        pwdNum2.setText("");
        break;
      case R.id.tv_forget_pwd:
        showForget();//忘记密码
        break;
    }
  }

  /**
   * Closes the host activity rather than only this fragment.
   */
  private void finish() {
    getActivity().finish();
  }


  //复用同一个Toast实例
  private static Toast toast;

  public void toastShort(String content) {
    if (toast == null) {
      toast = Toast.makeText(getMContext(), "", Toast.LENGTH_SHORT);
    }
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setText(content);
    toast.show();
  }

  /**
   * 验证输入的手机号码是否合法
   *
   * @return 验证通过返回true
   */
  public static boolean isMobileNumber(String phoneNumber) {
    // Null or empty gives false; otherwise exactly 11 ASCII digits are needed, so "13800138000"
    // passes while a 10-digit or 12-digit number fails.
    if (TextUtils.isEmpty(phoneNumber)) {
      return false;
    }
    String expression = "^\\d{11}$";
    return phoneNumber.matches(expression);
  }

  //发送请求方法
  public void HttpPost(String action, final String requestFlag) {
    if (requestFlag.equals("register")) {
      data = RetrofitBean.getApi2().resgister1(phone, yzm, niceName.getText().toString().trim(), pwd);
    }
    if (requestFlag.equals("login")) {
      data = RetrofitBean.getApi2().login(phone, pwd, "pad");
    }
    if (requestFlag.equals("code")) {
      data = RetrofitBean.getApi2().resgister(action, phone, "", "", "", "");
    }

    // Start time passed to the login log upload so it can report the request time.
    long requestStartTime = System.currentTimeMillis();

    SimpleCallBack callBack = new SimpleCallBack("登录注册") {
      @Override
      protected void showData(int code, String s) {
        super.showData(code, s);
        Gson gson = new Gson();
        // A code request only toasts the server message; it saves nothing and does not navigate.
        if (requestFlag.equals("code")) {
          Bean bean = gson.fromJson(s, Bean.class);
          Toast.makeText(getMContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
          loginUser = gson.fromJson(s, Register.class);
          // User type 3 and any type not listed are stored as teacher. Type 5 (student) and type 2
          // (parent) are turned away through the one-argument showData, which restores the
          // buttons. The return comes after "type" is written but before any session data is
          // saved.
          if (3 == loginUser.getResult().getUserType()) {
            shared.put("type", "老师");
          } else if (5 == loginUser.getResult().getUserType()) {//学生
            shared.put("type", "学生");
            showData("请使用学生端登录");
            return;
          } else if (2 == loginUser.getResult().getUserType()) {//家长
            shared.put("type", "家长");
            showData("请使用家长端APP登录");
            return;
          } else {
            shared.put("type", "老师");
          }


          // The raw response JSON is handed to UserUtils before the separate fields are written to
          // preferences.
          UserUtils.getInstance().saveLoginState(s);

          shared.put("user", loginUser);
          shared.put("name", loginUser.getResult().getUserNicename());
          shared.put("userid", loginUser.getResult().getId());
          shared.put("user", loginUser.getResult());
          LogCollect.uploadLog(LogCollect.messageStr("index.php/api/all/login", "login", loginUser.getState(), loginUser.getMsg(), requestStartTime));

          shared.put("accid", loginUser.getResult().getAccid());
          shared.put("acctoken", loginUser.getResult().getAcctoken());
          shared.put("is_card", loginUser.getResult().getIscard());
          shared.put("token", loginUser.getResult().getToken());
          shared.put("userid", loginUser.getResult().getId());
          shared.put("classid", loginUser.getResult().getClassId());
          shared.put("avatar", loginUser.getResult().getAvatar());
          // The stored password is blanked and the phone kept, so the next getData refills only
          // the username.
          shared.put("pwd", "");
          shared.put("phone", phone);

          // Listeners are told about the login before the main screen starts.
          EventBus.getDefault().post(new LoginStateChangedEvent());
          Intent intent = new Intent(getMContext(), NewMainActivity.class);
          intent.putExtra("state", flag);
          // The avatar goes to the "toChat" store only when it is non-empty.
          if (!loginUser.getResult().getAvatar().equals("")) {
            sharedLogo = new SharedPreferencesHelper(MyApplication.getContextObject(), "toChat");
            sharedLogo.put("logourl1", loginUser.getResult().getAvatar());
          }

          startActivity(intent);
          // Closing the host activity removes the login screen from the back stack.
          finish();
        }
      }

      @Override
      protected void showData(String s) {
        super.showData(s);


        // Failure path and refusal path: puts the submit text back, hides the spinner, re-enables
        // both mode buttons and toasts the message.
        loginRegister.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        register.setEnabled(true);
        login.setEnabled(true);
        Toast.makeText(MyApplication.getContextObject(), s, Toast.LENGTH_SHORT).show();
      }
    };
    data.enqueue(callBack);


  }

  /**
   * Sends "get_user_vcode" through getApiApi, with the mobile number packed by CommitParam, for
   * the register panel's code button. It toasts a fixed success text or the returned message.
   */
  private void httpPost() {
    commitParam = new CommitParam();
    commitParam.setMobile(phone);


    Map<String, String> params = commitParam.getData();
    data = RetrofitBean.getApiApi().getDataAll("get_user_vcode", params);


    SimpleCallBack callBack = new SimpleCallBack("验证码") {

      @Override
      protected void showData(int code, String s) {
        super.showData(code, s);
        ToastUtils.showLong("验证码发送成功");


      }

      @Override
      protected void showData(String s) {
        super.showData(s);
        ToastUtils.showLong(s);
      }

    };


    data.enqueue(callBack);
  }
}
