/*
 * Shows the signed-in user's profile and lets the user replace the avatar or sign out. getData
 * asks the server for the user record and fills the name, sex, school, account number, balance and
 * avatar views from the JSON reply. An avatar change runs as a chain of activity results: a camera
 * shot or gallery pick, then a 1:1 crop, then the cropped bitmap is saved to a file and put to OSS
 * storage, and its public URL is sent to the server. The token is re-read in onResume and on
 * login-change events, and the EventBus registration made in initView is undone in onDestroy.
 */
package rjw.net.teacherproject.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.r.http.cn.httpUrl.RetrofitBean;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import rjw.net.baselibrary.base.BaseFragment;
import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.baselibrary.utils.Utils;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.Bean;
import rjw.net.teacherproject.bean.EventBusBean.LoginStateChangedEvent;
import rjw.net.teacherproject.bean.EventBusBean.UserPhotoRefreshBus;
import rjw.net.teacherproject.bean.PersonInfoBean;
import rjw.net.teacherproject.bean.Register;
import rjw.net.teacherproject.service.OssService;
import rjw.net.teacherproject.ui.activity.NewMainActivity;
import rjw.net.teacherproject.utils.ActionSheetDialog;
import rjw.net.teacherproject.utils.Config;
import rjw.net.teacherproject.utils.GlideLoadUtils;
import rjw.net.teacherproject.utils.SimpleCallBack;
import rjw.net.teacherproject.utils.UserUtils;
import rjw.net.teacherproject.widget.ZQImageViewRoundOval;

public class PersonalFragment extends BaseFragment {
    @BindView(R.id.geren_tx)
    ZQImageViewRoundOval gerenTx;
    @BindView(R.id.change_photo)
    ImageView changePhoto;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.my_name)
    TextView myName;
    @BindView(R.id.sex)
    TextView msex;
    @BindView(R.id.my_sex)
    TextView mySex;
    @BindView(R.id.school)
    TextView school;
    @BindView(R.id.my_schlool)
    TextView mySchlool;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.my_number)
    TextView myNumber;
    @BindView(R.id.rb)
    TextView rb;
    @BindView(R.id.my_rb)
    TextView myRb;
    @BindView(R.id.quit_login)
    TextView quitLogin;
    EditText codeEt;
    EditText phoneEt;
    private ValueCallback<Uri>uploadFile;
    private ValueCallback<Uri[]>uploadFiles;

    /**
     * Sex code sent by the "saveuser" request in HttpPost(String, String).
     */
    private String sex = "0";
    /**
     * While this is empty, the "getuser" request passes an empty string as its last argument
     * instead of an id.
     */
    private String otherid = "";
    private long initTime;
    private String token, type, userId;
    /**
     * Holds the Retrofit call built by the latest HttpPost(String, String). A Call can be enqueued
     * only once, so each request builds a new one.
     */
    private Call<ResponseBody> data;
    /**
     * Static, so every instance shares it. Below Android N it holds the camera's file URI, and
     * after startPhotoZoom it holds the URI being cropped.
     */
    protected static Uri tempUri;
    private SharedPreferencesHelper shared;
    private OssService ossService;
    private File picture;
    Uri uri;

    /**
     * Attaches an empty argument Bundle, and nothing in this class reads arguments back.
     */
    public static PersonalFragment getInstance() {
        PersonalFragment fragment = new PersonalFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, getView());
        try {
            // Stripping '-', ' ' and ':' from "yyyy-MM-dd HH:mm:ss" leaves a 14-digit
            // yyyyMMddHHmmss number, which fits easily in a long. If parsing fails, initTime stays 0.
            String digits = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System
                    .currentTimeMillis())).replaceAll("-", "").replaceAll(" ", "").replaceAll(":",
                    "").trim();
            initTime = Long.parseLong(digits);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        try {
            ossService = Config.initOSS(getActivity(), "oss-cn-qingdao.aliyuncs.com",
                    "rjwpublic");
            shared = new SharedPreferencesHelper(MyApplication.getContextObject(), "user");

            token = shared.getSharedPreference("token", "").toString();
            type = shared.getSharedPreference("type", "").toString();
            userId = shared.getSharedPreference("userid", 0).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setListener() {

    }

    @Override
    public void getData() {
        HttpPost("get_user", "getuser");
    }

    @OnClick({R.id.geren_tx, R.id.quit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.geren_tx:
                showKc();
                break;
            case R.id.quit_login:
                showPop();
                break;
        }
    }

    /**
     * Signs out with no server call and then swaps the host to HomeFragment, which requires the
     * host activity to be a NewMainActivity.
     */
    public void showPop() {
        // The token is blanked in the "user" store, and then UserUtils clears its own login state.
        shared.put("token", "");
        UserUtils.getInstance().clearLoginState();
        Toast.makeText(MyApplication.getContextObject(), "退出成功", Toast.LENGTH_SHORT).show();
        ((NewMainActivity) getActivity()).changeFragment(HomeFragment.getInstance(),true);
    }

    /**
     * The two items use different request codes: the camera item calls takephotos(1), and the
     * gallery item starts a picker chooser with code 0. onActivityResult sends both results on to
     * cropping.
     */
    private void showKc() {
        new ActionSheetDialog(getMContext()).builder(uploadFile,uploadFiles)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照上传", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takephotos(1);
                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(
                                        "android.intent.action.PICK",
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                startActivityForResult(
                                        Intent.createChooser(intent, "选择相册"), 0);
                            }
                        })

                .show();
    }

    /**
     * From API 24 (N), the camera writes to a FileProvider content URI for img.jpg in the external
     * cache dir, because file URIs may not be handed to other apps from N on. Below N, it writes
     * to the file URI of image.jpg at the external storage root, which is kept in tempUri.
     */
    public void takephotos(int requestCode) {
        File file=new File(MyApplication.getContextObject().getExternalCacheDir(), "img.jpg");


        tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                "image.jpg"));
        // 通过相机获得图片
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MyApplication.getContextObject(), "rjw.net.teacherproject.fileprovider", file));

        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    tempUri);

        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Any result other than RESULT_OK, such as a cancel, is dropped. Code 1 (camera photo) and
     * code 0 (gallery pick) are both passed to startPhotoZoom, and code 2 is the crop result,
     * whose bitmap goes to setImageToView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
        } else {
            switch (requestCode) {
                case 1:
                    // 7.0 以上需通过 FileProvider 取拍照文件
                    if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M)
                    {
                        // SDK_INT > M is the same test as >= N, so this matches the FileProvider
                        // branch in takephotos and rebuilds the content URI for the same img.jpg
                        // file.
                        picture = new File(MyApplication.getContextObject().getExternalCacheDir()+"/img.jpg");
                        uri = FileProvider.getUriForFile(MyApplication.getContextObject(),
                                "rjw.net.teacherproject.fileprovider", picture);

                        startPhotoZoom(uri);
                    }
                    else
                    {
                        // Below N the camera wrote to the file behind tempUri, which takephotos
                        // set.
                        startPhotoZoom(tempUri);
                    }

                    break;
                case 0:
                    // For a gallery pick, the chosen image's URI is the result intent's data.
                    startPhotoZoom(data.getData());
                    break;
                case 2:
                    // A crop result with no intent uploads nothing.
                    if (data != null) {
                        setImageToView(data);
                    }
                    break;
            }
        }
    }
    //选择相册
    public void choicephotos() {
        // Starts the same picker as the gallery item, but without a chooser. Code 0 sends its
        // result down the same crop path.
        Intent intent = new Intent(
                "android.intent.action.PICK",
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 0);

    }

    /**
     * Asks whichever activity handles the crop action to crop the image. Because return-data is
     * true, the cropped Bitmap comes back inline in the result's "data" extra, which
     * setImageToView reads under request code 2.
     */
    protected void startPhotoZoom(Uri uri) {
        // A null uri is only logged, and the crop request is still sent.
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        // Overwrites the static tempUri with the URI being cropped.
        tempUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置数据uri和类型为图片类型
        intent.setDataAndType(tempUri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N the source can be a content URI, so the crop activity needs read permission
            // on it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // 显示View为可裁剪的
        intent.putExtra("crop", "true");
        // 裁剪区域的宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片的宽高均为160
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 2);
    }



    // 将进行剪裁后的图片上传
    protected void setImageToView(Intent data) {
        Bundle bundle = data.getExtras();
        // With no extras there is no bitmap, so nothing is uploaded.
        if (bundle != null) {

            Bitmap bitmap = bundle.getParcelable("data");
            uploadPic(bitmap);

        }
    }

    //上传头像
    private void uploadPic(Bitmap bitmap) {
        // 把裁剪后的Bitmap存成文件，再上传
        String imagePath = Utils.savePhoto(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String
                .valueOf(System.currentTimeMillis()));
        // The saved file sits at the external storage root, and its name is the current time in
        // milliseconds.
        Log.e("imagePath", imagePath + "");
        // The path goes to the "toChat" store; shared stays on "user", where showPop blanks the token.
        new SharedPreferencesHelper(MyApplication.getContextObject(), "toChat").put("logourl1", imagePath);
        // Only a non-null path is uploaded.
        if (imagePath != null) {
            HttpPost(new File(imagePath));

        }
    }

    /**
     * The object name joins userId and the current millis with no separator: userId "42" at millis
     * 123 gives "user/avatar/42123avatar.jpg". ossPath gets the public URL of that object before
     * the upload starts, because upPicHandler reads it when the success message arrives.
     */
    public void HttpPost (File file) {
        //在oss存储图片的Object（文件名）
        String pictureName = "user/avatar/" + userId + System.currentTimeMillis() + "avatar.jpg";
        //本地图片文件的路径
        String filePath = file.getPath();
        ossPath = "https://rjwpublic.oss-cn-qingdao.aliyuncs.com/" + pictureName;
        //执行oss上传（第一个参数是存在服务器的图片名，第二个是本地图片的路径）
        ossService.asyncPutImage(pictureName, filePath, upPicHandler);


    }

    /**
     * Public URL of the latest upload, written by HttpPost(File) and read by upPicHandler.
     */
    private String ossPath="";

    /**
     * This handler is bound to the looper of the thread that creates the fragment. UPLOAD_SUCCESS
     * sends ossPath to the server, UPLOAD_FAIL shows a failure toast, and any other code is ignored.
     */
    private Handler upPicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OssService.UPLOAD_SUCCESS:
                    upLoadCallBack(ossPath);
                    break;
                case OssService.UPLOAD_FAIL:
                    Toast.makeText(MyApplication.getContextObject(), "图片发送失败", Toast.LENGTH_SHORT).show();
                    break;
            }

        }

    };

    //头像上传
    public void upLoadCallBack(final String url) {
        // Sends the token and the new avatar URL to the server. On success, the cached user record
        // gets the new avatar and is saved back through UserUtils, the avatar view reloads, and a
        // UserPhotoRefreshBus event carries the URL to other subscribers. On failure, the server's
        // message is shown.
        RetrofitBean.getApi2().upLoadCallback(token, url).enqueue(new SimpleCallBack("头像") {
            @Override
            protected void showData(int code, String json) {
                super.showData(code, json);
                Toast.makeText(MyApplication.getContextObject(), "头像修改成功", Toast.LENGTH_SHORT).show();
                shared = new SharedPreferencesHelper(MyApplication.getContextObject(), "user");
                Register user = UserUtils.getInstance().getUser();
                user.getResult().setAvatar(url);
                // Saving the changed user makes later getUser calls return the new avatar.
                UserUtils.getInstance().saveLoginState(GsonUtils.getJson(user));
                GlideLoadUtils.getInstance().glideLoad(getActivity(), url, gerenTx);
                UserPhotoRefreshBus event = new UserPhotoRefreshBus();

                event.setUrl(url);

                EventBus.getDefault().post(event);
            }

            @Override
            protected void showData(String msg) {
                super.showData(msg);
                Toast.makeText(MyApplication.getContextObject(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * url is the endpoint name. flag chooses which Retrofit call to build, one of "yzm",
     * "getuser", "saveuser" and "nettoapi". A single callback then handles the reply according to
     * the same flag.
     */
    public void HttpPost(final String url, final String flag) {
        //根据flag：哪一个按钮或点击事件来触发来区分不同的访问调用
        if (flag.equals("yzm")) {
            data = RetrofitBean.getApi2().resgister(url, phoneEt.getText().toString(),
                    "", name.getText().toString(), "", codeEt.getText().toString());
        }
        if (flag.equals("getuser")) {
            // If otherid is empty the last argument is an empty string; otherwise it is otherid.
            if (TextUtils.isEmpty(otherid)) {
                data = RetrofitBean.getApi2().getUser(url, token, "", "", "");
            } else {
                data = RetrofitBean.getApi2().getUser(url, token, "", "", otherid);
            }

        }
        if (flag.equals("saveuser")) {
            // Sends the text of the name view and the sex code held in sex.
            data = RetrofitBean.getApi2().getUser2(url, token, name.getText().toString(), sex, "");
        }
        if (flag.equals("nettoapi")) {
            data = RetrofitBean.getApi2().netToApi(token, "users", url,"update");
        }

        //访问调用
        SimpleCallBack callBack = new SimpleCallBack("个人资料") {
            @Override
            protected void showData(int code, String json) {
                super.showData(code, json);
                // An exception while parsing the reply or filling views is caught and printed, so
                // the callback ends without further effect.
                try {
                    Gson gson = new Gson();//先建立一个gson对象
                    if ("yzm".equals(flag)) {
                        Bean bean = gson.fromJson(json, Bean.class);
                        Toast.makeText(MyApplication.getContextObject(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    if ("getuser".equals(flag)) {
                        PersonInfoBean bean = gson.fromJson(json, PersonInfoBean.class);
                        myName.setText(bean.getResult().getUserNicename());
                        // Sex codes: "1" shows 男, "2" shows 女, and anything else shows a single
                        // space.
                        String sx = bean.getResult().getSex();
                        if (sx.equals("1")) {
                            mySex.setText("男");
                        } else if (sx.equals("2")) {
                            mySex.setText("女");
                        } else {
                            mySex.setText(" ");
                        }
                        mySchlool.setText(bean.getResult().getSchool());
                        // The balance gets a fixed ".00 R币" suffix, so a money value of 12 shows
                        // as "12.00 R币".
                        myRb.setText(bean.getResult().getMoney() + ".00 R币");
                        myNumber.setText("" + bean.getResult().getAccid());
                        // An empty avatar string shows the bundled default image. Otherwise Glide
                        // loads the URL, using that image as the placeholder.
                        if (bean.getResult().getAvatar().equals("")) {
                            gerenTx.setImageResource(R.mipmap.photo);
                        } else {
                            if (MyApplication.getContextObject() != null) {
                                Glide.with(MyApplication.getContextObject())
                                        .load(bean.getResult().getAvatar())
                                        .asBitmap()
                                        .placeholder(R.mipmap.photo)
                                        .into(gerenTx);
                            }
                        }
                    }
                    if ("saveuser".equals(flag)) {
                        Toast.makeText(MyApplication.getContextObject(), "修改成功", Toast.LENGTH_SHORT).show();
                    }
                    if ("nettoapi".equals(flag)) {
                        Toast.makeText(MyApplication.getContextObject(), "成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Starts the request without blocking, and callBack handles the reply when it arrives.
        data.enqueue(callBack);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }



    @Override
    public void onResume() {
        super.onResume();

        if (UserUtils.getInstance().isLogin()) {
            token = UserUtils.getInstance().getUser().getResult().getToken();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangedEvent event) {
        if (UserUtils.getInstance().isLogin()) {
            token = UserUtils.getInstance().getUser().getResult().getToken();
        }
        isNeedRefresh = true;
        getData();
    }

    private boolean isNeedRefresh = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isNeedRefresh) {
            //刷新
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
