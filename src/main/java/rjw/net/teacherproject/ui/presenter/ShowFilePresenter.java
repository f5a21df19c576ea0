/*
 * Empty presenter that binds ShowFileActivity to the base presenter and adds no behavior.
 */
package rjw.net.teacherproject.ui.presenter;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.teacherproject.ui.activity.ShowFileActivity;

public class ShowFilePresenter extends BasePresenter<ShowFileActivity> {

}
