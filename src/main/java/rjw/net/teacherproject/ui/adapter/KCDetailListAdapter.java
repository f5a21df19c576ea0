/*
 * Shows a list of course sections with one selected section drawn in blue and the rest in black.
 * The full bind colours a row from its section's select flag. The payload bind, called when a row
 * is rebound with payloads, moves the selection: it clears the flag and colour of the row at
 * mSelectedPos, then marks the current row. mSelectedPos starts at 0.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rjw.net.baselibrary.utils.Utils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.CourseXX;
import rjw.net.teacherproject.widget.LRecyclerView.BaseListAdapter;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;

public class KCDetailListAdapter extends BaseListAdapter<CourseXX.ResultBean.SectionBean> {

    private Context mContext;
    private RecyclerView mLRecyclerView;
    private int mSelectedPos = -1;

    public KCDetailListAdapter(Context context, RecyclerView lRecyclerView) {
        super(context);
        this.mContext = context;
        this.mLRecyclerView = lRecyclerView;
        mSelectedPos = 0;
    }

    @Override
    public void bindData(SuperViewHolder holder, int position) {
        CourseXX.ResultBean.SectionBean info = mDataList.get(position);
        TextView textView = holder.getView(R.id.tv_name);
        if (info.isSelect()) {
            textView.setTextColor(Utils.getColor(mContext,R.color.bule2));
        } else {
            textView.setTextColor(Utils.getColor(mContext,R.color.black));
        }
        textView.setText(info.getScName());
    }

    @Override
    public void bindData(SuperViewHolder holder, int position, List<Object> payloads) {
        super.bindData(holder, position, payloads);
        int oldSelectedPos = mSelectedPos;
        // Rebinding the row that is already selected changes nothing.
        if (position == oldSelectedPos) {
            return;
        } else {
            //取消之前的选择
            SuperViewHolder oldHolder = (SuperViewHolder) mLRecyclerView.findViewHolderForLayoutPosition(oldSelectedPos);
            if (oldHolder != null) {
                CourseXX.ResultBean.SectionBean oldInfo = mDataList.get(oldSelectedPos);
                oldInfo.setSelect(false);
                TextView textView = oldHolder.getView(R.id.tv_name);
                textView.setTextColor(Utils.getColor(mContext,R.color.black));
            } else {//之前被选择的视图被回收了
                // The old flag is cleared and the whole list is redrawn in a posted Runnable, so
                // this runs after the current bind pass rather than inside it. The Runnable uses
                // the local oldSelectedPos, so it still clears the old row even though
                // mSelectedPos is changed below.
                mLRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mDataList.get(oldSelectedPos).setSelect(false);
                        notifyDataSetChanged();
                    }
                });
            }

            //保存新的选择
            mSelectedPos = position;
            mDataList.get(mSelectedPos).setSelect(true);
            TextView textView = holder.getView(R.id.tv_name);
            textView.setTextColor(Utils.getColor(mContext,R.color.bule2));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_kcd;
    }

}
