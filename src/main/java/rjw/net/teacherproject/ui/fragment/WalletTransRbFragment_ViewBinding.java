/*
 * Binds WalletTransRbFragment to its layout. The constructor stores the required edit_rdian and
 * confirm views in the fragment and routes debounced confirm clicks to onViewClicked. unbind may
 * run only once; it nulls those fields and detaches the confirm listener.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class WalletTransRbFragment_ViewBinding implements Unbinder {
  private WalletTransRbFragment target;

  private View view7f090092;

  public WalletTransRbFragment_ViewBinding(final WalletTransRbFragment target, View source) {
    this.target = target;

    View view;
    target.editRdian = Utils.findRequiredViewAsType(source, R.id.edit_rdian, "field 'editRdian'", EditText.class);
    // confirm is fetched once, so a single instance serves as the fragment field, the click source
    // and the view kept for unbind.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WalletTransRbFragment target = this.target;
    // Nulling target first makes a repeated unbind throw rather than clear the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRdian = null;
    target.confirm = null;

    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}
