/*
 * View contract with one setSign callback taking a boolean flag.
 */
package rjw.net.teacherproject.ui.IFace;

import rjw.net.baselibrary.base.BaseIView;

public interface NewMainIView extends BaseIView {
    void setSign(boolean isSign);

}
