/*
 * Runs a password change through two server calls. The code button checks the phone, starts a
 * countdown by posting runnable to handler and requests a verification code. The confirm button
 * requires all four fields and matching passwords before it sends the change. getData prefills the
 * phone for a logged-in user. Both requests are stored in the same data field, so it holds only
 * the latest call, and every reply ends in a toast from a SimpleCallBack override.
 */
package rjw.net.teacherproject.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.r.http.cn.httpUrl.RetrofitBean;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rjw.net.baselibrary.base.BaseFragment;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.Bean;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.UserUtils;

/**
 * 修改密码 pane of the personal center. Same form and requests as the forgot-password dialog of
 * LoginFragment (pop_bind_parent): a code sent to the phone, then "editpwd" with the new password
 * twice. The phone starts as the logged-in teacher's.
 */
public class ChangePwdFragment extends BaseFragment {

    EditText phoneEt;
    EditText codeEt;
    EditText pwd1Et;
    EditText pwd2Et;
    TextView yzmGet;
    TextView btnCancel;
    TextView btnBind;

    private Call<ResponseBody> data;
    /**
     * Seconds left in the code countdown; runnable puts it back to 60 when it reaches 0.
     */
    private int time = 60;
    private Handler handler = new Handler();
    /**
     * Each run first decrements time, then reschedules itself one second later and shows the
     * count, so the first post shows 59s. At 0, removeCallbacks cancels the repeat just scheduled,
     * and the text, the 60 and the enabled state are restored. Until then the code button stays
     * disabled.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            handler.postDelayed(this, 1000);
            yzmGet.setText("获取验证码(" + time + "s)");
            if (time == 0) {
                yzmGet.setText("重新获取验证码");
                handler.removeCallbacks(runnable);
                time = 60;
                yzmGet.setEnabled(true);
            } else {
                yzmGet.setEnabled(false);
            }
        }
    };

    public static ChangePwdFragment getInstance() {
        ChangePwdFragment fragment = new ChangePwdFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_bind_parent;
    }

    @Override
    public void initView() {
        // Adapts the shared layout to this pane: all four inputs get black text, both password
        // fields are forced visible, select_gx is hidden and the confirm button reads 确定.
        View view = getView();
        phoneEt = view.findViewById(R.id.phone_num);
        codeEt = view.findViewById(R.id.yzm);
        pwd1Et = view.findViewById(R.id.pwd1);
        pwd2Et = view.findViewById(R.id.pwd2);
        yzmGet = view.findViewById(R.id.yzm_get);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnBind = view.findViewById(R.id.btn_bind);
        phoneEt.setTextColor(Color.BLACK);
        codeEt.setTextColor(Color.BLACK);
        pwd1Et.setTextColor(Color.BLACK);
        pwd2Et.setTextColor(Color.BLACK);
        pwd1Et.setVisibility(View.VISIBLE);
        pwd2Et.setVisibility(View.VISIBLE);
        view.findViewById(R.id.select_gx).setVisibility(View.GONE);
        btnBind.setText("确定");
    }

    @Override
    public void setListener() {
        yzmGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty phone and an invalid phone get different toasts. Only a number that
                // passes LoginFragment.isMobileNumber starts the countdown and the request, and
                // the countdown starts before any reply arrives, whatever the outcome.
                String phone = phoneEt.getText().toString();
                if (phone.equals("")) {
                    toast("请输入手机号");
                } else if (LoginFragment.isMobileNumber(phone)) {
                    handler.post(runnable);
                    getCode(phone);
                } else {
                    toast("手机号不正确，请重新输入");
                }
            }
        });

        // Cancel clears the code and both passwords but keeps the phone number.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeEt.setText("");
                pwd1Et.setText("");
                pwd2Et.setText("");
            }
        });

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field must be non-empty. Text is not trimmed, so spaces count as content,
                // and the two passwords are compared as exact strings.
                if (phoneEt.getText().toString().equals("") || codeEt.getText().toString().equals("") || pwd1Et.getText().toString().equals("") || pwd2Et.getText().toString().equals("")) {
                    toast("有必填项没有数据");
                } else if (pwd1Et.getText().toString().equals(pwd2Et.getText().toString())) {
                    // Both password fields are sent, although they are already known to be equal.
                    changePwd(phoneEt.getText().toString(), codeEt.getText().toString(),
                            pwd1Et.getText().toString(), pwd2Et.getText().toString());
                } else {
                    toast("两次密码输入不一致");
                }
            }
        });
    }

    @Override
    public void getData() {
        // The phone is prefilled only for a logged-in user, from the stored user's result.
        if (UserUtils.getInstance().isLogin()) {
            phoneEt.setText(UserUtils.getInstance().getUser().getResult().getPhone());
        }
    }

    private void getCode(String phone) {
        // The code request uses the resgister endpoint with action get_user_vcode, and the four
        // trailing parameters are empty strings.
        data = RetrofitBean.getApi2().resgister("get_user_vcode", phone, "", "", "", "");
        data.enqueue(new SimpleCallBack("验证码") {
            @Override
            protected void showData(int code, String s) {
                super.showData(code, s);
                // The int-coded variant parses s as a Bean and shows its msg. The single-string
                // variant below shows s as it is.
                Bean bean = new Gson().fromJson(s, Bean.class);
                toast(bean.getMsg());
            }

            @Override
            protected void showData(String s) {
                super.showData(s);
                toast(s);
            }
        });
    }

    private void changePwd(String phone, String vcode, String pass, String pass1) {
        // Sends action editpwd through the forgetPwd endpoint with the phone, the code and both
        // passwords.
        data = RetrofitBean.getApi2().forgetPwd("editpwd", phone, vcode, pass, pass1);
        data.enqueue(new SimpleCallBack("修改密码") {
            @Override
            protected void showData(int code, String s) {
                super.showData(code, s);
                // Shows a fixed success text rather than anything from the reply.
                toast("处理成功");
            }

            @Override
            protected void showData(String s) {
                super.showData(s);
                toast(s);
            }
        });
    }

    /**
     * Uses the application context rather than the fragment's, so the toast does not depend on the
     * fragment still being attached.
     */
    private void toast(String msg) {
        Toast.makeText(MyApplication.getContextObject(), msg, Toast.LENGTH_SHORT).show();
    }
}
