package rjw.net.teacherproject.IFace;

import rjw.net.baselibrary.base.BaseIView;

/**
 * Timetable screen; takes the raw JSON array of the class timetable.
 */
public interface TableIView extends BaseIView {
    void setTableList(String jsonData);
}
