/*
 * Shows a grid list that mixes title rows and content cells, all backed by BaseGridItemBean
 * entries. getItemViewType makes position 0 a title, and for other positions maps the entry type
 * 'title' or 'content' to the two view types. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder tells the rows apart by holder class. Content entries wrap a
 * GridBean.ResultBean whose name and image are shown, and a click on a content cell reports its
 * position to the listener passed to the constructor.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rjw.net.baselibrary.utils.GlideLoadUtils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.BaseGridItemBean;
import rjw.net.teacherproject.bean.GridBean;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;

public class GridListAWithTitledapter extends RecyclerView.Adapter<SuperViewHolder> {

    /**
     * Shared fields reassigned on each content bind, so they refer to the last bound cell.
     */
    TextView buton;
    ImageView mImageView;
    RelativeLayout linear;
    private Context mContext;
    private List<BaseGridItemBean> mDataList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * View type ids: 0 for title rows and 1 for content cells.
     */
    private int TITLE = 0;
    private int CONTENT = 1;

    public GridListAWithTitledapter(Context context, List<BaseGridItemBean> dataList, OnItemClickListener listener) {
        mDataList = dataList;
        mContext = context;
        mOnItemClickListener = listener;
    }

    /**
     * Plain flag exposed through isScroll and setScroll.
     */
    public boolean isScroll = false;

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }


    public interface OnItemClickListener {
        void itemClick(int pos);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, since its size is read directly.
        return mDataList.size();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE) {
            // Inflated with a null parent, so layout parameters declared on the XML root are not
            // applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_title, null, false);
            return new TitleHolder(view);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid, null, false);
        return new ContentHolder(view);
    }


    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position) {

        if (holder instanceof TitleHolder) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(mDataList.get(position).getTitle());
        } else if (holder instanceof ContentHolder) {
            // The listener captures the bound position and checks for a null callback at click
            // time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        //暴露点击事件接口
                        mOnItemClickListener.itemClick(position);
                    }

                }
            });
            // A content entry's object must be a GridBean.ResultBean, or this cast throws.
            GridBean.ResultBean item = (GridBean.ResultBean) mDataList.get(position).getObject();
            buton = holder.getView(R.id.tv_item_text);
            mImageView = holder.getView(R.id.iv_back_img);
            linear = holder.getView(R.id.linear);
            buton.setText(item.getName());

            // A fromType of "0" loads the local template path, and any other value loads the
            // server path; yuxi is passed in both cases.
            if (item.getFromType().equals("0")) {
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getTempLocal(), mImageView, R.mipmap.yuxi);
            } else {
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getTempServer(), mImageView, R.mipmap.yuxi);

            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        Log.d("zhd", "getItemViewType: "+position);
        int returnVal;
        // Position 0 is always a title, whatever its type. Other entries map 'title' to 0 and
        // 'content' to 1. Any other type gets the default type 0; for example, an entry typed "x"
        // is inflated and bound as a title.
        if(position == 0){
            returnVal = TITLE;
        }else {
            if (mDataList.get(position).getType().equals("title")) {
                returnVal = TITLE;
            } else if (mDataList.get(position).getType().equals("content")) {
                returnVal = CONTENT;
            } else {
                returnVal = super.getItemViewType(position);
            }
        }
        return returnVal;
    }

    /**
     * Marker holder classes; onBindViewHolder checks them with instanceof to pick the bind path.
     */
    class TitleHolder extends SuperViewHolder {

        public TitleHolder(View itemView) {
            super(itemView);
        }
    }

    class ContentHolder extends SuperViewHolder {

        public ContentHolder(View itemView) {
            super(itemView);
        }
    }
}
