/*
 * Fragment that only inflates R.layout.fragment_zhd_3 and creates a ZhdFragmentPresenter. Its
 * getData, showDate and other hooks are all empty. isLazyLoad returns false, as in the other two
 * Zhd fragments.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.teacherproject.R;

public class ZhdFragment3 extends BaseMvpFragment<ZhdFragmentPresenter> implements ZhdFragmentIView {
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
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhd_3;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Same factory shape as the others: a new instance with an empty Bundle as arguments.
     */
    public static ZhdFragment3 getInstance() {
        ZhdFragment3 fragment = new ZhdFragment3();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setListener() {

    }
}
