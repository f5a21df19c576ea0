package rjw.net.teacherproject.ui.IFace;

import java.util.List;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.BaseGridItemBean;

/**
 * The commit screen takes its space id and grid list, then turnToCommit with that space id.
 */
public interface CommitIView extends BaseIView {


    void setSpaceId(String spaceId);

    void setGridList(List<BaseGridItemBean> list);

    void turnToCommit(String spaceId);
}
