/*
 * Binds ListBadge.ResultBean items to item_honor_list rows. Each row gets the medal name text and
 * a ZQImageViewRoundOval image loaded through GlideLoadUtils, and the item's status chooses which
 * of its two image addresses is loaded.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import rjw.net.baselibrary.utils.GlideLoadUtils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.ListBadge;
import rjw.net.teacherproject.widget.LRecyclerView.BaseListAdapter;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;
import rjw.net.teacherproject.widget.ZQImageViewRoundOval;

public class UserHonorListAdapter extends BaseListAdapter {

    public UserHonorListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_honor_list;
    }

    @Override
    public void bindData(SuperViewHolder holder, int position) {
        ListBadge.ResultBean bean = (ListBadge.ResultBean) mDataList.get(position);
        ZQImageViewRoundOval iv_temp = (ZQImageViewRoundOval) holder.getView(R.id.iv_temp);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        // Appending "" turns a null name into the text "null" rather than passing null to setText.
        tv_name.setText(bean.getMedal_name() + "");
        // Earned badges show the colored image, others the grey one
        if (bean.getGetstatus().equals("1")) {
            // Only the exact string "1" selects getMedal_c. Any other status, such as "0", loads
            // getMedal_g, and a null status throws NullPointerException.
            GlideLoadUtils.getInstance().glideLoad(mContext, bean.getMedal_c(), iv_temp);
        } else {
            GlideLoadUtils.getInstance().glideLoad(mContext, bean.getMedal_g(), iv_temp);
        }
    }
}
