package rjw.net.teacherproject.ui.activity;

import rjw.net.baselibrary.base.BaseActivity;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.ui.fragment.LoginFragment;

/**
 * Hosts LoginFragment, which does the login, registration and forgotten password and finishes
 * this activity after a login.
 */
public class LoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_login, LoginFragment.getInstance())
                .commit();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void getData() {

    }
}
