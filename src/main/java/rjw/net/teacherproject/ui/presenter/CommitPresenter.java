/*
 * Builds the teacher's app grid for CommitFragment and routes the user to a personal learning
 * space. getGridList fetches the remote app list and, on success, puts two locally defined entries
 * ahead of the server items. On failure it falls back to those local entries if the list is still
 * empty. convertList then flattens the list into title and content rows grouped by consecutive
 * titles. getUserSpaceId looks up the user's space and, on a business error, hands off to
 * createSpace; both success paths give the fragment the space id and tell it to open it.
 */
package rjw.net.teacherproject.ui.presenter;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.BaseGridItemBean;
import rjw.net.teacherproject.bean.GridBean;
import rjw.net.teacherproject.bean.SpaceBean;
import rjw.net.teacherproject.ui.fragment.CommitFragment;
import rjw.net.teacherproject.utils.NetUtil;
import rjw.net.teacherproject.utils.UserUtils;

public class CommitPresenter extends BasePresenter<CommitFragment> {

    /**
     * Backing list for the grid, null until getGridList or setGridBeanList creates it.
     * setLocalGridBeanList and convertList both assume it already exists.
     */
    private List<GridBean.ResultBean> mGridBeanList;

    public void getGridList() {
        if (mGridBeanList == null) {
            mGridBeanList = new ArrayList<>();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("type", "comm");
        params.put("utype", "teacher");
        NetUtil.getRHttp().addParameter(params).apiUrl("/api/all/get_android_apps").build()
                .request(new RHttpCallback<List<GridBean.ResultBean>>() {
                    @Override
                    public void onSuccess(List<GridBean.ResultBean> resultBeans) {
                        super.onSuccess(resultBeans);
                        // Clearing first and then re-adding the local entries keeps repeated
                        // successful loads from duplicating rows, and it places the local pair at
                        // indices 0 and 1, before the server items.
                        mGridBeanList.clear();
                        setLocalGridBeanList();
                        mGridBeanList.addAll(resultBeans);
                        mView.setGridList(convertList());
                    }

                    @Override
                    public void onBusinessError(int code, String msg) {
                        super.onBusinessError(code, msg);
                        // On failure the local entries are added only when the list is empty. A
                        // list from an earlier success is redrawn as it is, and repeated failures
                        // do not stack extra local pairs.
                        if (mGridBeanList.size() == 0) {
                            setLocalGridBeanList();
                        }
                        mView.setGridList(convertList());
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        super.onNetError(code, msg);
                        if (mGridBeanList.size() == 0) {
                            setLocalGridBeanList();
                        }
                        mView.setGridList(convertList());
                    }
                });
    }

    /**
     * Appends the two built-in entries to mGridBeanList and returns that same list. It does not
     * clear first, so each call adds another pair. Both entries get an empty title, so convertList
     * places them under one title row.
     */
    public List<GridBean.ResultBean> setLocalGridBeanList() {
        GridBean.ResultBean pushNews = new GridBean.ResultBean();
        pushNews.setName("孺教头条");
        pushNews.setFromType("0");
        pushNews.setTempLocal(R.mipmap.ruzhi_xt);
        pushNews.setUrl("http://www.eduportal.example/app/rjtoutiao/zixun.html");
        pushNews.setTitle("");
        mGridBeanList.add(pushNews);

        GridBean.ResultBean kjzone = new GridBean.ResultBean();
        kjzone.setName("网络学习空间");
        kjzone.setFromType("0");
        kjzone.setTempLocal(R.mipmap.zone);
        kjzone.setTitle("");
        kjzone.setUrl("http://www.eduportal.example/app/netspace/dynamic.html");
        mGridBeanList.add(kjzone);
        return mGridBeanList;
    }

    /**
     * Turns the flat list into display rows: a "title" row whenever an item's title differs from
     * the previous item's, then a "content" row for the item. Example: titles "", "", "A", "A",
     * "B" give title(""), content, content, title("A"), content, content, title("B"), content.
     * Only neighbours are compared, so a title that reappears later starts a new group. An empty
     * list yields no rows.
     */
    private List<BaseGridItemBean> convertList() {
        List<BaseGridItemBean> baseGridItemBeans = new ArrayList<>();

        for (int i = 0; i < mGridBeanList.size(); i++) {
            // The first item has no previous title, so it always opens with a title row.
            if (i == 0) {
                BaseGridItemBean baseGridItemBean = new BaseGridItemBean();
                baseGridItemBean.setTitle(mGridBeanList.get(0).getTitle());
                baseGridItemBean.setType("title");
                baseGridItemBeans.add(baseGridItemBean);

                BaseGridItemBean baseGridItemBean2 = new BaseGridItemBean();
                baseGridItemBean2.setObject(mGridBeanList.get(i));
                baseGridItemBean2.setType("content");
                baseGridItemBeans.add(baseGridItemBean2);
            } else {
                if (!mGridBeanList.get(i).getTitle().equals(mGridBeanList.get(i - 1).getTitle())) {
                    BaseGridItemBean baseGridItemBean = new BaseGridItemBean();
                    baseGridItemBean.setTitle(mGridBeanList.get(i).getTitle());
                    baseGridItemBean.setType("title");
                    baseGridItemBeans.add(baseGridItemBean);

                    BaseGridItemBean baseGridItemBean2 = new BaseGridItemBean();
                    baseGridItemBean2.setObject(mGridBeanList.get(i));
                    baseGridItemBean2.setType("content");
                    baseGridItemBeans.add(baseGridItemBean2);
                } else {
                    BaseGridItemBean baseGridItemBean2 = new BaseGridItemBean();
                    baseGridItemBean2.setObject(mGridBeanList.get(i));
                    baseGridItemBean2.setType("content");
                    baseGridItemBeans.add(baseGridItemBean2);
                }
            }
        }


        return baseGridItemBeans;
    }

    /**
     * Adds the same two built-in entries as setLocalGridBeanList, creating the list if needed, but
     * it leaves their titles unset and returns nothing. convertList's title comparison then sees
     * whatever GridBean.ResultBean holds by default.
     */
    public void setGridBeanList() {
        if (mGridBeanList == null) {
            mGridBeanList = new ArrayList<>();
        }
        GridBean.ResultBean pushNews = new GridBean.ResultBean();
        pushNews.setName("孺教头条");
        pushNews.setFromType("0");
        pushNews.setTempLocal(R.mipmap.ruzhi_xt);
        pushNews.setUrl("http://www.eduportal.example/app/rjtoutiao/zixun.html");
        mGridBeanList.add(pushNews);

        GridBean.ResultBean kjzone = new GridBean.ResultBean();
        kjzone.setName("网络学习空间");
        kjzone.setFromType("0");
        kjzone.setTempLocal(R.mipmap.zone);
        kjzone.setUrl("http://www.eduportal.example/app/netspace/dynamic.html");
        mGridBeanList.add(kjzone);

    }

    /**
     * Looks up the user's spaces by token. A non-empty result sends the first space's id to the
     * fragment, first to store and then to open. An empty result does nothing, and a business
     * error calls createSpace. Network errors and cancels are ignored without hiding any dialog.
     */
    public void getUserSpaceId() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtils.getInstance().getUser().getResult().getToken());
        NetUtil.getRHttp().apiUrl("netlearn/space/getUserspace")
                .addParameter(params)
                .build()
                .request(new RHttpCallback<List<SpaceBean.ResultBean>>() {
                    @Override
                    public List<SpaceBean.ResultBean> convert(JsonElement element) {
                        return GsonUtils.fromJson(element, new TypeToken<List<SpaceBean.ResultBean>>() {
                        }.getType());
                    }

                    @Override
                    public void onSuccess(List<SpaceBean.ResultBean> resultBeans) {
                        if (resultBeans.size() == 0) {
                            return;
                        }

                        if (resultBeans.size() > 0) {
                            SpaceBean.ResultBean resultBean = resultBeans.get(0);
                            mView.setSpaceId(resultBean.getSpace_id());
                            mView.turnToCommit(resultBean.getSpace_id());
                        } else {
                            createSpace();
                        }
                    }

                    @Override
                    public void onBusinessError(int code, String msg) {
                        createSpace();
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Creates a personal space named from the user's nickname plus a fixed suffix, with space_type
     * "0001". On success it hands the new id to the fragment, as getUserSpaceId does. Every
     * failure path only hides the loading dialog.
     */
    public void createSpace() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtils.getInstance().getUser().getResult().getToken());
        params.put("space_type", "0001");
        params.put("space_name", UserUtils.getInstance().getUser().getResult().getUserNicename() + "的个人空间");
        NetUtil.getRHttp().apiUrl("netlearn/space/createSpace")
                .addParameter(params)
                .build()
                .request(new RHttpCallback<SpaceBean.ResultBean>() {

                    @Override
                    public SpaceBean.ResultBean convert(JsonElement element) {
                        // Parsed as a single object here, whereas getUserSpaceId parses a list.
                        return GsonUtils.fromJson(element, SpaceBean.ResultBean.class);
                    }

                    @Override
                    public void onSuccess(SpaceBean.ResultBean resultBean) {
                        mView.setSpaceId(resultBean.getSpace_id());
                        mView.turnToCommit(resultBean.getSpace_id());
                    }

                    @Override
                    public void onBusinessError(int code, String msg) {
                        mView.hideLoadDialog();
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        mView.hideLoadDialog();
                    }

                    @Override
                    public void onCancel() {
                        mView.hideLoadDialog();
                    }
                });
    }
}
