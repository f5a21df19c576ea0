/*
 * View contract that receives a list of News.ResultBean through pushData.
 */
package rjw.net.teacherproject.ui.IFace;

import java.util.List;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.News;

public interface HeadLinesIView extends BaseIView {

    void pushData(List<News.ResultBean> list);

}
