/*
 * Binds HomeworkActivity's homeworkWeb field to the X5Webview with id homework_web, and clears it
 * on unbind.
 */
package rjw.net.teacherproject.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.utils.X5Webview;

public class HomeworkActivity_ViewBinding implements Unbinder {
  private HomeworkActivity target;

  public HomeworkActivity_ViewBinding(HomeworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkActivity_ViewBinding(HomeworkActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks homework_web or that view is not an X5Webview.
    target.homeworkWeb = Utils.findRequiredViewAsType(source, R.id.homework_web, "field 'homeworkWeb'", X5Webview.class);
  }

  @Override
  public void unbind() {
    HomeworkActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeworkWeb = null;
  }
}
