package rjw.net.teacherproject.personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rjw.net.teacherproject.Screens;
import rjw.net.teacherproject.ui.fragment.CommitFragment;
import rjw.net.teacherproject.ui.fragment.WebFragment;
import rjw.net.teacherproject.utils.X5Webview;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class Explore {
    @Test
    public void explore() throws Exception {
        
        if (Screens.box == null) Screens.box = new box.ClassroomBox(0).start();
        Screens s = new Screens();
        s.loginAsTeacher();
        s.tap("cha");
        s.tap("rb_community");
        s.settle(1000);
        View root = s.fragment(CommitFragment.class).getView();
        click(root, "网络学习空间");
        s.settle(1500);
        System.out.println("SPACE: " + get(Screens.server + "/netlearn/space/getUserspace?token=tk-teacher-1001"));
        androidx.drawerlayout.widget.DrawerLayout d0 = s.view("dl_sliding_menu");
        View dr = d0.getChildAt(d0.getChildCount() - 1);
        for (int i = 0; i < 30; i++) {
            System.out.println("T " + android.os.SystemClock.uptimeMillis() + " left=" + dr.getLeft() + " " + dr.getClass().getSimpleName() + " n=" + d0.getChildCount());
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
            View root2 = s.current().getWindow().getDecorView();
            root2.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root2.getWidth(), root2.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
        for (org.robolectric.android.controller.ActivityController<?> c : s.stack) { android.app.Activity a = c.get(); View dv = a.getWindow().getDecorView(); System.out.println("ACT " + a + " att=" + dv.isAttachedToWindow() + " shown=" + dv.isShown() + " w=" + dv.getWidth() + " vis=" + dv.getWindowVisibility() + " lay=" + dv.isLayoutRequested()); }
        androidx.drawerlayout.widget.DrawerLayout dd = s.view("dl_sliding_menu");
        System.out.println("DL w=" + dd.getWidth() + " shown=" + dd.isShown() + " lr=" + dd.isLayoutRequested());
        System.out.println("STACK " + s.stack.size() + " cur " + s.current());
        androidx.drawerlayout.widget.DrawerLayout d = s.view("dl_sliding_menu");
        System.out.println("OPEN " + d.isDrawerOpen(android.view.Gravity.END) + " vis " + d.isDrawerVisible(android.view.Gravity.END));
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) s.current()).getSupportFragmentManager().getFragments()) System.out.println("FR " + f);
        Object cf = s.fragment(CommitFragment.class);
        for (String n : new String[]{"spaceId", "spaceUrl"}) { java.lang.reflect.Field f = CommitFragment.class.getDeclaredField(n); f.setAccessible(true); System.out.println(n + "=" + f.get(cf)); }
        java.lang.reflect.Field ff = s.current().getClass().getDeclaredField("firstSlidingMenuFragment"); ff.setAccessible(true); System.out.println("first=" + ff.get(s.current()));
        WebFragment w = (WebFragment) s.fragment(WebFragment.class);
        System.out.println("WEB: " + w);
        if (w != null) {
            X5Webview wv = w.getView().findViewById(s.id("webview"));
            System.out.println("URL: " + wv.getUrl() + " ARG " + w.getArguments().getString("url"));
        }
    }

    static String get(String url) throws Exception {
        java.io.InputStream in = new java.net.URL(url).openStream();
        return new String(in.readAllBytes(), "UTF-8");
    }

    static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View p = v;
            while (p != null && !p.hasOnClickListeners()) {
                p = (View) p.getParent();
            }
            p.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
