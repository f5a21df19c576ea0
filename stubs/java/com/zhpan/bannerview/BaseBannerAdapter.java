// Stand-in for the banner library's adapter base (library not served here): BannerViewPager
// inflates getLayoutId(viewType) for each page, wraps it with createViewHolder and binds it with
// onBind.
package com.zhpan.bannerview;

import android.view.View;

public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> {

    protected abstract void onBind(VH holder, T data, int position, int pageSize);

    public abstract VH createViewHolder(View itemView, int viewType);

    public abstract int getLayoutId(int viewType);
}
