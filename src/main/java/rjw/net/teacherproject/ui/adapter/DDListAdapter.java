/*
 * Binds each order record to an item_dd row, showing the amount, the order number, the time and a
 * colored payment result.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.Orders;
import rjw.net.teacherproject.widget.LRecyclerView.BaseListAdapter;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;

public class DDListAdapter extends BaseListAdapter<Orders.ResultBean> {
    /**
     * Shared fields overwritten on every bind, so they only refer to the views of the row bound
     * last.
     */
    TextView orderAmount, orderTime, orderResult, orderNum;
    private Context mContext;

    public DDListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dd;
    }

    @Override
    public void bindData(SuperViewHolder holder, int position) {
        orderAmount = (TextView) holder.getView(R.id.id_order_amount);
        orderTime = (TextView) holder.getView(R.id.id_order_time);
        orderResult = (TextView) holder.getView(R.id.id_order_result);
        orderNum = (TextView) holder.getView(R.id.id_order_num);
        // The refill type value is shown as the amount with ".00" appended; for example, 30
        // becomes "30.00".
        orderAmount.setText(mDataList.get(position).getRefill_type() + ".00");
        orderNum.setText("订单号: " + mDataList.get(position).getOrder_num());
        orderTime.setText(mDataList.get(position).getAdd_time());
        // A pay state of 0 shows a red failure label, and any other value shows a green success
        // label.
        if (mDataList.get(position).getPay_state() == 0){
            orderResult.setText("失败");
            orderResult.setTextColor(Color.RED);
        }else {
            orderResult.setText("成功");
            orderResult.setTextColor(Color.GREEN);
        }
    }

}
