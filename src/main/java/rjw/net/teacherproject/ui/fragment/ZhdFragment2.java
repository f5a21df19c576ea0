/*
 * Fragment that only inflates R.layout.fragment_zhd_2, with a ZhdFragmentPresenter as its
 * presenter. Each hook it overrides, including getData and showDate, has an empty body. isLazyLoad
 * returns false.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.teacherproject.R;

public class ZhdFragment2 extends BaseMvpFragment<ZhdFragmentPresenter> implements ZhdFragmentIView {

    @Override
    protected ZhdFragmentPresenter getPresenter() {
        return new ZhdFragmentPresenter();
    }

    @Override
    public void getData() {

    }

    @Override
    public void showDate() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhd_2;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {

    }

    /**
     * Attaches an empty Bundle as arguments; no other setup happens here.
     */
    public static ZhdFragment2 getInstance() {
        ZhdFragment2 fragment = new ZhdFragment2();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
}
