/*
 * View contract with a single showDate callback beyond BaseIView.
 */
package rjw.net.teacherproject.ui.IFace;

import rjw.net.baselibrary.base.BaseIView;

public interface LoginInIView extends BaseIView {

    void showDate();
}
