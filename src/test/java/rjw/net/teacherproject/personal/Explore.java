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
public class Explore {
    @Test
    public void explore() throws Exception {
        Screens s = new Screens();
        s.loginAsTeacher();
        s.tap("rb_community");
        s.settle(1000);
        View root = s.fragment(CommitFragment.class).getView();
        click(root, "网络学习空间");
        s.settle(1500);
        WebFragment w = (WebFragment) s.fragment(WebFragment.class);
        System.out.println("WEB: " + w);
        if (w != null) {
            X5Webview wv = w.getView().findViewById(s.id("webview"));
            System.out.println("URL: " + wv.getUrl() + " ARG " + w.getArguments().getString("url"));
        }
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
