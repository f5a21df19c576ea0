/*
 * Supplies the home screen with fixed, locally built content: three grid entries and three banner
 * images. The constructor fills the grid list once, and getGridList hands that same list to the
 * fragment on each call. getBannerList builds a new banner list from drawable resources on each
 * call. No network request is made here.
 */
package rjw.net.teacherproject.ui.presenter;

import java.util.ArrayList;
import java.util.List;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.GridBean;
import rjw.net.teacherproject.bean.HomeBannerListBean;
import rjw.net.teacherproject.ui.fragment.HomeFragment;

public class HomePresenter extends BasePresenter<HomeFragment> {

    /**
     * Created lazily in setGridBeanList and reused afterwards, so the fragment always receives the
     * same list instance.
     */
    private List<GridBean.ResultBean> mGridBeanList;

    public HomePresenter() {
        // Filling the list in the constructor means getGridList works as soon as the view is
        // attached.
        setGridBeanList();
    }

    /**
     * 设置gridview 数据
     */
    public void getGridList() {
        mView.setGridList(mGridBeanList);
    }

    /*设置GridView数据*/
    public void setGridBeanList() {
        // Existing entries are kept, so each extra call appends three more, e.g. two calls give
        // six items.
        if(mGridBeanList == null) {
            mGridBeanList = new ArrayList<>();
        }
        GridBean.ResultBean  zaiXian = new GridBean.ResultBean();
        zaiXian.setName("在线学习");
        // The first two entries also get a web URL; the third, "学生表现", gets only a name, type and
        // icon.
        zaiXian.setFromType("0");
        zaiXian.setTempLocal(R.mipmap.zaixianxuexi);
        zaiXian.setUrl("https://www.sample-edu.example/mobile/");

        mGridBeanList.add(zaiXian);


        GridBean.ResultBean  fabu = new GridBean.ResultBean();
        fabu.setName("发布预习");
        fabu.setFromType("0");
        fabu.setTempLocal(R.mipmap.yuxi);
        fabu.setUrl("http://www.sample-edu.example/app/yuxi/teacher/index.html#/?token=");

        mGridBeanList.add(fabu);
        GridBean.ResultBean  bio = new GridBean.ResultBean();
        bio.setName("学生表现");
        bio.setFromType("0");
        bio.setTempLocal(R.mipmap.gerenbaioxian);

        mGridBeanList.add(bio);

    }


    /**
     *轮播图数据
     */
    public void getBannerList() {
        // Built fresh on each call from three banner drawables, in the order 1, 2, 3.
        List<HomeBannerListBean.ResultBean> list = new ArrayList<>();

        HomeBannerListBean.ResultBean bean0 = new HomeBannerListBean.ResultBean(R.mipmap.index_banner1);
        HomeBannerListBean.ResultBean bean1 = new HomeBannerListBean.ResultBean(R.mipmap.index_banner2);
        HomeBannerListBean.ResultBean bean2 = new HomeBannerListBean.ResultBean(R.mipmap.index_banner3);

        list.add(bean0);
        list.add(bean1);
        list.add(bean2);
        mView.setHeaderViewData(list);

    }

}
