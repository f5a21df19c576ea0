package rjw.net.baselibrary.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * BaseFragment with a presenter: created by getPresenter() and attached in onCreate, before the
 * view and its init steps; detached on destroy.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;

    protected abstract P getPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
