/*
 * Binds each of the activity's annotated view fields by looking up its ID under a source view, and
 * clears them again on unbind. Lookups are required, so a missing or wrongly typed view fails at
 * bind time with the field name in the message. The one-argument constructor uses the window's
 * decor view as the source.
 */
package rjw.net.teacherproject.smartclass.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.widget.ZQImageViewRoundOval;

public class SmartClassActivity_ViewBinding implements Unbinder {
  private SmartClassActivity target;

  public SmartClassActivity_ViewBinding(SmartClassActivity target) {
    // Searching from the decor view covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public SmartClassActivity_ViewBinding(SmartClassActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.relativeBg = Utils.findRequiredViewAsType(source, R.id.relativeBg, "field 'relativeBg'", RelativeLayout.class);
    target.mIvRoundHeader = Utils.findRequiredViewAsType(source, R.id.iv_round_header2, "field 'mIvRoundHeader'", ZQImageViewRoundOval.class);
    target.appManager = Utils.findRequiredViewAsType(source, R.id.appManager, "field 'appManager'", LinearLayout.class);
    target.showTextMsg = Utils.findRequiredViewAsType(source, R.id.showTextMsg, "field 'showTextMsg'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_object = Utils.findRequiredViewAsType(source, R.id.tv_object, "field 'tv_object'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
  }

  @Override
  public void unbind() {
    SmartClassActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views after unbind.
    target.back = null;
    target.relativeBg = null;
    target.mIvRoundHeader = null;
    target.appManager = null;
    target.showTextMsg = null;
    target.tv_name = null;
    target.tv_object = null;
    target.tv_class = null;
  }
}
