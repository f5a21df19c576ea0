/*
 * Connects TimeTableFragment's fields to views in its inflated layout and routes taps on to_table
 * to the fragment's no-argument onViewClicked. unbind clears those fields and removes the one
 * listener, and it can be called only once.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class TimeTableFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a second unbind call is detected.
   */
  private TimeTableFragment target;

  /**
   * Kept only so unbind can remove the listener from the to_table view.
   */
  private View view2131297785;

  public TimeTableFragment_ViewBinding(final TimeTableFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, with the quoted description in the message, when
    // the id is missing from source or the view has another type. A mismatched layout fails here,
    // at bind time.
    target.titleTimetable = Utils.findRequiredViewAsType(source, R.id.title_timetable, "field 'titleTimetable'", TextView.class);
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", TextView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.third = Utils.findRequiredViewAsType(source, R.id.third, "field 'third'", TextView.class);
    target.name3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'name3'", TextView.class);
    target.fourth = Utils.findRequiredViewAsType(source, R.id.fourth, "field 'fourth'", TextView.class);
    target.name4 = Utils.findRequiredViewAsType(source, R.id.name4, "field 'name4'", TextView.class);
    target.allTimetable = Utils.findRequiredViewAsType(source, R.id.all_timetable, "field 'allTimetable'", TextView.class);
    target.enterTimetable = Utils.findRequiredViewAsType(source, R.id.enter_timetable, "field 'enterTimetable'", ImageView.class);
    target.fifth = Utils.findRequiredViewAsType(source, R.id.fifth, "field 'fifth'", TextView.class);
    target.name5 = Utils.findRequiredViewAsType(source, R.id.name5, "field 'name5'", TextView.class);
    target.sixth = Utils.findRequiredViewAsType(source, R.id.sixth, "field 'sixth'", TextView.class);
    target.name6 = Utils.findRequiredViewAsType(source, R.id.name6, "field 'name6'", TextView.class);
    target.seventh = Utils.findRequiredViewAsType(source, R.id.seventh, "field 'seventh'", TextView.class);
    target.name7 = Utils.findRequiredViewAsType(source, R.id.name7, "field 'name7'", TextView.class);
    target.eigth = Utils.findRequiredViewAsType(source, R.id.eigth, "field 'eigth'", TextView.class);
    target.name8 = Utils.findRequiredViewAsType(source, R.id.name8, "field 'name8'", TextView.class);
    // to_table is looked up as a plain View first because that same view object is needed for the
    // listener and for unbind, as well as for the cast into the LinearLayout field.
    view = Utils.findRequiredView(source, R.id.to_table, "field 'toTable' and method 'onViewClicked'");
    target.toTable = Utils.castView(view, R.id.to_table, "field 'toTable'", LinearLayout.class);
    view2131297785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, which matches the no-argument onViewClicked on the
        // fragment.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TimeTableFragment target = this.target;
    // A repeated unbind stops here with an exception, before touching the already-null view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views of a destroyed layout. Code
    // that reads them afterwards will see null.
    target.titleTimetable = null;
    target.first = null;
    target.name1 = null;
    target.second = null;
    target.name2 = null;
    target.third = null;
    target.name3 = null;
    target.fourth = null;
    target.name4 = null;
    target.allTimetable = null;
    target.enterTimetable = null;
    target.fifth = null;
    target.name5 = null;
    target.sixth = null;
    target.name6 = null;
    target.seventh = null;
    target.name7 = null;
    target.eigth = null;
    target.name8 = null;
    target.toTable = null;

    // The listener captures target, so removing it cuts the path from the view back to the
    // fragment.
    view2131297785.setOnClickListener(null);
    view2131297785 = null;
  }
}
