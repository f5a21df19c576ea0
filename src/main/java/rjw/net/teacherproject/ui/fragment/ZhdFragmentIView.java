/*
 * View contract: BaseIView plus showDate, which every Zhd fragment leaves empty.
 */
package rjw.net.teacherproject.ui.fragment;

import rjw.net.baselibrary.base.BaseIView;

public interface ZhdFragmentIView extends BaseIView{
    void showDate();
}
