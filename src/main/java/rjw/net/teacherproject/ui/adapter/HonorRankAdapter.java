/*
 * Binds rows of an honour ranking list. Each row shows the rank text, a medal for the top three
 * positions, the like count, the nickname and a Glide-loaded avatar, and the signed-in user's row
 * is highlighted. The user's id is read once, when the adapter is built, from the user stored in
 * UserUtils. A user must therefore be stored before construction, and this adapter does not see a
 * later change of user.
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
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.LRecyclerView.BaseListAdapter;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;
import rjw.net.teacherproject.widget.ZQImageViewRoundOval;

public class HonorRankAdapter extends BaseListAdapter {
    private Context context;
    private int layout;//布局

    private String userId;

    public HonorRankAdapter(Context context, int mLayout) {
        super(context);
        this.context = context;
        this.layout = mLayout;
        // Kept as a string so that bindData can compare it with each item id converted the same
        // way.
        this.userId  = UserUtils.getInstance().getUser().getResult().getId()+"";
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


       Honor.ResultBean cbean = (Honor.ResultBean) mDataList.get(position);
        textViewMc = holder.getView(R.id.honor_mc_tv);

        LinearLayout linear = holder.getView(R.id.phb_linear);


        ImageView imageViewMc = holder.getView(R.id.honor_mc);

        // Positions 0 to 2 get the first, second and third medals; any other row sets the medal to
        // GONE, so a recycled view does not keep one.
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

        // For example, user id 7 and item id 7 both become "7" and the row turns pink with dark
        // rank text. The else branch resets both settings because the row view may be reused.
        if (userId.equals(cbean.getId() + "")) {
            linear.setBackgroundColor(Color.rgb(0xff, 0xe8, 0xe3));
            textViewMc.setTextColor(Color.rgb(0x2b, 0x2b, 0x2b));
        } else {
            linear.setBackgroundColor(Color.TRANSPARENT);
            textViewMc.setTextColor(Color.rgb(0x8d, 0x8d, 0x8d));
        }

        textViewContext.setText(cbean.getNiceCount() + "个");
        textView.setText(cbean.getUserNicename());
        textViewMc.setText("第" + (position + 1) + "名");
        Glide.with(mContext)
                .load(cbean.getAvatar())
                .asBitmap()
                .placeholder(R.mipmap.photo)
                .into(imageView);

    }

}
