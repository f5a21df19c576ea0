/*
 * Empty presenter that binds ClassBeginActivity to the base presenter and adds no behavior.
 */
package rjw.net.teacherproject.ui.presenter;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.teacherproject.ui.activity.ClassBeginActivity;

public class SKPresenter extends BasePresenter<ClassBeginActivity> {


}
