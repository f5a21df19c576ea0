/*
 * Presenter tied to SmartClassActivity through BasePresenter, adding no members of its own.
 */
package rjw.net.teacherproject.smartclass.ui.presenter;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.teacherproject.smartclass.ui.activity.SmartClassActivity;

public class SmartClassPresenter extends BasePresenter<SmartClassActivity> {
}
