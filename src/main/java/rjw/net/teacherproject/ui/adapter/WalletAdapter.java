/*
 * Lists refill options with a single highlighted choice. bindData draws each row from the item's
 * isSelect flag. The payload variant moves the highlight from mSelectedPos to the rebound
 * position. When the old row is on screen it is updated in place; when it is not, its flag is
 * cleared and the whole list is refreshed on a posted task. mSelectedPos starts at 0, so the first
 * item is the current choice until another is bound through the payload path.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rjw.net.baselibrary.utils.Utils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.RefillType;
import rjw.net.teacherproject.widget.LRecyclerView.BaseListAdapter;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;

public class WalletAdapter extends BaseListAdapter<RefillType.ResultBean> {


    /**
     * The index of the highlighted item; the next payload bind reads it as the old selection.
     */
    private int mSelectedPos = 0;
    private Context mContext;
    /**
     * Used to find the old row's holder by layout position and to post the deferred refresh.
     */
    private RecyclerView mLRecyclerView;

    public WalletAdapter(Context context, RecyclerView lRecycleView) {
        super(context);
        mContext = context;
        mLRecyclerView = lRecycleView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wallet_check;
    }

    @Override
    public void bindData(SuperViewHolder holder, int position) {

        RefillType.ResultBean bean = mDataList.get(position);

        TextView tv_price = (TextView) holder.getView(R.id.tv_text3);
        RelativeLayout bg_line = (RelativeLayout) holder.getView(R.id.bg_line);
        TextView tv_type = (TextView) holder.getView(R.id.tv_text4);
        TextView tv_give = (TextView) holder.getView(R.id.tv_text1);

        // The row's look follows the stored flag, so full rebinds after notifyDataSetChanged show
        // the current choice.
        if (bean.isSelect()) {
            bg_line.setSelected(true);
            tv_price.setTextColor(Utils.getColor(mContext, R.color.text_bg));
        } else {
            bg_line.setSelected(false);
            tv_price.setTextColor(Utils.getColor(mContext, R.color.text_bg2));

        }
        // Shows the free amount, e.g. free_give 10 gives "赠送10R点".
        tv_give.setText("赠送"+bean.getFree_give()+"R点");
        tv_type.setText(bean.getRefill_type());
        // The price text reuses getRefill_type, e.g. "50" shows as "￥50元".
        tv_price.setText("￥" + bean.getRefill_type() + "元");

    }

    // Moves the single selection from the previously selected item to this one
    @Override
    public void bindData(SuperViewHolder holder, final int position, List<Object> payloads) {
        // The parent call runs first. The selection logic below then runs for every payload bind,
        // whatever the payload holds.
        super.bindData(holder,position,payloads);
        int old = mSelectedPos;
        // Rebinding the position that is already selected changes nothing.
        if (position == old) {
            return;
        }

        // findViewHolderForLayoutPosition returns null when the old row is not laid out, for
        // example after it has scrolled away.
        SuperViewHolder childViewHolder = (SuperViewHolder) mLRecyclerView.findViewHolderForLayoutPosition(old);
        if (childViewHolder != null) {
            mDataList.get(mSelectedPos).setSelect(false);

            TextView tv_price = (TextView) childViewHolder.getView(R.id.tv_text3);
            RelativeLayout bg_line = (RelativeLayout) childViewHolder.getView(R.id.bg_line);
            bg_line.setSelected(false);
            tv_price.setTextColor(Utils.getColor(mContext, R.color.text_bg2));
        } else {
            // Old item is off screen: clear it in the data and refresh later
            // Posted because notifyDataSetChanged may not be called while RecyclerView is
            // computing a layout.
            mLRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Uses the captured old index, because mSelectedPos already holds the new
                    // position when this runs.
                    mDataList.get(old).setSelect(false);

                    notifyDataSetChanged();
                }
            });
        }
        // The field and the flag are updated before the new row is drawn, so the next call treats
        // this position as the old one.
        mSelectedPos = position;

        mDataList.get(position).setSelect(true);

        RelativeLayout bg_line = (RelativeLayout) holder.getView(R.id.bg_line);
        bg_line.setSelected(true);
        TextView tv_price = (TextView) holder.getView(R.id.tv_text3);

        tv_price.setTextColor(Utils.getColor(mContext, R.color.text_bg));
    }


}
