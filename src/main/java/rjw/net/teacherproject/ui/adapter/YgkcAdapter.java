/*
 * Shows course cards from Course.ResultBean items. Each card puts getCsName into course_name and
 * loads an image whose address is a fixed base plus getCsPicture, passing R.mipmap.xc_default
 * along to the loader.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import rjw.net.baselibrary.utils.GlideLoadUtils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.Course;
import rjw.net.teacherproject.widget.LRecyclerView.BaseListAdapter;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;

public class YgkcAdapter extends BaseListAdapter {

    private Context context;
    /**
     * Both fields are overwritten on every bind, so they only hold the views of the row bound most
     * recently.
     */
    private ImageView titleIV;
    private TextView courseName;
    public YgkcAdapter(Context context) {
        super(context);
        this.context=context;
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_new_course;
    }
    @Override
    public void bindData(SuperViewHolder holder, int position) {
        Course.ResultBean bean=(Course.ResultBean)mDataList.get(position);
        courseName=(TextView)holder.getView(R.id.course_name);
        titleIV=(ImageView)holder.getView(R.id.course_img);
        courseName.setText(bean.getCsName());
        // getCsPicture is appended as a relative path. A null value puts the text "null" into the
        // address.
        GlideLoadUtils.getInstance().glideLoad(context,"http://www.course-images.example/"+bean.getCsPicture(),titleIV,R.mipmap.xc_default);
    }
}
