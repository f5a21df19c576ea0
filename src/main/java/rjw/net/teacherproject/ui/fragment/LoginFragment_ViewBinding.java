/*
 * Binds the login fragment's layout views to its fields and sends their clicks to one handler,
 * then undoes both when asked. The constructor looks up each view by id inside the given source
 * view, casts it to the declared widget type and stores it on the target. Twelve views get a click
 * listener that forwards to target.onViewClicked, and each of those views is also kept in a
 * private field of this class. unbind may run only once after construction: it nulls the target's
 * fields, then uses the kept views to remove their listeners.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private LoginFragment target;

    /**
     * These fields hold the twelve clickable views. Two of them, back and tv_forget_pwd, have no
     * field on the target, so only these references let unbind reach every view whose listener it
     * must clear.
     */
    private View view7f090189;
    private View view7f090187;
    private View view7f090219;
    private View view7f090126;
    private View view7f09005a;
    private View view7f090127;
    private View view7f090128;
    private View view7f090282;
    private View view7f0900df;
    private View view7f09034d;
    private View view7f090059;
    private View view7f0902ea;

    /**
     * The source view must contain every id listed here. findRequiredView and
     * findRequiredViewAsType throw an exception naming the quoted field or method when an id is
     * missing. castView throws when the found view is not the requested type. Either failure stops
     * construction before any later lookup runs.
     */
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        // Reused as a scratch holder for each clickable view, which must be both cast to its field
        // type and given a listener.
        View view;
        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", EditText.class);
        target.pwdNum = Utils.findRequiredViewAsType(source, R.id.pwd_num, "field 'pwdNum'", EditText.class);
        target.tvPwdErr = Utils.findRequiredViewAsType(source, R.id.tv_pwd_err, "field 'tvPwdErr'", TextView.class);
        target.pwdNumAgain = Utils.findRequiredViewAsType(source, R.id.pwd_num_again, "field 'pwdNumAgain'", EditText.class);
        // The quoted string only feeds the error message; it names the method as well because this
        // view also gets a click listener.
        view = Utils.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onViewClicked'");
        target.loginRegister = Utils.castView(view, R.id.login_register, "field 'loginRegister'", TextView.class);
        view7f090189 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // debounced, then calls doClick. Every listener in this constructor forwards the clicked
        // view p0 to the same onViewClicked, so that method learns which control fired only from
        // its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        view7f090187 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
        target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
        view7f090219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        view7f090126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.niceName = Utils.findRequiredViewAsType(source, R.id.nice_name, "field 'niceName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back_login, "field 'backLogin' and method 'onViewClicked'");
        target.backLogin = Utils.castView(view, R.id.back_login, "field 'backLogin'", ImageView.class);
        view7f09005a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear1, "field 'ivClear1' and method 'onViewClicked'");
        target.ivClear1 = Utils.castView(view, R.id.iv_clear1, "field 'ivClear1'", ImageView.class);
        view7f090127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear2, "field 'ivClear2' and method 'onViewClicked'");
        target.ivClear2 = Utils.castView(view, R.id.iv_clear2, "field 'ivClear2'", ImageView.class);
        view7f090128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure_register, "field 'sureRegister' and method 'onViewClicked'");
        target.sureRegister = Utils.castView(view, R.id.sure_register, "field 'sureRegister'", TextView.class);
        view7f090282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
        target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
        target.phoneNum1 = Utils.findRequiredViewAsType(source, R.id.phone_num1, "field 'phoneNum1'", EditText.class);
        target.pwdNum2 = Utils.findRequiredViewAsType(source, R.id.pwd_num2, "field 'pwdNum2'", EditText.class);
        target.pwdNum1 = Utils.findRequiredViewAsType(source, R.id.pwd_num1, "field 'pwdNum1'", EditText.class);
        target.yzmNum = Utils.findRequiredViewAsType(source, R.id.yzm_num, "field 'yzmNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_yzm, "field 'getYzm' and method 'onViewClicked'");
        target.getYzm = Utils.castView(view, R.id.get_yzm, "field 'getYzm'", TextView.class);
        view7f0900df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xuzhi_detail, "field 'xuzhiDetail' and method 'onViewClicked'");
        target.xuzhiDetail = Utils.castView(view, R.id.xuzhi_detail, "field 'xuzhiDetail'", TextView.class);
        view7f09034d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound only for their click have no field on the target; the scratch view is stored
        // solely in this class.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f090059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
        view7f0902ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears this.target before anything else and throws IllegalStateException on a repeat call,
     * so the listener removal below runs only once.
     */
    @Override
    public void unbind() {
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields means the fragment no longer holds these widgets after
        // unbinding.
        target.phoneNum = null;
        target.pwdNum = null;
        target.tvPwdErr = null;
        target.pwdNumAgain = null;
        target.loginRegister = null;
        target.ivLoading = null;
        target.login = null;
        target.register = null;
        target.ivClear = null;
        target.niceName = null;
        target.backLogin = null;
        target.ivClear1 = null;
        target.ivClear2 = null;
        target.sureRegister = null;
        target.llLogin = null;
        target.llRegister = null;
        target.phoneNum1 = null;
        target.pwdNum2 = null;
        target.pwdNum1 = null;
        target.yzmNum = null;
        target.getYzm = null;
        target.xuzhiDetail = null;

        // Removing each listener also drops the anonymous listener's reference to the fragment.
        // The stored views are used because back and tv_forget_pwd have no target field to reach
        // them by.
        view7f090189.setOnClickListener(null);
        view7f090189 = null;
        view7f090187.setOnClickListener(null);
        view7f090187 = null;
        view7f090219.setOnClickListener(null);
        view7f090219 = null;
        view7f090126.setOnClickListener(null);
        view7f090126 = null;
        view7f09005a.setOnClickListener(null);
        view7f09005a = null;
        view7f090127.setOnClickListener(null);
        view7f090127 = null;
        view7f090128.setOnClickListener(null);
        view7f090128 = null;
        view7f090282.setOnClickListener(null);
        view7f090282 = null;
        view7f0900df.setOnClickListener(null);
        view7f0900df = null;
        view7f09034d.setOnClickListener(null);
        view7f09034d = null;
        view7f090059.setOnClickListener(null);
        view7f090059 = null;
        view7f0902ea.setOnClickListener(null);
        view7f0902ea = null;
    }
}
