/*
 * Fills the cells of a timetable grid from TodayCourse items, with one course_tv per cell in the
 * class_table_item layout. The background, text, color and gravity are all set on every bind.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.TodayCourse;
import rjw.net.teacherproject.widget.LRecyclerView.BaseListAdapter;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;

public class TodayCouresAdapter extends BaseListAdapter{
    private Context context;
    public TodayCouresAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.class_table_item;
    }

    @Override
    public void bindData(SuperViewHolder holder, int position) {
        TextView textView=(TextView)holder.getView(R.id.course_tv);
        TodayCourse bean=(TodayCourse)mDataList.get(position);
        // The first cell of every row of eight is highlighted
        if(position%8==0){
            textView.setBackgroundColor(Color.rgb(216,239,248));
        }else{
            // Resource 0 clears the background, so a recycled cell that was once a first cell
            // loses its highlight.
            textView.setBackgroundResource(0);
        }
        // A course of "-" marks an empty cell and shows no text. A null course throws here.
        if(bean.getCourse().equals("-")){
            textView.setText("");
        }else{
            textView.setText(bean.getCourse());
        }

        // Color and gravity are set in code on every bind, so every cell looks the same whatever
        // the layout defines.
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);

    }

}
