/*
 * Binds GridBean.ResultBean items into item_grid cells through BaseListAdapter, showing each
 * item's name and an image chosen by its source type.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rjw.net.baselibrary.utils.GlideLoadUtils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.GridBean;
import rjw.net.teacherproject.widget.LRecyclerView.BaseListAdapter;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;

public class GridListAdapter extends BaseListAdapter<GridBean.ResultBean> {
    /**
     * Backs the overridden isScroll and setScroll accessors with this adapter's own flag.
     */
    public boolean isScroll = false;
    /**
     * Reassigned on every bind, so these refer to the last bound cell.
     */
    TextView buton;
    ImageView mImageView;
    RelativeLayout linear;
    private Context mContext;

    public GridListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public boolean isScroll() {
        return isScroll;
    }

    @Override
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_grid;
    }

    @Override
    public void bindData(SuperViewHolder holder, int position) {
        GridBean.ResultBean item = mDataList.get(position);
        buton = (TextView) holder.getView(R.id.tv_item_text);
        mImageView = (ImageView) holder.getView(R.id.iv_back_img);
        linear = (RelativeLayout) holder.getView(R.id.linear);
        buton.setText(item.getName());

        // A fromType of "0" loads the local template path, and any other value loads the server
        // path. Unlike the titled adapter, no extra image resource is passed.
        if (item.getFromType().equals("0")) {
            GlideLoadUtils.getInstance().glideLoad(mContext, item.getTempLocal(), mImageView);
        } else {
            GlideLoadUtils.getInstance().glideLoad(mContext, mDataList.get(position).getTempServer(), mImageView);

        }

    }
}
