/*
 * Supplies banner pages for a banner view from a list of home banner entries. The banner library
 * asks getLayoutId for the page layout and wraps each inflated page in a MyViewHolder via
 * createViewHolder. onBind then forwards each entry, with its position and page count, to the
 * holder's bindData, which writes nothing into the page.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.HomeBannerListBean;

public class HeaderAdapter extends BaseBannerAdapter<HomeBannerListBean.ResultBean, BaseViewHolder<HomeBannerListBean.ResultBean>> {
    private Context mContext;

    public HeaderAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected void onBind(BaseViewHolder<HomeBannerListBean.ResultBean> holder, HomeBannerListBean.ResultBean data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public BaseViewHolder<HomeBannerListBean.ResultBean> createViewHolder(View itemView, int viewType) {
        return new HeaderAdapter.MyViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.header_banner_item;
    }

    /**
     * Inner, not static, so each holder keeps a reference to the adapter that created it.
     */
    public class MyViewHolder extends BaseViewHolder<HomeBannerListBean.ResultBean> {


        public MyViewHolder(View view) {
            super(view);

        }

        @Override
        public void bindData(HomeBannerListBean.ResultBean item, int position, int pageSize) {


        }
    }
}
