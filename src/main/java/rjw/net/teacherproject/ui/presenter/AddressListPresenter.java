/*
 * Empty presenter binding AddressListFragment to the base presenter, with no behavior of its own.
 */
package rjw.net.teacherproject.ui.presenter;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.teacherproject.ui.fragment.AddressListFragment;

public class AddressListPresenter extends BasePresenter<AddressListFragment> {
}
