/*
 * Binds WalletFragment's view fields to views found inside a source view, and sends clicks on
 * trans_to_rd and ljcz to its onViewClicked. The constructor does every lookup at once and keeps
 * the two clickable views. unbind then clears their listeners and nulls every bound field, and it
 * may be called only once.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class WalletFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    private WalletFragment target;

    private View view7f0902c0;
    private View view7f09016d;

    public WalletFragment_ViewBinding(final WalletFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // message names the field.
        target.czZh = Utils.findRequiredViewAsType(source, R.id.cz_zh, "field 'czZh'", TextView.class);
        target.czJe = Utils.findRequiredViewAsType(source, R.id.cz_je, "field 'czJe'", TextView.class);
        view = Utils.findRequiredView(source, R.id.trans_to_rd, "field 'transToRd' and method 'onViewClicked'");
        target.transToRd = Utils.castView(view, R.id.trans_to_rd, "field 'transToRd'", TextView.class);
        view7f0902c0 = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so one quick
        // double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.zfje = Utils.findRequiredViewAsType(source, R.id.zfje, "field 'zfje'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ljcz, "field 'ljcz' and method 'onViewClicked'");
        target.ljcz = Utils.castView(view, R.id.ljcz, "field 'ljcz'", TextView.class);
        view7f09016d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mYwjlLv = Utils.findRequiredViewAsType(source, R.id.kc_lv, "field 'mYwjlLv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WalletFragment target = this.target;
        // A second unbind throws instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.czZh = null;
        target.czJe = null;
        target.transToRd = null;
        target.zfje = null;
        target.ljcz = null;
        target.mYwjlLv = null;

        // Removing the listeners drops their references to the fragment.
        view7f0902c0.setOnClickListener(null);
        view7f0902c0 = null;
        view7f09016d.setOnClickListener(null);
        view7f09016d = null;
    }
}
