/*
 * Loads the classes of the logged-in teacher and gives them to the honor fragment as id and label
 * pairs. getClassId resets mData, sends the user token, parses the reply with Gson and builds one
 * IDName per class. Each label joins grade, class and subject names. If the callback takes its
 * message-only path, the view gets a new empty list instead.
 */
package rjw.net.teacherproject.ui.presenter;

import com.google.gson.Gson;
import com.r.http.cn.httpUrl.RetrofitBean;

import java.util.ArrayList;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.teacherproject.bean.IDName;
import rjw.net.teacherproject.bean.Teacher_BJ;
import rjw.net.teacherproject.ui.fragment.HonorLikeFragment;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.UserUtils;

public class HonorLikePresenter extends BasePresenter<HonorLikeFragment> {
    /**
     * 教师主动获取属于教师的班级列表
     */
    public void getClassId() {
        // Reset on each call, so earlier results never mix with the new list.
        mData = new ArrayList<>();
        RetrofitBean.getApi2().getBj(UserUtils.getInstance().getUser().getResult().getToken())
                .enqueue(new SimpleCallBack("班级") {
                    @Override
                    protected void showData(int code, String msg) {
                        super.showData(code, msg);
                        Teacher_BJ bj = new Gson().fromJson(msg, Teacher_BJ.class);
                        for (int i = 0; i < bj.getResult().size(); i++) {
                            // The id comes from classId and the label joins three names with no
                            // separator, e.g. grade "G3", class "C2" and subject "Math" give
                            // "G3C2Math"; a null field appears as "null".
                            mData.add(new IDName(bj.getResult().get(i).getClassId() + "",
                                    bj.getResult().get(i).getGradeName() + "" + bj.getResult().get(i).getClassName() + "" + bj.getResult().get(i).getSubjectName()));
                        }
                        mView.setData(mData);
                    }

                    @Override
                    protected void showData(String msg) {
                        super.showData(msg);
                        // A new empty list is passed rather than mData, which still holds whatever
                        // was added before the failure.
                        mView.setData(new ArrayList<>());
                    }
                });
    }

    ArrayList<IDName> mData;

}
