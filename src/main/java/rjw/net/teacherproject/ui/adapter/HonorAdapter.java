/*
 * Binds one honour list row in one of two modes, chosen by the flag string given at construction.
 * With "phb" each item is a ranking entry: the row shows its rank, a medal for the top three, the
 * like count, and a highlight for the current user. With "mx" each item is a detail record showing
 * time, student name and type. Both modes load a round avatar with Glide. The flag must match the
 * runtime type of the items in mDataList, because each branch casts them without checking.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.Honor;
import rjw.net.teacherproject.bean.HonorMx;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;
import rjw.net.teacherproject.widget.ZQImageViewRoundOval;

public class HonorAdapter extends ListBaseAdapter {
    private Context context;
    private int layout;//布局
    private String flag;
    private String userId;

    /**
     * Leaves userId unset; the "phb" branch reads userId, so that mode needs the four-argument
     * constructor.
     */
    public HonorAdapter(Context context, int mLayout, String flag) {
        super(context);
        this.context = context;
        this.layout = mLayout;
        this.flag = flag;
    }

    public HonorAdapter(Context context, int mLayout, String flag, String userId) {
        super(context);
        this.context = context;
        this.layout = mLayout;
        this.flag = flag;
        this.userId = userId;
    }

    @Override
    public int getLayoutId() {
        return layout;
    }

    private ZQImageViewRoundOval imageView;
    private TextView textView, textViewContext, textViewMc;


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        imageView = holder.getView(R.id.honor_tx);
        textView = holder.getView(R.id.honor_name);
        textViewContext = holder.getView(R.id.honor_context);

        // equals is called on flag itself, so flag must not be null; any value other than "phb" or
        // "mx" binds no data.
        if (flag.equals("phb")) {
            Honor.ResultBean cbean = (Honor.ResultBean) mDataList.get(position);
            textViewMc = holder.getView(R.id.honor_mc_tv);

            LinearLayout linear = holder.getView(R.id.phb_linear);


            ImageView imageViewMc = holder.getView(R.id.honor_mc);

            // Positions 0, 1 and 2 get the first, second and third medal images; every later row
            // sets the medal to GONE, which also clears a medal left on a recycled view.
            if (position == 0) {
                imageViewMc.setVisibility(View.VISIBLE);
                imageViewMc.setImageResource(R.mipmap.honor_one);

            } else if (position == 1) {
                imageViewMc.setVisibility(View.VISIBLE);
                imageViewMc.setImageResource(R.mipmap.honor_two);
            } else if (position == 2) {
                imageViewMc.setVisibility(View.VISIBLE);
                imageViewMc.setImageResource(R.mipmap.honor_three);
            } else {
                imageViewMc.setVisibility(View.GONE);
            }

            // The item id is turned into a string for the comparison, so id 42 becomes "42". A
            // match gets a pink background and dark rank text; other rows are reset to transparent
            // and grey because views are reused.
            if (userId.equals(cbean.getId() + "")) {
                linear.setBackgroundColor(Color.rgb(0xff, 0xe8, 0xe3));
                textViewMc.setTextColor(Color.rgb(0x2b, 0x2b, 0x2b));
            } else {
                linear.setBackgroundColor(Color.TRANSPARENT);
                textViewMc.setTextColor(Color.rgb(0x8d, 0x8d, 0x8d));
            }

            textViewContext.setText(cbean.getNiceCount() + "个");
            textView.setText(cbean.getUserNicename());
            // Position 0 reads 第1名.
            textViewMc.setText("第" + (position + 1) + "名");
            Glide.with(mContext)
                    .load(cbean.getAvatar())
                    .asBitmap()
                    .placeholder(R.mipmap.photo)
                    .into(imageView);
        }

        if (flag.equals("mx")) {
            HonorMx.ResultBean cbean = (HonorMx.ResultBean) mDataList.get(position);
            textViewMc = holder.getView(R.id.honor_time);
            textViewMc.setText(cbean.getAddtime());
            textView.setText(cbean.getStuName());
            textViewContext.setText(cbean.getType() + " (*^▽^*)");
            Glide.with(mContext)
                    .load(cbean.getStuAvatar())
                    .asBitmap()
                    .placeholder(R.mipmap.photo)
                    .into(imageView);
        }

    }
}
