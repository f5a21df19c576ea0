package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.ui.IFace.AddressListIView;
import rjw.net.teacherproject.ui.presenter.AddressListPresenter;

/**
 * Address list page. NewMainActivity creates it but never shows it, and neither its presenter nor
 * its view contract has anything to load, so it only shows the blank placeholder page.
 */
public class AddressListFragment extends BaseMvpFragment<AddressListPresenter> implements AddressListIView {

    public static AddressListFragment getInstance() {
        AddressListFragment fragment = new AddressListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected AddressListPresenter getPresenter() {
        return new AddressListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhd;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void getData() {

    }
}
