/*
 * Chooses between a first-run guide and going straight to NewMainActivity, using the isFirst1 flag
 * in the "state" preferences. On first run, three image pages fill the ViewPager, and the enter
 * button appears once the last page is selected. Otherwise the pager is hidden and NewMainActivity
 * starts, with a "state" of "select" when no user is logged in. getData sets the flag to false at
 * its end in both cases, so the guide appears only once.
 */
package rjw.net.teacherproject.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import rjw.net.baselibrary.base.BaseActivity;
import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.ui.adapter.MyPagerAdapter;
import rjw.net.teacherproject.utils.UserUtils;

public class SplashActivity extends BaseActivity {
    boolean isFirst = false;
    boolean isFirst1 = false;
    @BindView(R.id.firsh_vp)
    ViewPager mFirshVp;
    @BindView(R.id.intmain)
    TextView mIntmain;
    private SharedPreferencesHelper shared;
    private ArrayList<View> views;
    /**
     * One image per guide page; the loop below reads exactly these three.
     */
    private int[] vpImages = {R.mipmap.vp1, R.mipmap.vp2, R.mipmap.vp3};

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void getData() {
        shared = new SharedPreferencesHelper(this, "state");
        // Defaults to true, so a fresh install shows the guide.
        isFirst1 = (boolean) shared.getSharedPreference("isFirst1", true);

        if (isFirst1) {
            mFirshVp.setVisibility(View.VISIBLE);
            views = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                View vpItem = View.inflate(this, R.layout.vp_item, null);
                ImageView imageView = vpItem.findViewById(R.id.iv_vp);
                imageView.setImageResource(vpImages[i]);
                views.add(vpItem);
            }
            mFirshVp.setAdapter(new MyPagerAdapter(views,SplashActivity.this));
            mFirshVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Position 2 is the third and last page; once shown, the button stays visible
                    // even if the user swipes back.
                    if (position==2){
                        mIntmain.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            mFirshVp.setVisibility(View.GONE);
            Intent intentMain = new Intent(SplashActivity.this, NewMainActivity.class);
            //判断用户是否登陆
            if (!UserUtils.getInstance().isLogin()) {
                intentMain.putExtra("state","select");
            }
            startActivity(intentMain);
            finish();
        }
        // Written after either branch, including the one that has already called finish().
        shared.put("isFirst1", false);
    }

    @Override
    public void setListener() {

    }


    /**
     * The enter button, shown only after the last guide page is reached, opens NewMainActivity and
     * closes the splash screen.
     */
    @OnClick(R.id.intmain)
    public void onViewClicked() {
        mStartActivity(NewMainActivity.class);
        finish();
    }

}
