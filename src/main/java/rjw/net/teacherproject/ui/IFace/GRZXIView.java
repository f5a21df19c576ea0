/*
 * View contract for a sign flag and enabling the version-check button.
 */
package rjw.net.teacherproject.ui.IFace;

import rjw.net.baselibrary.base.BaseIView;

public interface GRZXIView extends BaseIView {
    void setSign(boolean isSign);

    void setCheckVersionBtnClick(boolean isEnable);

}
