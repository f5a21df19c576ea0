/*
 * Raw-typed presenter with no members; all behaviour comes from BasePresenter.
 */
package rjw.net.teacherproject.ui.presenter;

import rjw.net.baselibrary.base.BasePresenter;

public class HomeworkPresenter extends BasePresenter {
}
