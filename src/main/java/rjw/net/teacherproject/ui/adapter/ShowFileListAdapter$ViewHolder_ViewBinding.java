/*
 * Finds the four views of a ShowFileListAdapter.ViewHolder by id in the row view and stores them
 * in its fields, and unbind sets those fields back to null. Each lookup throws if the id is absent
 * or the view has another type. unbind may run only once, because a second call throws
 * IllegalStateException.
 */
package rjw.net.teacherproject.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class ShowFileListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShowFileListAdapter.ViewHolder target;

  public ShowFileListAdapter$ViewHolder_ViewBinding(ShowFileListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'mTvShow'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowFileListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvShow = null;
    target.tv_title = null;
    target.iv_image = null;
  }
}
