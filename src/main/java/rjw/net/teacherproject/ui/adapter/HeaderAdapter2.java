/*
 * Supplies image pages for a banner view from home banner entries. The library inflates
 * header_banner_item2 for each page and wraps it in a MyViewHolder. onBind passes each entry to
 * bindData, which loads the entry's banner image into the page's ImageView through the shared
 * Glide loading helper. The context given to the constructor is the one that loader receives.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import rjw.net.baselibrary.utils.GlideLoadUtils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.HomeBannerListBean;

public class HeaderAdapter2 extends BaseBannerAdapter<HomeBannerListBean.ResultBean, BaseViewHolder<HomeBannerListBean.ResultBean>> {
    private Context mContext;

    public HeaderAdapter2(Context context) {
        mContext = context;
    }

    @Override
    protected void onBind(BaseViewHolder<HomeBannerListBean.ResultBean> holder, HomeBannerListBean.ResultBean data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public BaseViewHolder<HomeBannerListBean.ResultBean> createViewHolder(View itemView, int viewType) {
        return new HeaderAdapter2.MyViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.header_banner_item2;
    }

    public class MyViewHolder extends BaseViewHolder<HomeBannerListBean.ResultBean> {


        public MyViewHolder(View view) {
            super(view);

        }

        @Override
        public void bindData(HomeBannerListBean.ResultBean item, int position, int pageSize) {

            ImageView image = (ImageView) findView(R.id.banner_image);
            // HeaderAdapter2.this reaches the enclosing adapter's context, which works only
            // because MyViewHolder is an inner class. The default image resource is handed to the
            // helper along with the banner URL.
            GlideLoadUtils.getInstance().glideLoad(HeaderAdapter2.this.mContext, item.banner, image, R.mipmap.icon_image_default);

        }
    }
}
