/*
 * View contract that takes an ArrayList of IDName entries through setData.
 */
package rjw.net.teacherproject.ui.IFace;

import java.util.ArrayList;

import rjw.net.baselibrary.base.BaseIView;
import rjw.net.teacherproject.bean.IDName;

public interface HonorLikeIView extends BaseIView {

    void setData(ArrayList<IDName> data);
}
