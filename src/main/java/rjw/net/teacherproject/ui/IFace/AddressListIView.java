/*
 * Marker view interface that adds nothing to BaseIView.
 */
package rjw.net.teacherproject.ui.IFace;

import rjw.net.baselibrary.base.BaseIView;

public interface AddressListIView extends BaseIView {
}
