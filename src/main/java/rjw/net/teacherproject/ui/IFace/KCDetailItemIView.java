/*
 * View contract for a CourseXX.ResultBean, the collect icon's state and enabled flag, and a video
 * image URL.
 */
package rjw.net.teacherproject.ui.IFace;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.CourseXX;

public interface KCDetailItemIView extends BaseIView {

    void setData(CourseXX.ResultBean data);

    void setCollectIVState(boolean collectState);

    void setCollectIVEnabled(boolean enabled);

    void setVideoImage(String url);

}
