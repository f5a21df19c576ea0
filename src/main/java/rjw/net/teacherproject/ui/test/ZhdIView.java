package rjw.net.teacherproject.ui.test;

import rjw.net.baselibrary.base.BaseIView;

/**
 * View contract of ZhdActivity; it adds nothing to BaseIView.
 */
public interface ZhdIView extends BaseIView {
}
