/*
 * Connects GRZXFragment's fields to their views by id and sends clicks on three views to
 * onViewClicked. The constructor looks up each required view and assigns it to the target. For the
 * clickable views it also keeps the view in a field, so unbind can remove its listener. unbind
 * nulls every field and listener, and it may run only once: a second call throws
 * IllegalStateException.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.widget.MyRadioButton;

public class GRZXFragment_ViewBinding implements Unbinder {
    private GRZXFragment target;

    /**
     * These keep the clickable views so their listeners can still be removed after the target's
     * fields are nulled.
     */
    private View view7f0901ff;
    private View view7f090209;
    private View view7f090200;

    public GRZXFragment_ViewBinding(final GRZXFragment target, View source) {
        this.target = target;

        View view;
        target.mRgSecendItem = Utils.findRequiredViewAsType(source, R.id.rg_secend_item, "field 'mRgSecendItem'", RadioGroup.class);
        target.mRlRight = Utils.findRequiredViewAsType(source, R.id.rl_right_grzx, "field 'mRlRight'", FrameLayout.class);
        target.tvNiceNameText = Utils.findRequiredViewAsType(source, R.id.tv_nice_name_text, "field 'tvNiceNameText'", TextView.class);
        target.tvSchoolNameText = Utils.findRequiredViewAsType(source, R.id.tv_school_name_text, "field 'tvSchoolNameText'", TextView.class);
        target.tvClassNameText = Utils.findRequiredViewAsType(source, R.id.tv_class_name_text, "field 'tvClassNameText'", TextView.class);
        target.mRbMyBadge = Utils.findRequiredViewAsType(source, R.id.rb_my_badge, "field 'mRbMyBadge'", MyRadioButton.class);
        target.rb_yhfk = Utils.findRequiredViewAsType(source, R.id.rb_yhfk, "field 'rb_yhfk'", MyRadioButton.class);
        // The view is looked up once, then used both for the field cast and as the click source.
        view = Utils.findRequiredView(source, R.id.rb_check_new, "field 'rbCheckNew' and method 'onViewClicked'");
        target.rbCheckNew = Utils.castView(view, R.id.rb_check_new, "field 'rbCheckNew'", MyRadioButton.class);
        view7f0901ff = view;
        // DebouncingOnClickListener drops clicks that follow another click too quickly, so fast
        // double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rbSign = Utils.findRequiredViewAsType(source, R.id.rb_sign, "field 'rbSign'", MyRadioButton.class);
        view = Utils.findRequiredView(source, R.id.rb_per_info, "field 'rb_per_info' and method 'onViewClicked'");
        target.rb_per_info = Utils.castView(view, R.id.rb_per_info, "field 'rb_per_info'", RelativeLayout.class);
        view7f090209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The clear-cache view has no field on the target; it is bound only for clicks.
        view = Utils.findRequiredView(source, R.id.rb_clear_cache, "method 'onViewClicked'");
        view7f090200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GRZXFragment target = this.target;
        // A second unbind fails here because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRgSecendItem = null;
        target.mRlRight = null;
        target.tvNiceNameText = null;
        target.tvSchoolNameText = null;
        target.tvClassNameText = null;
        target.mRbMyBadge = null;
        target.rb_yhfk = null;
        target.rbCheckNew = null;
        target.rbSign = null;
        target.rb_per_info = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // click handlers.
        view7f0901ff.setOnClickListener(null);
        view7f0901ff = null;
        view7f090209.setOnClickListener(null);
        view7f090209 = null;
        view7f090200.setOnClickListener(null);
        view7f090200 = null;
    }
}
