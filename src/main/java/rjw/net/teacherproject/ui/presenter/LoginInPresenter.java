/*
 * Sends one password-change request with the action "editpwd" and four empty strings, through
 * Retrofit and SimpleCallBack. The two-argument success path calls showDate on the fragment and
 * shows a fixed toast. The message-only path shows the message in a toast.
 */
package rjw.net.teacherproject.ui.presenter;

import android.widget.Toast;

import com.r.http.cn.httpUrl.RetrofitBean;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.teacherproject.ui.fragment.LoginFragment;
import rjw.net.teacherproject.utils.SimpleCallBack;

public class LoginInPresenter extends BasePresenter<LoginFragment> {
    /**
     * Holds the last enqueued call; each getData call replaces it.
     */
    private Call<ResponseBody> call;

    public void getData() {
        call = RetrofitBean.getApi2().forgetPwd("editpwd","","","","");
        SimpleCallBack callBack = new SimpleCallBack("忘记密码") {
            @Override
            protected void showData(int code, String msg) {
                super.showData(code, msg);
                // The fragment is updated before the toast is shown.
                mView.showDate();
                Toast.makeText(mView.getMContext(),"处理成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void showData(String msg) {
                super.showData(msg);
                Toast.makeText(mView.getMContext(),msg,Toast.LENGTH_SHORT).show();
            }
        };
        call.enqueue(callBack);
    }

}
