/*
 * Binds the ListView with id lv_file_list into ShowFileListFragment's mLvFileList, failing if that
 * view is absent, and clears the field on unbind.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class ShowFileListFragment_ViewBinding implements Unbinder {
  private ShowFileListFragment target;

  public ShowFileListFragment_ViewBinding(ShowFileListFragment target, View source) {
    this.target = target;

    target.mLvFileList = Utils.findRequiredViewAsType(source, R.id.lv_file_list, "field 'mLvFileList'", ListView.class);
  }

  @Override
  public void unbind() {
    ShowFileListFragment target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvFileList = null;
  }
}
