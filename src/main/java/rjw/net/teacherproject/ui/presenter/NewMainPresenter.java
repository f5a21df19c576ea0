/*
 * Runs two server checks for the main screen: an app-update check and a sign-in status query.
 * getAppVersion sends the installed version name; a parsed reply stores the download URL and the
 * offered version in gxUrl and versionApp, then calls pop. pop inflates the update layout into
 * kfView, has getAndroiodScreenProperty build newDialog around it, and shows it. The dialog's
 * confirm button opens a saved package of the offered version in the system installer, or else
 * starts UpdateServices to download it, so it relies on versionApp and gxUrl being set first.
 * getUserIsSign reports the sign status to NewMainActivity.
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rjw.net.baselibrary.base.BasePresenter;
import rjw.net.baselibrary.net.RHttpCallback;
import rjw.net.baselibrary.utils.VersionUtils;
import rjw.net.baselibrary.widget.DialogCircle;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.SignInfoBean;
import rjw.net.teacherproject.bean.UpdateVersionBean;
import rjw.net.teacherproject.ui.activity.NewMainActivity;
import rjw.net.teacherproject.utils.DensityUtil;
import rjw.net.teacherproject.utils.NetUtil;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.update.UpdateServices;

public class NewMainPresenter extends BasePresenter<NewMainActivity> {
    /**
     * Download address from the last update reply; passed to UpdateServices as Key_Down_Url.
     */
    private String gxUrl;
    /**
     * Version offered by the last update reply; shown in the dialog and compared with the
     * versionName of the saved package.
     */
    private String versionApp;
    /**
     * Built anew by getAndroiodScreenProperty on each pop call, replacing any earlier dialog.
     */
    private DialogCircle newDialog;
    /**
     * Inflated update layout; it must be set before getAndroiodScreenProperty runs, because the
     * dialog is built around it.
     */
    private View kfView;

    public void getAppVersion() {
        mView.showLoadDialog(null);
        // The server receives the installed version name along with the fixed app key and decides
        // what update to offer.
        RetrofitBean.getApi2().upDataVersion("get_update_version", "rujiaowang_pad_teacher", VersionUtils.getVersionName(mView.getMContext())).enqueue(new SimpleCallBack("版本更新") {
            @Override
            protected void showData(int code, String data) {
                super.showData(code, data);
                mView.hideLoadDialog();
                // A parse failure or a missing result field throws, and the exception is caught
                // and printed, so a bad reply shows no dialog instead of crashing.
                try {
                    UpdateVersionBean json = new Gson().fromJson(data, UpdateVersionBean.class);
                    gxUrl = json.getResult().getUrl();
                    versionApp = json.getResult().getVersion();
                    // pop is called only after both fields are set, which its confirm handler
                    // depends on.
                    pop(json.getResult().getNotes());
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            // This overload only hides the loader; no dialog comes from it.
            @Override
            protected void showData(String data) {
                super.showData(data);
                mView.hideLoadDialog();

            }

            // A network failure only hides the loader; there is no retry and no dialog.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                mView.hideLoadDialog();
            }

        });
    }

    private void pop(String notes) {
        kfView = View.inflate(mView.getMContext(), R.layout.updata_pop, null);
        // This call must come after the inflate, since it wraps kfView in the new dialog and the
        // next lines use newDialog.
        getAndroiodScreenProperty();

        // Cancelling is switched off, leaving the confirm button and the close icon as the ways to
        // close the dialog.
        newDialog.setCancelable(false);
        newDialog.show();
        TextView apkVersion = kfView.findViewById(R.id.apk_version);
        TextView content = kfView.findViewById(R.id.content);
        TextView sure = kfView.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File saveDir = new File(UpdateServices.save_url);
                if (!saveDir.exists()) {
                    saveDir.mkdir();
                }
                // The file name is fixed, so the check always looks at one path whatever the
                // version.
                File apkFile = new File(UpdateServices.save_url + "/" + "rujiaowang_pad_teacher" + ".apk");
                // Only a package of the offered version is installed; an older one is downloaded anew.
                PackageInfo saved = mView.getMContext().getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);
                // saved is null when the file is absent or is not a readable package, and both
                // cases fall through to a download. Example: with versionApp 2.1.0 and a saved
                // 2.0.0 package, the versions differ and a fresh download starts.
                if (apkFile.exists() && saved != null && versionApp.equals(saved.versionName)) {
                    Log.e("路径存在", apkFile.toString());
                    Log.e("343434", "------------");
                    // The file is shared through a FileProvider content URI, whose authority has
                    // to match the provider declared for the app.
                    Uri uri = FileProvider.getUriForFile(mView.getMContext(), "rjw.net.teacherproject.fileprovider", apkFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The read grant lets the installer open the content URI.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    mView.startActivity(intent);

                } else {
                    // Both branches start UpdateServices with the same two extras: the app name
                    // and gxUrl.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Log.e("242424", "------------");
                        Intent intent = new Intent(mView.getMContext(), UpdateServices.class);
                        intent.putExtra("Key_App_Name", "孺教网");
                        intent.putExtra("Key_Down_Url", gxUrl);
                        mView.getMContext().startService(intent);
                    } else {
                        Log.e("444444", "------------");
                        Intent intent = new Intent(mView.getMContext(), UpdateServices.class);
                        intent.putExtra("Key_App_Name", "孺教网");
                        intent.putExtra("Key_Down_Url", gxUrl);
                        mView.getMContext().startService(intent);
                    }
                }

                // The dialog is dismissed after either path, so it does not stay open once the
                // user confirms.
                newDialog.dismiss();
            }
        });
        // The version gets a V prefix, e.g. 2.1.0 is shown as V2.1.0.
        apkVersion.setText("V" + versionApp);
        content.setText(notes);
        // Lets long release notes scroll inside the text view.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        ImageView cha = kfView.findViewById(R.id.cha);
        cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newDialog.dismiss();
            }
        });

    }

    /**
     * The dialog size comes from the fixed values of 388 by 424 dp, converted through
     * DensityUtil.dip2px. kfView must already be inflated, because the dialog is built around it.
     */
    public void getAndroiodScreenProperty() {
        WindowManager wm = (WindowManager) mView.getMContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度（像素）
        int height = dm.heightPixels; // 屏幕高度（像素）
        float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = dm.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
        int dialogWidth = DensityUtil.dip2px(mView.getMContext(), 388);
        int dialogHeight = DensityUtil.dip2px(mView.getMContext(), 424);

        newDialog = new DialogCircle(mView.getMContext(), dialogWidth, dialogHeight, kfView, R.style.dialog2);
    }
    /**
     * A signsts of "1" sets the signed state and any other value sets it unsigned; a business
     * error leaves the state as it was.
     */
    public void getUserIsSign(String token) {

        Map<String, Object> param = new HashMap<>();
        param.put("token", token);
        NetUtil.getRHttp()
                .apiUrl("api/user/getsigninfo")
                .addParameter(param)
                .build()
                .request(new RHttpCallback<SignInfoBean.ResultBean>() {


                    @Override
                    public void onSuccess(SignInfoBean.ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (resultBean.getSignsts().equals("1")) {
                            mView.setSign(true);
                        } else {
                            mView.setSign(false);
                        }

                    }

                    @Override
                    public void onBusinessError(int code, String msg) {
                        super.onBusinessError(code, msg);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });
    }
}
