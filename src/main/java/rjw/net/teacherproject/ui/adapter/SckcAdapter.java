/*
 * Binds Course.ResultBean items to rows of the layout the caller supplies. Each row shows the
 * course name in course_name and loads the course picture into course_img through GlideLoadUtils,
 * with the banner1 mipmap passed along.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rjw.net.baselibrary.utils.GlideLoadUtils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.Course;
import rjw.net.teacherproject.widget.LRecyclerView.BaseListAdapter;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;

public class SckcAdapter extends BaseListAdapter {

    private TextView courseName;
    private ImageView titleIV;
    private LinearLayout mLinearLayout;
    private Context context;
    private int layout;
    private String flag;

    public SckcAdapter(Context context, int layout, String flag) {
        super(context);
        this.context = context;
        this.layout = layout;
        this.flag = flag;
    }

    @Override
    public int getLayoutId() {
        return layout;
    }

    @Override
    public void bindData(SuperViewHolder superViewHolder, int position) {

        // Every item in mDataList must be a Course.ResultBean, or this cast throws a
        // ClassCastException.
        Course.ResultBean resultBean = (Course.ResultBean) mDataList.get(position);
        courseName = (TextView) superViewHolder.getView(R.id.course_name);
        titleIV = (ImageView) superViewHolder.getView(R.id.course_img);
        courseName.setText(resultBean.getCsName());

        GlideLoadUtils.getInstance().glideLoad(context,
                "http://" + resultBean.getCsPicture(), titleIV, R.mipmap.banner1);
    }

}
