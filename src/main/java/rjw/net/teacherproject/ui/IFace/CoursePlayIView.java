/*
 * View contract receiving one CourseXX.ResultBean plus the collect icon's state and enabled flag.
 */
package rjw.net.teacherproject.ui.IFace;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.CourseXX;

public interface CoursePlayIView extends BaseIView {

    void setData(CourseXX.ResultBean data);

    void setCollectIVState(boolean collectState);

    void setCollectIVEnabled(boolean enabled);

}
