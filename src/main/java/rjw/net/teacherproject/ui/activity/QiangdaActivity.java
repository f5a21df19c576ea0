/*
 * Shows a question screen whose answer form depends on the integer "sort" extra: letter checkboxes
 * for modes 1 and 2 (mode 1 kept to a single choice), a true/false pair for mode 3, or a drawing
 * pad plus a text field for mode 4. onCreate reads the user id, name and icon from shared
 * preferences and the server ip and picture path from the intent. It then downloads the picture on
 * a worker thread and, once the pad is laid out, draws it centered behind the pad. The save button
 * turns the current input into an answer string or an image file, and HttpPost sends it with the
 * user fields to the server at ip; a success reply closes the screen. In mode 4 the camera, and on
 * older versions a crop step, feed a photo into the same upload.
 */
package rjw.net.teacherproject.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.r.http.cn.httpUrl.RetrofitBean;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.baselibrary.utils.Utils;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.utils.BitmapUtil;
import rjw.net.teacherproject.utils.SketchpadView;
import rjw.net.teacherproject.utils.colorpane.ColorPickerDialog;
import rjw.net.teacherproject.utils.colorpane.ColorUtils;

/**
 * Acts as its own color-picker listener and as the listener of every answer checkbox, so both
 * kinds of callback land in this instance.
 */
public class QiangdaActivity extends Activity implements ColorPickerDialog.OnColorChangedListener, CompoundButton.OnCheckedChangeListener {
    ColorPickerDialog mDialog;
    /**
     * Last chosen pen color; it seeds the picker each time the picker opens and starts as red.
     */
    private int mValue = Color.RED;
    /**
     * showDialog reads these two flags, and both stay off unless they are changed.
     */
    private boolean mAlphaSliderEnabled = false;
    private boolean mHexValueEnabled = false;
    @BindView(R.id.color_choose)
    ImageView color_choose;
    @BindView(R.id.btn_clear_pic)
    Button clearPic;
    @BindView(R.id.btn_save_pic)
    Button savePic;
    @BindView(R.id.btn_take_pic)
    Button takePic;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.SketchadView)
    SketchpadView m_view;
    @BindView(R.id.ll_xuanze)
    LinearLayout llXz;
    @BindView(R.id.ll_panduan)
    LinearLayout llPd;
    @BindView(R.id.ll_tiankong)
    LinearLayout llTk;
    @BindView(R.id.fx_ed)
    EditText fxEd;
    @BindView(R.id.rb_true)
    RadioButton rbTrue;
    @BindView(R.id.rb_false)
    RadioButton rbFalse;
    /**
     * Answer mode from the intent; it is 0 when the extra is absent, which shows no answer panel
     * and disables drawing.
     */
    private int sort;
    /**
     * Checkboxes currently in linearLayout, in display order; savePic and onCheckedChanged walk
     * this list, so it must match the layout.
     */
    private List<CheckBox> checkBoxs = new ArrayList<>();
    private String qdUrl;
    private SharedPreferencesHelper shared;
    private SharedPreferencesHelper sharedLogo;
    private String icon;

    private LinearLayout linearLayout;
    private String[] checkboxText;
    private String name;
    private String userId;
    private String answer = "";
    /**
     * Photo file waiting for upload after the camera or crop step; onActivityResult and
     * startPhotoZoom set it.
     */
    private File picture;
    private String ip;
    /**
     * Most recent upload call; each HttpPost replaces it.
     */
    private Call<ResponseBody> data;

    /**
     * Rebuilds the choice boxes by clearing the layout and the list together, then inflating size
     * boxes labeled from checkboxText, so size 3 gives A, B, C. Callers pass a single digit from 0
     * to 9, so the index stays within the 26 letters.
     */
    private void refresh(int size) {
        linearLayout.removeAllViews();
        checkBoxs.clear();
        for (int i = 0; i < size; i++) {
            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.checkbox, null);
            checkBox.setOnCheckedChangeListener(this);
            checkBoxs.add(checkBox);
            checkBoxs.get(i).setText(checkboxText[i]);
            linearLayout.addView(checkBox, i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangda);
        // userId defaults to 0, which becomes the text "0" when no user is stored.
        shared = new SharedPreferencesHelper(this, "user");
        userId = shared.getSharedPreference("userid", 0).toString();
        name = shared.getSharedPreference("name", "").toString();
        sharedLogo = new SharedPreferencesHelper(MyApplication.getContextObject(), "toChat");
        icon = sharedLogo.getSharedPreference("logourl1", "").toString();
        checkboxText = new String[]{"A", "B", "C", "D","E","F","G","H","I","J",
                "K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

        // linearLayout has no binding and is looked up by hand; ButterKnife.bind must come before
        // any use of m_view or the answer panels below.
        linearLayout = (LinearLayout) findViewById(R.id.ll);
        ButterKnife.bind(this);
        ip = getIntent().getStringExtra("ip");
        // Passing sort as the default keeps 0 when the extra is missing.
        sort = getIntent().getIntExtra("sort", sort);
        // Only mode 4 lets the user draw on the pad.
        switch (sort) {
            case 4:
                m_view.setDrawStrokeEnable(true);
                break;
            default:
                m_view.setDrawStrokeEnable(false);
                break;
        }
        qdUrl = getIntent().getStringExtra("url");
        /*
          图片自适应
         */
        m_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires many times. The flag runs initPic once, on the first pass
                // after m_view has a size, since m_view.initPic builds the canvas bitmap from it.
                // The picture is downloaded on a thread of its own, so a slow or unreachable
                // server does not hold the UI thread; any exception from drawing it is swallowed.
                if (first) {
                    first = false;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap picture = getBitMBitmap("http://" + ip + ":8080/" + qdUrl);
                            // initPic works on m_view, so the download result is handed back to
                            // the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        initPic(picture);
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        //---------------------------粗细、颜色控制--------------------------
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division gives three widths: progress 0–39 gives 5, 40–79 gives 10, and
                // 80–100 gives 15; for example 85/40 = 2, and 2*5+5 = 15. The width is set through
                // a static call, not on m_view.
                SketchpadView.setStrokeSize(((seekBar.getProgress() / 40) * 5) + 5, 12);//改变画笔粗细
                Log.v("progress1", seekBar.getProgress() + "");
                Log.v("progress2", (seekBar.getProgress() / 20) + 3 + "");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    /*
      多选
     */
        initAnswerXX();
        for (int i = 0; i < 4; i++) {
            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.checkbox, null);
            checkBox.setOnCheckedChangeListener(this);
            checkBoxs.add(checkBox);
            checkBoxs.get(i).setText(checkboxText[i]);
            linearLayout.addView(checkBox, i);
        }
        EditText et = findViewById(R.id.et);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only one character is accepted; longer text just shows a toast and leaves the
                // boxes as they were. A single non-empty character is parsed as the box count, so
                // "6" gives A to F.
                if (s.toString().length() > 1) {
                    Toast.makeText(getBaseContext(), "taichang", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(s.toString())) {
                    int size = Integer.parseInt(s.toString());
                    refresh(size);
                }
            }
        });
    }

    /**
     * Starts true so the first layout pass loads the picture.
     */
    private boolean first = true;

    /**
     * Builds the pad background. It takes a fresh bitmap from m_view, scales the picture down only
     * if it is wider or taller than that bitmap, draws it centered into the bitmap and hands the
     * bitmap back with setBkBitmap.
     */
    private void initPic(Bitmap picture) {
        Bitmap belowBitmap;
        belowBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.alertdialog_bg);
        // The downloaded picture replaces the decoded resource; when the download failed or did
        // not decode, the resource stays. A missing ip or url extra ends up as the text "null" in
        // the address.
        if (picture != null) {
            belowBitmap = picture;
        }
        //背景图片初始化
        Bitmap targetBitmap = m_view.initPic();
        //将背景图作为画布赋值给中间层
        Canvas bkCanvas = new Canvas(targetBitmap);
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        bkCanvas.drawBitmap(targetBitmap, new Matrix(), p);
        //判断图片是否需要自适应屏幕
        if (belowBitmap.getWidth() > targetBitmap.getWidth() || belowBitmap.getHeight() > targetBitmap.getHeight()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            //计算缩放比例
            float mu = calculateInSampleSize(belowBitmap, targetBitmap);
            //缩放矩阵
            Matrix matrix = new Matrix();
            //设置缩放比例
            matrix.postScale(mu, mu);
            //根据原来图片长度、高度和矩阵重新调节图片大小
            belowBitmap = Bitmap.createBitmap(belowBitmap, 0, 0,
                    belowBitmap.getWidth(), belowBitmap.getHeight(),
                    matrix, true);
        }
        try {
            //图片居中显示,设置画图时相对背景图的位置
            bkCanvas.translate((targetBitmap.getWidth() - belowBitmap.getWidth()) / 2, (targetBitmap.getHeight() - belowBitmap.getHeight()) / 2);
            bkCanvas.drawBitmap(belowBitmap, new Matrix(), p);
            m_view.setBkBitmap(targetBitmap);
        } catch (Exception e) {
            // If drawing at the offset fails, the picture is drawn at the top-left instead, so the
            // pad still gets a background.
            bkCanvas.drawBitmap(belowBitmap, new Matrix(), p);
            m_view.setBkBitmap(targetBitmap);
        }
    }

    /**
     * Returns the factor that fits the picture inside the target along its tighter side. For a
     * 2000x1000 picture on a 1000x800 target, 2000/1000 = 2 is greater than 1000/800 = 1.25, so
     * the width decides and the factor is 0.5, giving 1000x500, which fits both ways.
     */
    private float calculateInSampleSize(Bitmap belowBitmap, Bitmap targrtbitmap) {
        float beW = belowBitmap.getWidth();
        float tW = targrtbitmap.getWidth();
        float beH = belowBitmap.getHeight();
        float tH = targrtbitmap.getHeight();
        float mu = 1;
        if (beW / tW > beH / tH) {
            mu = tW / beW;
        } else {
            mu = tH / beH;
        }
        return mu;
    }

    /**
     * Downloads and decodes an image from urlString. It returns null when the connection throws an
     * IOException or the stream does not decode. It blocks on the network, so callers run it off
     * the UI thread, as onCreate does.
     */
    public static Bitmap getBitMBitmap(String urlString) {
        Bitmap bitmap = null;
        try {
            URL mImageUrl = new URL(urlString);
            // With penaltyLog, a violation is only logged; the call still goes ahead.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build();
            StrictMode.setThreadPolicy(policy);
            URLConnection conn = mImageUrl.openConnection();
            conn.connect();
            bitmap = BitmapFactory.decodeStream(conn.getInputStream());

        } catch (IOException e) {
            Log.e("error", e.getMessage() + "#");
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Picks the visible answer panel: 1 and 2 both show the choice boxes, 3 the true/false pair,
     * and 4 the fill-in panel. Any other value leaves the visibility set by the layout.
     */
    private void initAnswerXX() {
        switch (sort) {
            case 1:
                llXz.setVisibility(View.VISIBLE);
                llPd.setVisibility(View.GONE);
                llTk.setVisibility(View.GONE);
                break;
            case 2:
                llXz.setVisibility(View.VISIBLE);
                llPd.setVisibility(View.GONE);
                llTk.setVisibility(View.GONE);
                break;
            case 3:
                llPd.setVisibility(View.VISIBLE);
                llXz.setVisibility(View.GONE);
                llTk.setVisibility(View.GONE);
                break;
            case 4:
                llTk.setVisibility(View.VISIBLE);
                llPd.setVisibility(View.GONE);
                llXz.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens a new picker each time, starting at the last chosen color; the pick comes back through
     * onColorChanged.
     */
    protected void showDialog() {
        mDialog = new ColorPickerDialog(this, mValue);

        mDialog.setOnColorChangedListener(this);
        if (mAlphaSliderEnabled) {
            mDialog.setAlphaSliderVisible(true);
        }
        if (mHexValueEnabled) {
            mDialog.setHexValueEnabled(true);
        }

        mDialog.show();
    }

    /**
     * All four buttons are routed here, and the view id chooses the action.
     */
    @OnClick({R.id.color_choose, R.id.btn_clear_pic, R.id.btn_save_pic, R.id.btn_take_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.color_choose:
                showDialog();

                break;
            case R.id.btn_clear_pic://清楚画板
                clearPic();
                break;
            case R.id.btn_save_pic://保存图片
                savePic();
                break;
            case R.id.btn_take_pic://拍照
                takePic();
                break;
        }
    }

    /**
     * Turns the current mode's input into an upload. Mode 4 sends the typed text when there is
     * any, and otherwise a snapshot of the pad. Modes 1 and 2 join the checked letters in box
     * order, so A and C checked gives "AC", or "" when none is checked. Mode 3 sends "1" for true
     * and "2" otherwise, including when neither button is checked. Any other mode sends nothing.
     */
    private void savePic() {
        switch (sort) {
            case 4://填空
                answer = fxEd.getText().toString();
                if (TextUtils.isEmpty(answer)) {
                    try {
                        String saveUrlName = Environment.getExternalStorageDirectory() + "/img.jpg";
                        int saveBitmapWidth = m_view.getWidth();
                        int saveBitmapHeight = m_view.getHeight();
                        //设置保存位图的长宽
                        SketchpadView.BITMAP_WIDTH = saveBitmapWidth;
                        SketchpadView.BITMAP_HEIGHT = saveBitmapHeight;
                        Bitmap saveBitmap = m_view.getCanvasSnapshot();
                        //清除画布
                        m_view.clearAllStrokes();
                        if (saveBitmap != null) {
                            // The snapshot is written to external storage as img.jpg, replacing
                            // any earlier one, and then uploaded with an empty answer text.
                            BitmapUtil.saveBitmapToSDCard(saveBitmap, saveUrlName);
                            File file = new File(saveUrlName);
                            HttpPost(file, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else HttpPost(null, answer);
                break;
            case 1:
            case 2:
                answer = "";
                for (int i = 0; i < checkBoxs.size(); i++) {
                    CheckBox cb = checkBoxs.get(i);
                    if (cb.isChecked()) {
                        answer += cb.getText();
                    }
                }
                HttpPost(null, answer);
                break;
            case 3:
                if (rbTrue.isChecked()) {
                    answer = "1";
                } else {
                    answer = "2";
                }
                HttpPost(null, answer);
                break;
        }
    }

    /**
     * Only mode 4 takes photos. The capture is written where onActivityResult will look for it:
     * img.jpg in the app's external cache on 7.0 and later, or image.jpg in external storage
     * through the Uri kept in tempUri on earlier versions. Request code 1 ties the result back.
     */
    private void takePic() {
        if (sort != 4) {
            Toast.makeText(MyApplication.getContextObject(), "该题型不支持拍照上传哟", Toast.LENGTH_SHORT).show();
        } else {
            File outputImage = new File(this.getExternalCacheDir(), "img.jpg");
            QiangdaActivity.tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(QiangdaActivity.this, "rjw.net.teacherproject.fileprovider", outputImage));
            } else {//否则使用Uri.fromFile(file)方法获取Uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            }
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void clearPic() {
        m_view.clearAllStrokes();
    }

    @Override
    public void onColorChanged(int color) {
        // Stores the pick so the next picker opens on it, sets the pen color through the static
        // call and paints the swatch.
        Log.e("colorcolor", ColorUtils.convertToRGB(color));
        mValue = color;
        SketchpadView.setStrokeColor(color);
        color_choose.setBackgroundColor(color);
    }

    /**
     * Being static, it outlives this activity instance while the camera screen is in front, as
     * long as the process lives.
     */
    protected static Uri tempUri;
    Uri uri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the camera and request 2 is the crop; results other than RESULT_OK are
        // ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // > M is the same split as >= N in takePic, so each branch reads the file
                    // that branch wrote. Newer versions upload the photo directly. Older ones go
                    // through cropping and upload when request 2 returns.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        picture = new File(QiangdaActivity.this.getExternalCacheDir() + "/img.jpg");
                        uri = FileProvider.getUriForFile(QiangdaActivity.this, "rjw.net.teacherproject.fileprovider", picture);
                        HttpPost(picture, "");
                    } else if (tempUri != null) {
                        // tempUri is static: it is null when the process was killed while the
                        // camera was open, and then there is no capture to crop.
                        startPhotoZoom(tempUri);
                        picture = new File(tempUri.getPath());
                    }

                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Newer versions read the cropped bitmap from the result extras; older
                        // ones upload the file that startPhotoZoom took from tempUri.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            saveView(data);
                        } else {
                            if (picture != null) {
                                HttpPost(picture, "");
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends uri to the system crop action, asking for a square 150x150 result returned in the
     * extras under "data", which saveView reads. Request code 2 routes it back. Read permission is
     * granted on 7.0 and later so the cropper can open a content Uri.
     */
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        tempUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        picture = new File(tempUri.getPath());
        startActivityForResult(intent, 2);
    }

    /**
     * Takes the bitmap from the "data" extra, saves it under external storage with the current
     * time in milliseconds as its name, and uploads that file. Nothing is sent when there are no
     * extras or saving returns no path.
     */
    protected void saveView(Intent intent) {
        Bitmap photo = null;
        Bundle extra = intent.getExtras();
        if (extra != null) {
            photo = extra.getParcelable("data");
            String path = Utils.savePhoto(photo, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
            if (path != null) {
                File file = new File(path);
                HttpPost(file, "");
            }
        }
    }

    /**
     * 上传数据
     */
    private void HttpPost(File file, String answer) {
        // Sends the user id, name and icon as plain-text parts, plus either the file under the
        // part name answer_file or the answer text; upAnswer gets null in the other slot. The call
        // runs asynchronously, and its callbacks report back to this screen.
        RequestBody requestBody;
        MultipartBody.Part fileM = null;
        RequestBody userIdM = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody nick_nameM = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody iconM = RequestBody.create(MediaType.parse("text/plain"), icon);
        if (file != null) {
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            fileM = MultipartBody.Part.createFormData("answer_file", file.getName(), requestBody);
            data = RetrofitBean.getApi(ip).upAnswer(userIdM, null, iconM, nick_nameM, fileM);
        } else {
            RequestBody answerText = RequestBody.create(MediaType.parse("text/plain"), answer);
            data = RetrofitBean.getApi(ip).upAnswer(userIdM, answerText, iconM, nick_nameM, null);
        }
        data.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body throws here and is only printed, with no toast.
                    String s = response.body().string();
                    Log.e("抢答", s);
                    try {
                        // Takes the text after the first colon in the first comma-separated piece
                        // of the reply. An empty value, or one of exactly three characters, counts
                        // as success and closes the screen. Any other value is shown with its
                        // quotes removed. A piece with no colon throws and shows the generic error
                        // toast.
                        String[] split = s.split(",");
                        String result = split[0].split(":")[1];
                        if (TextUtils.isEmpty(result) || result.length() == 3) {
                            Toast.makeText(QiangdaActivity.this, "抢答成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            String replace = result.replaceAll("\"", "");
                            Toast.makeText(QiangdaActivity.this, replace, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e("eeeeeeeee", e.getMessage() + "#");
                        Toast.makeText(QiangdaActivity.this, "操作异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only shows a toast; the screen stays open so the user can send
                // again.
                try {
                    Log.e("抢答", t.getMessage());
                    Toast.makeText(QiangdaActivity.this, "抢答失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps mode 1 to a single choice: checking one box unchecks the rest. setChecked on the box
     * that is already checked fires nothing, and the unchecks arrive with isChecked false, so the
     * loop does not recurse. In mode 2 the boxes stay independent.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && sort == 1) {
            for (int i = 0; i < checkBoxs.size(); i++) {
                if (checkBoxs.get(i).getText().toString().equals(buttonView.getText().toString())) {
                    checkBoxs.get(i).setChecked(true);
                } else {
                    checkBoxs.get(i).setChecked(false);
                }
            }
        }
    }
}
