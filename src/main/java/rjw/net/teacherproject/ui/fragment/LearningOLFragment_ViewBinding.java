/*
 * Binds LearningOLFragment's webLearningOl field to the X5Webview with id web_learning_ol inside
 * the given view, and nulls it again on unbind.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.utils.X5Webview;

public class LearningOLFragment_ViewBinding implements Unbinder {
  private LearningOLFragment target;

  public LearningOLFragment_ViewBinding(LearningOLFragment target, View source) {
    this.target = target;

    // Throws if that id is missing or the view is not an X5Webview.
    target.webLearningOl = Utils.findRequiredViewAsType(source, R.id.web_learning_ol, "field 'webLearningOl'", X5Webview.class);
  }

  @Override
  public void unbind() {
    LearningOLFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webLearningOl = null;
  }
}
