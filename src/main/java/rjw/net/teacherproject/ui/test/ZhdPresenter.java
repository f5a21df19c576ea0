package rjw.net.teacherproject.ui.test;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.teacherproject.ui.ZhdActivity;

/**
 * Presenter of ZhdActivity; it adds nothing to BasePresenter.
 */
public class ZhdPresenter extends BasePresenter<ZhdActivity> {
}
