/*
 * Shows a popup from the register_pop layout that cannot be cancelled. It is sized to half the
 * screen width and two thirds of its height. Tapping the background image opens LoginActivity with
 * a register flag, and tapping the close image only dismisses the popup. Both methods share the
 * static kfView and newDialog, so registerPop must inflate kfView before getAndroiodScreenProperty
 * builds the dialog around it.
 */
package rjw.net.teacherproject.bean;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import rjw.net.baselibrary.widget.DialogCircle;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.ui.activity.LoginActivity;
import rjw.net.teacherproject.utils.DensityUtil;

public class ResterPop {
    /**
     * These are static, so each call overwrites the previous view and dialog, and the last ones
     * stay referenced until the next call.
     */
    static View kfView;
    static DialogCircle newDialog;

    public static void registerPop(final Context context) {

        kfView = View.inflate(context, R.layout.register_pop, null);
        // This must follow the inflate above, because the dialog is built around whatever kfView
        // holds at this moment.
        getAndroiodScreenProperty(context);
        // Back presses and outside taps cannot close the dialog, so it closes through the click
        // handlers below.
        newDialog.setCancelable(false);
        newDialog.show();
        // Each popup's buttons close that popup, even after a later call replaced newDialog.
        final DialogCircle dialog = newDialog;
        ImageView imageView = kfView.findViewById(R.id.register_bg);
        ImageView cha = kfView.findViewById(R.id.cha);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("flag", "register");
                context.startActivity(intent);
            }
        });
        cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


    }

    /**
     * This can be called on its own, but it then wraps the current kfView, which is null before
     * the first registerPop.
     */
    public static void getAndroiodScreenProperty(Context context) {

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;     //宽

        int height = dm.heightPixels;   //高

        float density = dm.density;     //密度

        int densityDPI = dm.densityDpi; //密度

        // Example: 1080x2220 px at density 3.0 gives 360x740 dp; dialogWidth = 180, dialogHeight =
        // 740/3*2 = 492, as the division truncates first.
        int widthDp = (int) (width / density);
        int heightDp = (int) (height / density);

        int dialogWidth = widthDp / 2;
        dialogWidth=DensityUtil.dip2px(context,dialogWidth);
        int dialogHeight = (heightDp / 3) * 2;
        dialogHeight=DensityUtil.dip2px(context,dialogHeight);
        newDialog = new DialogCircle(context,
                dialogWidth,
                dialogHeight,
                kfView, R.style.dialog2);

    }
}
