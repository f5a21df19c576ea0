/*
 * Fragment that only inflates R.layout.fragment_zhd and creates a ZhdFragmentPresenter. Every
 * lifecycle hook and showDate are empty, so it loads no data. It returns false from isLazyLoad.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.teacherproject.R;

public class ZhdFragment extends BaseMvpFragment<ZhdFragmentPresenter> implements ZhdFragmentIView {

    @Override
    public void getData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhd;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected ZhdFragmentPresenter getPresenter() {
        return new ZhdFragmentPresenter();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void showDate() {

    }

    /**
     * Builds the fragment with an empty argument Bundle; nothing is read from it here.
     */
    public static ZhdFragment getInstance() {
        ZhdFragment fragment = new ZhdFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
}
