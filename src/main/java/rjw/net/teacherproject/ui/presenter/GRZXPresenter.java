/*
 * Asks the server for the newest app version, then shows an update dialog built from the reply.
 * getAppVersion sends the request, parses the JSON into UpdateVersionBean and stores the download
 * URL and version string in fields before it calls pop. pop inflates the dialog content first and
 * only then calls getAndroiodScreenProperty, because the DialogCircle constructor takes that
 * inflated view. The confirm button reads the stored fields. If a saved APK of exactly the offered
 * version exists, it opens the installer through a FileProvider content URI; otherwise it starts
 * UpdateServices to download from the stored URL.
 */
package rjw.net.teacherproject.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.r.http.cn.httpUrl.RetrofitBean;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.utils.ToastUtils;
import rjw.net.baselibrary.utils.VersionUtils;
import rjw.net.baselibrary.widget.DialogCircle;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.UpdateVersionBean;
import rjw.net.teacherproject.ui.fragment.GRZXFragment;
import rjw.net.teacherproject.utils.DensityUtil;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.update.UpdateServices;

public class GRZXPresenter extends BasePresenter<GRZXFragment> {

    /**
     * Content view of the update dialog, inflated again on each pop call; it must be set before
     * the dialog is constructed around it.
     */
    private View kfView;
    /**
     * Download URL from the last version reply; the confirm click passes it to UpdateServices as
     * the "Key_Down_Url" extra.
     */
    private String gxUrl;
    /**
     * Offered version string, shown as "V" plus the value and compared with the versionName of the
     * saved APK.
     */
    private String versionApp;
    /**
     * Replaced by a new DialogCircle each time getAndroiodScreenProperty runs, so dismiss calls
     * act on the latest dialog.
     */
    private DialogCircle newDialog;
    /**
     * 获取最新的版本
     */
    public void getAppVersion() {
        // Each of the three callback paths below hides this loading dialog, so none of them leaves
        // it on screen.
        mView.showLoadDialog(null);
        // The request carries an action name, the app identifier and the installed version name
        // taken from the current context.
        Call<ResponseBody> call = RetrofitBean.getApi2().upDataVersion("get_update_version","rujiaowang_pad_teacher", VersionUtils.getVersionName(mView.getContext()));
         SimpleCallBack callBack = new SimpleCallBack("版本更新") {
            @Override
            protected void showData(int code, String data) {
                super.showData(code, data);
                mView.hideLoadDialog();
                // Any exception in parsing or in reading the result is caught and only printed, so
                // no dialog appears; for example, a null getResult() throws a NullPointerException
                // here.
                try {
                    //json串转换成实体类数据
                    Gson gson = new Gson();
                    UpdateVersionBean version = gson.fromJson(data, UpdateVersionBean.class);
                    gxUrl = version.getResult().getUrl();
                    versionApp = version.getResult().getVersion();
                    pop(version.getResult().getNotes());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void showData(String msg) {
                super.showData(msg);
                mView.hideLoadDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                super.onFailure(call, e);
                mView.hideLoadDialog();
            }
        };
        call.enqueue(callBack);
    }

    private void pop(String content) {
        // Must run before getAndroiodScreenProperty, which passes kfView to the dialog
        // constructor; swapped, the dialog would get the previous view or null.
        kfView = View.inflate(mView.getMContext(), R.layout.updata_pop, null);
        getAndroiodScreenProperty();//调用获取屏幕尺寸方法
        // With back-key cancel off, the only ways out are the confirm button and the close icon,
        // and both call dismiss.
        newDialog.setCancelable(false); //不可用“返回键”取消
        newDialog.show();//版本更新弹窗
        TextView appVersion = kfView.findViewById(R.id.apk_version);
        TextView notes = kfView.findViewById(R.id.content);
        TextView sure = kfView.findViewById(R.id.sure);
        //确定按钮：安装已下载的apk或启动下载
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mkdir creates only the last directory level, so this succeeds only if the parent
                // path already exists.
                File saveDir = new File(UpdateServices.save_url);
                //判断一个目录是否存在
                if (!saveDir.exists()) {
                    //不存在则创建
                    saveDir.mkdir();
                }
                // The file name is fixed, so each download replaces the same file and the version
                // check below decides whether it is reused.
                File apkFile = new File(UpdateServices.save_url + "/rujiaowang_pad_teacher.apk");
                // Only a package of the offered version is installed; an older one is downloaded anew.
                PackageInfo saved = mView.getActivity().getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);
                // getPackageArchiveInfo gives null for a missing or unreadable file. Example:
                // offered "2.1.0" and saved "2.0.0" fail the equals test, so the else branch
                // downloads again.
                if (apkFile.exists() && saved != null && versionApp.equals(saved.versionName)) {//判断apk是否存在
                    Log.e("路径存在", apkFile.toString());
                    Log.e("343434", "------------");
                    Uri uri = FileProvider.getUriForFile(mView.getActivity(), "rjw.net.teacherproject.fileprovider", apkFile);
                    //安装
                    Intent intent = new Intent();
                    // The read-URI grant lets the package installer open the content URI; NEW_TASK
                    // is set on the intent here as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    //打开
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    //启动
                    mView.startActivity(intent);
                }else {
                    // Both branches start UpdateServices the same way, passing a display name and
                    // gxUrl as extras.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //Android 7.0 及以上
                        Log.e("242424", "------------");
                        Intent intent = new Intent(mView.getActivity(), UpdateServices.class);
                        intent.putExtra("Key_App_Name", "示例学堂");
                        intent.putExtra("Key_Down_Url", gxUrl);
                        mView.getActivity().startService(intent); //启动下载服务
                    } else {
                        Log.e("444444", "------------");
                        Intent intent = new Intent(mView.getActivity(), UpdateServices.class);
                        intent.putExtra("Key_App_Name", "示例学堂");
                        intent.putExtra("Key_Down_Url", gxUrl);
                        mView.getActivity().startService(intent); //启动下载服务
                    }
                }
                // Runs after either path, so the dialog closes once install or download has been
                // started.
                newDialog.dismiss();   //结束 dialog
            }
        });
        // Example: versionApp "2.1.0" is shown as "V2.1.0".
        appVersion.setText("V" + versionApp);
        notes.setText(content);
        // Lets long release notes scroll inside the fixed-height text view.
        notes.setMovementMethod(ScrollingMovementMethod.getInstance());
        ImageView cha = kfView.findViewById(R.id.cha);
        // The close icon only dismisses the dialog; nothing is downloaded or installed.
        cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newDialog.dismiss();
            }
        });
    }

    /**
     * 读取屏幕参数并创建版本更新dialog
     */
    public void getAndroiodScreenProperty() {
        // Reads the default display metrics; the dialog itself is sized at a fixed 388 by 424 dp,
        // which DensityUtil converts to pixels.
        WindowManager wm = (WindowManager) mView.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;         // 屏幕宽度（像素）
        int height = dm.heightPixels;       // 屏幕高度（像素）
        float density = dm.density;         // 屏幕密度（1 = 160 dpi）
        int densityDpi = dm.densityDpi;     // 屏幕密度dpi（160）
        //参数：上下文，dialog的宽度，dialog的高度，内容布局，样式
        newDialog = new DialogCircle(mView.getActivity(), DensityUtil.dip2px(mView.getActivity(), 388), DensityUtil.dip2px(mView.getActivity(), 424), kfView, R.style.dialog2);
    }
}
