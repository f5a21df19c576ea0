/*
 * Shows a score history list grouped by day. getItemViewType compares the first ten characters of
 * each item's create_time with those of the item before it. onCreateViewHolder uses that type to
 * inflate a layout with or without a date header, and bindData fills the views according to which
 * holder class it receives. A header marks every change of day between neighbours, so items of one
 * day get one header only when they sit next to each other.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.ScoreHisListBean;
import rjw.net.teacherproject.widget.LRecyclerView.BaseListAdapter;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;

public class ScoreHisListAdapter extends BaseListAdapter<ScoreHisListBean.ResultBean> {
    private Context mContext;


    public ScoreHisListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {

        // No single layout serves this list; onCreateViewHolder below chooses one of two layouts
        // by view type.
        return -1;
    }

    // Type 0 shows a date header: first item, or the day differs from the previous item
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            String create_time = mDataList.get(position).getCreate_time();
            // The first ten characters are taken as the day part of a "yyyy-MM-dd HH:mm:ss" style
            // string. A create_time shorter than ten characters throws
            // StringIndexOutOfBoundsException here.
            String day = create_time.substring(0, 10);
            String previous_time = mDataList.get(position - 1).getCreate_time();
            String previousDay = previous_time.substring(0, 10);
            if (!day.equals(previousDay)) {
                return 0;
            } else {
                return 1;
            }

        }

    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Type 0 gets the layout whose bind fills tv_time. Inflating with a null parent and
            // attachToRoot false means the root's layout_* attributes are not applied from a
            // parent.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_score_his_list, null, false);
            return new TitleHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_score_his_list_notitle, null, false);

            return new NoTitleHolder(view);
        }
    }

    @Override
    public void bindData(SuperViewHolder holder, int position) {
        // The holder class is fixed in onCreateViewHolder by view type, so instanceof mirrors the
        // header decision; only the TitleHolder branch sets tv_time.
        if (holder instanceof TitleHolder) {

            TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
            TextView tv_content = holder.itemView.findViewById(R.id.tv_content);
            TextView tv_add_score = holder.itemView.findViewById(R.id.tv_add_score);
            tv_time.setText(mDataList.get(position).getCreate_time().substring(0, 10));
            tv_content.setText(mDataList.get(position).getContent());
            // The number gets a leading plus sign, e.g. getNumber() 5 shows as "+5".
            tv_add_score.setText("+" + mDataList.get(position).getNumber());

        } else if (holder instanceof NoTitleHolder) {

            TextView tv_content = holder.itemView.findViewById(R.id.tv_content);
            TextView tv_add_score = holder.itemView.findViewById(R.id.tv_add_score);
            tv_content.setText(mDataList.get(position).getContent());
            tv_add_score.setText("+" + mDataList.get(position).getNumber());

        }

    }

    /**
     * Carries no extra fields; it only lets bindData tell the header layout from the plain one.
     */
    class TitleHolder extends SuperViewHolder {

        public TitleHolder(View inflate) {
            super(inflate);
        }
    }

    class NoTitleHolder extends SuperViewHolder {

        public NoTitleHolder(View inflate) {
            super(inflate);
        }
    }

}
