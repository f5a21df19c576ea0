/*
 * Lists course sections by name and highlights one at a time, drawing the selected section's text
 * in the bule2 color and the rest in black. The selection is kept both in mSelectedPos and in each
 * section's select flag. The payload bind path moves it, clearing the old row directly when its
 * holder is still laid out, or by posting a full refresh when it is not. The RecyclerView passed
 * in is used only to look up that old holder.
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

public class CourseAdapter extends BaseListAdapter<CourseXX.ResultBean.SectionBean> {
    /**
     * Starts at NO_POSITION, but the constructor sets it to 0, so the first row counts as selected
     * before any payload bind.
     */
    private int mSelectedPos = RecyclerView.NO_POSITION;
    private RecyclerView mLRecyclerView;

    public CourseAdapter(Context context, RecyclerView mLRecyclerView) {
        super(context);
        this.mLRecyclerView = mLRecyclerView;
        mSelectedPos = 0;
    }


    @Override
    public void bindData(SuperViewHolder holder, int position) {
        CourseXX.ResultBean.SectionBean item = mDataList.get(position);

        TextView textView = holder.getView(R.id.tv_name);
        if (item.isSelect()) {
            textView.setTextColor(Utils.getColor(mContext, R.color.bule2));
        } else {
            textView.setTextColor(Utils.getColor(mContext, R.color.black));
        }
        textView.setText(item.getScName());
    }

    @Override
    public void bindData(SuperViewHolder holder, int position, List<Object> list) {
        super.bindData(holder, position, list);
        // When the bound row is already the selection, nothing else changes.
        if (position == mSelectedPos) {
            return;
        }
        //刷新旧的item
        SuperViewHolder oldHolder = (SuperViewHolder) mLRecyclerView.findViewHolderForLayoutPosition(mSelectedPos);
        // A holder found at the old position is still laid out, so its flag is cleared and its
        // text recolored straight away.
        if (oldHolder != null) {
            mDataList.get(mSelectedPos).setSelect(false);
            TextView textView = oldHolder.getView(R.id.tv_name);
            textView.setTextColor(Utils.getColor(mContext, R.color.black));
        } else {
            //如果找不到旧的holder（即已经被移出缓存区），需要重新bindViewHolder
            int finalOld = mSelectedPos;
            // The flag reset and the full refresh are deferred with post so that
            // notifyDataSetChanged is not called from inside the current bind.
            mLRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mDataList.get(finalOld).setSelect(false);
                    CourseAdapter.this.notifyDataSetChanged();
                }
            });
        }
        // Example: with row 2 selected, a payload bind for row 5 clears row 2, then sets
        // mSelectedPos to 5 and sets row 5's flag.
        mSelectedPos = position;
        mDataList.get(mSelectedPos).setSelect(true);
        //刷新当前点击item
        TextView textView = holder.getView(R.id.tv_name);
        textView.setTextColor(Utils.getColor(mContext, R.color.bule2));
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_play_item;
    }
}
