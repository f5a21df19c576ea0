/*
 * Builds the teacher's work-tool grid. getGridList asks the server for the app list, puts two
 * locally defined entries in front of it and flattens the result into title and content rows for
 * WorkFragment.setGridList. The entries live in mGridBeanList, which persists between calls. On
 * success that list is rebuilt from scratch; on failure its previous contents are shown again,
 * with the local entries added only when it is empty. convertList emits a heading whenever an
 * entry's title differs from the one before it.
 */
package rjw.net.teacherproject.ui.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.BaseGridItemBean;
import rjw.net.teacherproject.bean.GridBean;
import rjw.net.teacherproject.ui.fragment.WorkFragment;
import rjw.net.teacherproject.utils.NetUtil;

public class WorkPresenter extends BasePresenter<WorkFragment> {
    /**
     * This is created by getGridList. addLocalData and convertList assume it is non-null, so
     * getGridList must run first.
     */
    private List<GridBean.ResultBean> mGridBeanList;

    public WorkPresenter() {
    }

    public void getGridList(){
        // The list is created only on the first call; later calls reuse it, so it still holds the
        // last good result when a request fails.
        if(mGridBeanList==null){
            mGridBeanList=new ArrayList<>();
        }
        Map<String,Object> map=new HashMap<>();
        map.put("type","work");
        map.put("utype","teacher");
        map.put("isneedall",1);
        NetUtil.getRHttp()
                .addParameter(map)
                .apiUrl("/api/all/get_android_apps")
                .build()
                .request(new RHttpCallback<List<GridBean.ResultBean>>() {
                    @Override
                    public void onSuccess(List<GridBean.ResultBean> resultBeans) {
                        super.onSuccess(resultBeans);
                        // Clearing first keeps repeated refreshes from piling up entries, and the
                        // local items go in before the server ones so they lead the grid: two
                        // local plus five server entries give seven items.
                        mGridBeanList.clear();
                        addLocalData();
                        mGridBeanList.addAll(resultBeans);
                        mView.setGridList(convertList());
                    }

                    @Override
                    public void onBusinessError(int code, String msg) {
                        super.onBusinessError(code, msg);
                        // Only when empty: after an earlier success the list already contains the
                        // local entries, and adding them again would show them twice.
                        if(mGridBeanList.size()==0){
                            addLocalData();
                        }
                        mView.setGridList(convertList());
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        super.onNetError(code, msg);
                        // Same reasoning as the business-error branch: earlier contents are
                        // reused, and the local entries are added only when there is nothing at
                        // all.
                        if(mGridBeanList.size()==0){
                            addLocalData();
                        }
                        mView.setGridList(convertList());
                    }
                });
    }

    /**
     * Appends without clearing, so each call adds two more items. Both carry fromType "0", a local
     * mipmap icon and the same title, so they share a single heading.
     */
    public void addLocalData(){
        GridBean.ResultBean resultBean1=new GridBean.ResultBean();
        resultBean1.setName("学生表现");
        resultBean1.setFromType("0");
        resultBean1.setTempLocal(R.mipmap.honor);
        resultBean1.setTitle("教学工具");
        mGridBeanList.add(resultBean1);

        GridBean.ResultBean resultBean2=new GridBean.ResultBean();
        resultBean2.setName("我的文件");
        resultBean2.setFromType("0");
        resultBean2.setTempLocal(R.mipmap.bianqian);
        resultBean2.setTitle("教学工具");
        mGridBeanList.add(resultBean2);
    }

    /**
     * Walks the entries in order and emits a title row before each run of equal titles. For titles
     * [A, A, B] the output is title A, content, content, title B, content, which is five rows. An
     * empty list yields an empty result.
     */
    private List<BaseGridItemBean> convertList(){
        List<BaseGridItemBean> mBaseGridItemBeans=new ArrayList<>();
        for(int i=0;i<mGridBeanList.size();i++){
            // The first entry always starts with a heading, because there is no previous title to
            // compare against.
            if(i==0){
                BaseGridItemBean bean=new BaseGridItemBean();
                bean.setTitle(mGridBeanList.get(0).getTitle());
                bean.setType("title");
                mBaseGridItemBeans.add(bean);

                BaseGridItemBean bean2=new BaseGridItemBean();
                bean2.setObject(mGridBeanList.get(i));
                bean2.setType("content");
                mBaseGridItemBeans.add(bean2);

            }else {
                // Only the immediate predecessor is compared, so titles [A, B, A] produce three
                // headings, not two.
                if(!mGridBeanList.get(i).getTitle().equals(mGridBeanList.get(i-1).getTitle())){
                    //显示标题和子项
                    BaseGridItemBean bean=new BaseGridItemBean();
                    bean.setTitle(mGridBeanList.get(i).getTitle());
                    bean.setType("title");
                    mBaseGridItemBeans.add(bean);

                    BaseGridItemBean bean2=new BaseGridItemBean();
                    bean2.setObject(mGridBeanList.get(i));
                    bean2.setType("content");
                    mBaseGridItemBeans.add(bean2);
                }else {
                    //只显示子项
                    BaseGridItemBean bean2=new BaseGridItemBean();
                    bean2.setObject(mGridBeanList.get(i));
                    bean2.setType("content");
                    mBaseGridItemBeans.add(bean2);
                }
            }
        }
        return mBaseGridItemBeans;
    }
}
