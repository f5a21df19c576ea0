/*
 * Marker view interface declaring nothing beyond BaseIView.
 */
package rjw.net.teacherproject.ui.IFace;

import rjw.net.baselibrary.base.BaseIView;

public interface LearningOLIView extends BaseIView {
}
