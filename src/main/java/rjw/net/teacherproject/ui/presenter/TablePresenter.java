/*
 * Loads the class timetable for TableActivity. getTableList shows the loader, builds parameters
 * from the logged-in user's token and class id through CommitParam.getClassS, and calls the
 * get_class_timetables action under classc. The raw reply string goes to setTableList without
 * parsing. Both reply overloads hide the loader.
 */
package rjw.net.teacherproject.ui.presenter;

import com.r.http.cn.httpUrl.RetrofitBean;

import java.util.Map;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.teacherproject.bean.CommitParam;
import rjw.net.teacherproject.ui.activity.TableActivity;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.UserUtils;

public class TablePresenter extends BasePresenter<TableActivity> {


    public void getTableList() {
        mView.showLoadDialog("");
        CommitParam commitParam = new CommitParam();
        commitParam.setToken(UserUtils.getInstance().getUser().getResult().getToken());
        // The class id is turned into a string with + "" because CommitParam stores string values.
        commitParam.setClassId(UserUtils.getInstance().getUser().getResult().getClassId() + "");
        Map<String, String> data = commitParam.getClassS();
        RetrofitBean.getApi2().getClassS("classc", "get_class_timetables", data).enqueue(new SimpleCallBack("课程表") {
            @Override
            protected void showData(int code, String data) {
                super.showData(code, data);
                // hideLoadDialog runs before setTableList, so the loader is closed even if
                // setTableList throws; the exception is caught and printed.
                try {
                    mView.hideLoadDialog();
                    mView.setTableList(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void showData(String data) {
                super.showData(data);
                mView.hideLoadDialog();
            }
            });
    }

}
