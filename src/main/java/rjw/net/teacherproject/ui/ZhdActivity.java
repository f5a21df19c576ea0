/*
 * Screen whose radio group switches three fragments inside the rl_right container, keeping each
 * one attached after first use and showing only the selected one. initView fetches or creates the
 * fragments, setListener hooks up the radio group and the change button, and getData stores the
 * fragment manager and checks the first tab. Because onCheckedChanged uses fm and the fragments,
 * initView and getData must run before any tab change, and the first tab appears at start only if
 * setListener runs before getData. The change button selects tab two, and bt_web opens
 * OnlineLearnActivity.
 */
package rjw.net.teacherproject.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rjw.net.baselibrary.base.BaseMvpActivity;
import rjw.net.teacherproject.GlobalParms;
import rjw.net.teacherproject.IFace.ChangeFragment;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.ui.activity.OnlineLearnActivity;
import rjw.net.teacherproject.ui.fragment.LoginFragment;
import rjw.net.teacherproject.ui.fragment.ZhdFragment;
import rjw.net.teacherproject.ui.fragment.ZhdFragment2;
import rjw.net.teacherproject.ui.test.ZhdIView;
import rjw.net.teacherproject.ui.test.ZhdPresenter;

public class ZhdActivity extends BaseMvpActivity<ZhdPresenter> implements ZhdIView, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    @BindView(R.id.bt_change)
    Button mBtChange;
    @BindView(R.id.rb_test1)
    RadioButton mRbTest1;
    @BindView(R.id.rb_test2)
    RadioButton mRbTest2;
    @BindView(R.id.rb_test3)
    RadioButton mRbTest3;
    @BindView(R.id.rg_secend_item)
    RadioGroup mRgSecendItem;
    @BindView(R.id.bt_web)
    Button btWeb;
    @BindView(R.id.rl_center)
    RelativeLayout rlCenter;
    @BindView(R.id.rl_right)
    FrameLayout rlRight;
    /**
     * Null until getData assigns it, and onCheckedChanged dereferences it.
     */
    FragmentManager fm;
    /**
     * Overwritten on every tab switch, because each case begins and commits its own transaction.
     */
    FragmentTransaction ft;
    private ZhdFragment mFirstFragment;
    private ZhdFragment2 mSecendFragment;
    private LoginFragment mThirdFragment;
    /**
     * Every fragment is added into this container, the same view that is bound to rlRight.
     */
    private int parentId = R.id.rl_right;

    @Override
    protected ZhdPresenter getPresenter() {
        return new ZhdPresenter();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The three fragments are created once here and reused by every tab switch. After a
        // recreation (a rotation) the manager has already restored the ones added before, so
        // those are taken back by their tags instead of adding fresh copies over them.
        Fragment first = getSupportFragmentManager().findFragmentByTag("rb_test1");
        Fragment secend = getSupportFragmentManager().findFragmentByTag("rb_test2");
        Fragment third = getSupportFragmentManager().findFragmentByTag("rb_test3");
        // The cast assumes each tag is used only for that fragment type, as onCheckedChanged does.
        mFirstFragment = first != null ? (ZhdFragment) first : ZhdFragment.getInstance();
        mSecendFragment = secend != null ? (ZhdFragment2) secend : ZhdFragment2.getInstance();
        mThirdFragment = third != null ? (LoginFragment) third : LoginFragment.getInstance();
    }

    @Override
    public void setListener() {
        mRgSecendItem.setOnCheckedChangeListener(this);
        mBtChange.setOnClickListener(this);
    }

    @Override
    public void getData() {
        fm = getSupportFragmentManager();
        // If the radio listener is already set, this fires onCheckedChanged for rb_test1, which
        // adds and shows the first fragment.
        mRbTest1.setChecked(true);
        GlobalParms.setFragmentSelected(new ChangeFragment() {
            @Override
            public void change(int postion) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhd;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_test1:
                ft = fm.beginTransaction();
                // A fragment is added only the first time its tab is chosen, under the tag that
                // initView looks for. Later switches only toggle visibility, so hidden fragments
                // keep their views and state.
                if (!mFirstFragment.isAdded())
                    ft.add(parentId, mFirstFragment, "rb_test1");
                ft.show(mFirstFragment);
                ft.hide(mSecendFragment);
                ft.hide(mThirdFragment);
                ft.commit();
                break;
            case R.id.rb_test2:
                ft = fm.beginTransaction();
                if (!mSecendFragment.isAdded())
                    ft.add(parentId, mSecendFragment, "rb_test2");
                ft.hide(mFirstFragment);
                ft.hide(mThirdFragment);
                ft.show(mSecendFragment);
                ft.commit();
                break;
            case R.id.rb_test3:
                ft = fm.beginTransaction();
                if (!mThirdFragment.isAdded())
                    ft.add(parentId, mThirdFragment, "rb_test3");
                ft.hide(mSecendFragment);
                ft.hide(mFirstFragment);
                ft.show(mThirdFragment);
                ft.commit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void change() {

    }

    @Override
    public void onClick(View view) {
        // Only mBtChange is registered with this listener, so any click here checks tab two, which
        // runs the rb_test2 case of onCheckedChanged.
        mRbTest2.setChecked(true);
    }
    /**
     * Wired by the generated binding class, not by setListener.
     */
    @OnClick(R.id.bt_web)
    public void onViewClicked() {
        startActivity(new Intent(this, OnlineLearnActivity.class));
    }
}
