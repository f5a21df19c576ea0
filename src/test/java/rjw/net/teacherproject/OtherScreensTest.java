/*
 * Starts screens by intent alone, through a new Screens per test (a freshly seeded stub server and
 * cleared statics), so no test depends on another's leftovers. ZhdActivity's two tests switch its
 * pages with bt_change, read the texts under rl_right, and recreate the activity as a rotation
 * would.
 */
package rjw.net.teacherproject;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rjw.net.teacherproject.ui.ZhdActivity;
import rjw.net.teacherproject.ui.activity.OnlineLearnActivity;
import rjw.net.teacherproject.ui.activity.TestMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens from other versions that nothing in this one navigates to, started by intent. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void zhdScreenSwitchesItsPagesAndOpensTheOnlinePortal() {
        Screens s = new Screens();
        s.start(new Intent(s.app(), ZhdActivity.class));
        // texts() adds one line for each visible, non-empty TextView, so this expects exactly one
        // visible text under rl_right; a page added twice would give the text twice.
        assertEquals("页面一\n", Screens.texts(s.view("rl_right")));

        s.tap("bt_change");
        assertTrue(((RadioButton) s.view("rb_test2")).isChecked());
        assertEquals("页面二\n", Screens.texts(s.view("rl_right")));

        // tap() returns follow()'s result, the top of the stack after the requested activity has
        // been started.
        Activity online = s.tap("bt_web");
        assertTrue(online instanceof OnlineLearnActivity);
        // The webview id names a container, and the page's WebView is its first child; the shadow
        // records the last URL without any network.
        WebView page = (WebView) ((ViewGroup) s.view("webview")).getChildAt(0);
        assertEquals("https://www.eduportal.example/mobile", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void zhdScreenShowsOneCopyOfItsPageAfterARotation() {
        Screens s = new Screens();
        s.start(new Intent(s.app(), ZhdActivity.class));
        // ZhdActivity is the only screen, at index 0; idle() runs the posted work of the rebuilt
        // activity before its texts are read.
        s.stack.get(0).recreate();
        Screens.idle();
        assertEquals("页面一\n", Screens.texts(s.view("rl_right")));
        s.tap("bt_change");
        s.stack.get(0).recreate();
        Screens.idle();
        assertEquals("页面二\n", Screens.texts(s.view("rl_right")));
    }

    @Test
    public void testMainActivityStarts() {
        Screens s = new Screens();
        // start() returns the top of the stack, so this also fails if the screen at once started
        // another in-package activity.
        assertTrue(s.start(new Intent(s.app(), TestMainActivity.class)) instanceof TestMainActivity);
    }
}
