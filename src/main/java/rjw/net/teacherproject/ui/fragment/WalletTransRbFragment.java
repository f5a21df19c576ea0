/*
 * Converts an amount the user types into R points. Tapping confirm takes the text from editRdian
 * and sends it, together with the stored login token, through the toRdian call, then shows a toast
 * with the result. The token is read once in initView, so initView must run before any confirm
 * tap.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.r.http.cn.httpUrl.RetrofitBean;

import rjw.net.baselibrary.base.BaseFragment;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.utils.SimpleCallBack;

public class WalletTransRbFragment extends BaseFragment {

  @BindView(R.id.edit_rdian)
  EditText editRdian;
  @BindView(R.id.confirm)
  TextView confirm;
  private SharedPreferencesHelper shared;
  private String                  token;

  public static WalletTransRbFragment getInstance() {
    WalletTransRbFragment myFragment = new WalletTransRbFragment();
    Bundle bundle = new Bundle();
    myFragment.setArguments(bundle);
    return myFragment;
  }

  @Override
  public void initView() {
    ButterKnife.bind(this, getView());
    shared = new SharedPreferencesHelper(MyApplication
        .getContextObject(),"user");
    // Read only here, so a token saved after the view is set up is not seen until initView runs
    // again.
    token = shared.getSharedPreference("token", "").toString();
  }

  @Override
  public void getData() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_wallet_trans;
  }

  @Override
  public void setListener() {

  }

  @OnClick(R.id.confirm)
  public void onViewClicked() {
    // The raw text is passed on without checks, so an empty or non-numeric entry is sent exactly
    // as typed.
    String num = editRdian.getText().toString();
    toDoTrans(num);
  }

  private void toDoTrans(String num) {
    RetrofitBean.getApi2().toRdian("tordian", token, num)
        .enqueue(new SimpleCallBack("R点兑换接口") {
      // Success path of SimpleCallBack: after the base handling it shows a fixed success toast,
      // and the json body is not read for the result.
      @Override
      protected void showData(int code, String json) {
        super.showData(code, json);
        Gson gson = new Gson();
        Toast.makeText(MyApplication.getContextObject(), "兑换成功", Toast
            .LENGTH_SHORT).show();
      }

      // Failure path: the message handed over by SimpleCallBack is shown to the user unchanged.
      @Override
      protected void showData(String message) {
        super.showData(message);
        Toast.makeText(MyApplication.getContextObject(), message, Toast
            .LENGTH_SHORT).show();
      }
    });

  }
}
