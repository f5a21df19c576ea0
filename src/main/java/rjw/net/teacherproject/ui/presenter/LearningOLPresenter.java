package rjw.net.teacherproject.ui.presenter;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.teacherproject.ui.fragment.LearningOLFragment;

/**
 * Presenter of LearningOLFragment; the page is loaded by the fragment's web view itself.
 */
public class LearningOLPresenter extends BasePresenter<LearningOLFragment> {
}
