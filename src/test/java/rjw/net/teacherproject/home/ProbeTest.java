package rjw.net.teacherproject.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rjw.net.teacherproject.Screens;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), text); if (r != null) return r;
        }
        return null;
    }
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getName() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup && ind.length() < 30) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
    Activity tapText(Screens s, String text) {
        View v = find(s.current().getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        return s.follow();
    }
    @Test
    public void probe() throws Exception {
        Screens s = new Screens();
        s.loginAsTeacher();
        Activity a = tapText(s, "在线学习");
        s.settle(500);
        System.out.println("=== web " + a);
        dump(a.findViewById(s.id("webview")), "");
        View wv = ((ViewGroup) a.findViewById(s.id("webview"))).getChildAt(0);
        System.out.println("URL " + shadowOf((android.webkit.WebView) wv).getLastLoadedUrl());
        System.out.println(s.screenTexts());
    }
}
