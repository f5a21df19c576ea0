/*
 * Adds no members to BasePresenter; all three Zhd fragments create one.
 */
package rjw.net.teacherproject.ui.fragment;

import rjw.net.baselibrary.base.BasePresenter;

public class ZhdFragmentPresenter extends BasePresenter<ZhdFragment> {
}
