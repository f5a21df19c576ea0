/*
 * Serves several grids from one adapter. The flag string given at construction picks the row
 * layout, the data source, the bind branch, the views looked up in GridViewHolder and the item
 * count. The constructors differ only in parameter types, and each stores the flag with its data:
 * 'xq' uses mDataPic, 'time2' jcData, 'sjdm' mDataAll, 'js' mDataRaise, 'xc' mDataXc together with
 * mList, 'xcxq' xqList, and 'time' mData. The flag must therefore match the constructor used,
 * because each bind branch reads only its own fields. Click and long-click listeners are set
 * separately and are called straight from the bound views.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.ALLStudent;
import rjw.net.teacherproject.bean.JCTime;
import rjw.net.teacherproject.bean.TeacherRaise;
import rjw.net.teacherproject.bean.WTJList;
import rjw.net.teacherproject.utils.GlideLoadUtils;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
    /**
     * Invoked when an image is clicked in the 'xc' and 'time' grids, with no null check at click
     * time.
     */
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Long-press callback for the images in the 'xc' and 'xcxq' grids.
     */
    private GridAdapter.OnItemLongClickListener mOnDeleteListener;
    /**
     * Drawable resource ids for the 'time' grid, one per cell.
     */
    private int[] mData;
    private ArrayList<String> mDataPic;
    private ArrayList<WTJList.ResultBean> mDataWtj;
    private String[] mData2;
    private ArrayList<Bitmap> path;
    /**
     * Holds the view inflated last; every call to onCreateViewHolder overwrites it.
     */
    private View itemView;
    private List xqList, mDataXc, mList;
    private ArrayList<ALLStudent.ResultBean> mDataAll;
    private ArrayList<JCTime> jcData;
    private ArrayList<TeacherRaise.ResultBean> mDataRaise;
    private Context mContext;
    /**
     * Chooses the layout, bind branch and count; it starts empty and every constructor sets it.
     */
    private String flag = "";

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }

    /**
     * Supplies the picture names for the 'xq' grid.
     */
    public GridAdapter(Context context, ArrayList<String> mDataPic, String flag, int i) {
        this.mContext = context;
        this.mDataPic = mDataPic;
        this.flag = flag;
    }


    /**
     * The fourth argument is not read. jcData feeds the "time2" grid.
     */
    public GridAdapter(Context context, ArrayList<JCTime> jcData, String flag, String unused) {
        this.mContext = context;
        this.jcData = jcData;
        this.flag = flag;
    }

    /**
     * Student list for the 'sjdm' grid; the boolean only sets this overload apart from the others.
     */
    public GridAdapter(Context context, ArrayList<ALLStudent.ResultBean> mDataAll, String flag, boolean bol) {
        this.mContext = context;
        this.mDataAll = mDataAll;
        this.flag = flag;
    }

    /**
     * The two booleans set this overload apart; it supplies mDataRaise for the 'js' grid.
     */
    public GridAdapter(Context context, ArrayList<TeacherRaise.ResultBean> mDataRaise, String flag, boolean bol, boolean bol2) {
        this.mContext = context;
        this.mDataRaise = mDataRaise;
        this.flag = flag;
    }

    /**
     * For 'xc', mDataXc holds the cover values and mList the album names, and both are read at the
     * same index.
     */
    public GridAdapter(Context context, ArrayList mDataXc,List mList, String flag) {
        this.mContext = context;
        this.mDataXc = mDataXc;
        this.flag = flag;
        this.mList = mList;
    }

    /**
     * Single-list overload used for 'xcxq', whose cells are image paths.
     */
    public GridAdapter(Context context, List xqList, String flag) {
        this.mContext = context;
        this.xqList = xqList;
        this.flag = flag;

    }

    /**
     * For the 'time' grid, mData supplies one image resource per cell.
     */
    public GridAdapter(Context context, int[] mData, String flag, String[] mData2) {
        this.mContext = context;
        this.mData = mData;
        this.flag = flag;
        this.mData2 = mData2;

    }

    public void setOnItemlongClickListener(GridAdapter.OnItemLongClickListener lonItem) {
        mOnDeleteListener = lonItem;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public GridAdapter.GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the branch for the current flag matches. 'sjdm' and 'js' share sjdm_item, and 'xc',
        // 'xcxq' and 'xq' share history_item.
        if (flag.equals("sjdm")) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.sjdm_item, parent, false);
        }
        if (flag.equals("js")) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.sjdm_item, parent, false);
        }
        if (flag.equals("xc")) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.history_item, parent, false);
        }
        if (flag.equals("time2")) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_time2_tv, parent, false);
        }
        if (flag.equals("time")) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_time_iv, parent, false);
        }
        if (flag.equals("xcxq")) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.history_item, parent, false);
        }
        if (flag.equals("xq")) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.history_item, parent, false);
        }

        return new GridViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // 将position保存在itemView的Tag中
        holder.itemView.setTag(position);
        // 'xc' forces a 200x200 image and a 200x50 caption; LayoutParams take raw pixel values.
        if (flag.equals("xc")) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
            holder.iv.setLayoutParams(lp);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(200, 50);
            holder.tv.setLayoutParams(lp2);
            // An mList entry of '新建相册' marks the add-album cell, which shows the plus icon
            // centered in place of a cover.
            if (mList.get(position).equals("新建相册")) {
                holder.iv.setImageResource(R.mipmap.xc_jia);
                holder.iv.setScaleType(ImageView.ScaleType.CENTER);
                holder.tv.setText("新建相册");
            } else {
                // A cover value of 'fengmian' shows the default album picture. Any other value is
                // handed to GlideLoadUtils as the image source, with xc_default passed along.
                if (mDataXc.get(position).equals("fengmian")) {
                    holder.iv.setImageResource(R.mipmap.xc_default);
                } else {
                    GlideLoadUtils.getInstance().glideLoad(mContext, mDataXc.get(position) + "", holder.iv, R.mipmap.xc_default);
                }
                holder.tv.setText(mList.get(position).toString());
            }
            // Both listeners capture this bind's position. Returning true consumes the long press,
            // so no click follows it.
            holder.iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnDeleteListener.onItemLongClick(holder.itemView, position);
                    return true;
                }
            });
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        if (flag.equals("xcxq")) {
            // 'xcxq' cells only load the image and respond to a long press.
            GlideLoadUtils.getInstance().glideLoad(mContext, xqList.get(position) + "", holder.iv, R.color.default_bg);
            holder.iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnDeleteListener.onItemLongClick(holder.itemView, position);
                    return true;
                }
            });
        }

        if (flag.equals("sjdm")) {
            // A status of '下线' shows the lxtx image whatever the stored avatar is. Otherwise an
            // empty avatar shows the default photo and a non-empty one is loaded.
            if (mDataAll.get(position).getZhuangTai().equals("下线")) {
                holder.iv.setImageResource(R.mipmap.lxtx);
            } else {
                if (mDataAll.get(position).getAvatar().equals("")) {
                    holder.iv.setImageResource(R.mipmap.photo);
                } else {
                    GlideLoadUtils.getInstance().glideLoad(mContext, mDataAll.get(position).getAvatar(), holder.iv, R.mipmap.photo);
                }
            }
            holder.name.setText(mDataAll.get(position).getName());
        }

        if (flag.equals("js")) {
            // Same avatar rule as 'sjdm' but without the status check, and the label is the
            // student name.
            if (mDataRaise.get(position).getAvatar().equals("")) {
                holder.iv.setImageResource(R.mipmap.photo);
            } else {
                GlideLoadUtils.getInstance().glideLoad(mContext, mDataRaise.get(position).getAvatar(), holder.iv, R.mipmap.photo);
            }
            holder.name.setText(mDataRaise.get(position).getStudentName());
        }


        if (flag.equals("time")) {
            // mData holds drawable ids, so mData[position] is set directly as the image resource.
            holder.jsqIv.setImageResource(mData[position]);
            holder.jsqIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the clicked image view itself, whereas 'xc' passes the item view.
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
        if (flag.equals("time2")) {
            // Example: a JCTime with count 3 shows "计次 3" next to its time text.
            holder.tvJc.setText("计次 " + jcData.get(position).getJcNum());
            holder.tvTime.setText(jcData.get(position).getJcTime());

        }

        if (flag.equals("xq")) {
            // 'xq' builds the image address by putting a fixed server base in front of the stored
            // picture name.
            GlideLoadUtils.getInstance().glideLoad(mContext, "http://api.edu-portal.example/" + mDataPic.get(position), holder.iv, R.color.default_bg);
        }

    }

    @Override
    public int getItemCount() {
        // Each flag counts its own source. A null source counts as zero, except for 'xq', which
        // reads mDataPic directly.
        if (flag.equals("xq")) {
            return mDataPic.size();
        }
        if (flag.equals("xc")) {
            if (mList != null) {
                return mList.size();
            } else {
                return 0;
            }
        }
        if (flag.equals("xcxq")) {
            if (xqList != null) {
                return xqList.size();
            } else {
                return 0;
            }
        }
        if (flag.equals("time")) {
            if (mData != null) {
                return mData.length;
            } else {
                return 0;
            }
        }

        if (flag.equals("time2")) {
            if (jcData != null) {
                return jcData.size();
            } else {
                return 0;
            }
        }
        if (flag.equals("sjdm")) {
            if (mDataAll != null) {
                return mDataAll.size();
            } else {
                return 0;
            }
        }

        if (flag.equals("js")) {
            if (mDataRaise != null) {
                return mDataRaise.size();
            } else {
                return 0;
            }
        } else {
            // Any flag not handled above reports 50 cells.
            return 50;
        }
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the fields for the current flag are looked up; the rest stay null.
         */
        TextView name, buy, price, time, tv, tvJc, tvTime;
        ImageView iv, jsqIv;

        public GridViewHolder(View itemView) {
            super(itemView);
            // The lookups mirror the bind branches, so each branch only touches views that were
            // found for its flag.
            if (flag.equals("sjdm") || flag.equals("js")) {
                name = (TextView) itemView.findViewById(R.id.name);
                iv = (ImageView) itemView.findViewById(R.id.photo);
            }
            if (flag.equals("xq")) {
                iv = (ImageView) itemView.findViewById(R.id.iv);
                tv = (TextView) itemView.findViewById(R.id.tv);
                // 'xq' and 'xcxq' hide the caption, so only the image shows.
                tv.setVisibility(View.GONE);
            }
            if (flag.equals("xcxq")) {
                iv = (ImageView) itemView.findViewById(R.id.iv);
                tv = (TextView) itemView.findViewById(R.id.tv);
                tv.setVisibility(View.GONE);
            }
            if (flag.equals("xc")) {
                iv = (ImageView) itemView.findViewById(R.id.iv);
                tv = (TextView) itemView.findViewById(R.id.tv);
            }
            if (flag.equals("time2")) {
                tvJc = (TextView) itemView.findViewById(R.id.jc_tv);
                tvTime = (TextView) itemView.findViewById(R.id.jc_time);
            }
            if (flag.equals("time")) {
                jsqIv = (ImageView) itemView.findViewById(R.id.jsq_item_iv);
            }
        }
    }
}
