/*
 * Binds one row of a list of honour detail records. Each row shows the record's add time, the
 * student name, the type followed by a fixed emoticon, and the student avatar, which Glide loads
 * into a round image view with a photo placeholder. The layout id returned by getLayoutId is the
 * one passed to the constructor.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.HonorMx;
import rjw.net.teacherproject.widget.LRecyclerView.BaseListAdapter;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;
import rjw.net.teacherproject.widget.ZQImageViewRoundOval;

public class HonorMXAdapter extends BaseListAdapter {
    private Context context;
    private int layout;//布局
    private String flag;
    private String userId;

    public HonorMXAdapter(Context context, int mLayout, String flag) {
        super(context);
        this.context = context;
        this.layout = mLayout;
        this.flag = flag;
    }

    public HonorMXAdapter(Context context, int mLayout, String flag, String userId) {
        super(context);
        this.context = context;
        this.layout = mLayout;
        this.flag = flag;
        this.userId  = userId;
    }

    @Override
    public int getLayoutId() {
        return layout;
    }

    private ZQImageViewRoundOval imageView;
    private TextView textView, textViewContext,textViewMc;

    @Override
    public void bindData(SuperViewHolder holder, int position) {
        imageView = holder.getView(R.id.honor_tx);
        textView = holder.getView(R.id.honor_name);
        textViewContext = holder.getView(R.id.honor_context);

        // mDataList must hold HonorMx.ResultBean items; any other type fails this cast with a
        // ClassCastException.
        HonorMx.ResultBean cbean = (HonorMx.ResultBean) mDataList.get(position);
        textViewMc = holder.getView(R.id.honor_time);
        textViewMc.setText(cbean.getAddtime());
        textView.setText(cbean.getStuName());
        textViewContext.setText(cbean.getType() + " (*^▽^*)");
        // Glide receives the base adapter's mContext, not the context field assigned in this
        // class.
        Glide.with(mContext)
                .load(cbean.getStuAvatar())
                .asBitmap()
                .placeholder(R.mipmap.photo)
                .into(imageView);

    }

}
