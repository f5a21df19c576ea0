/*
 * Covers a first launch and a later one within one Screens. The first launch shows
 * SplashActivity's three-page intro, with the intmain button hidden until the last page; tapping
 * it finishes the splash and opens NewMainActivity on its home tab. The second launch() builds a
 * new launcher activity, which must go straight to a new main screen.
 */
package rjw.net.teacherproject;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rjw.net.teacherproject.ui.activity.NewMainActivity;
import rjw.net.teacherproject.ui.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheIntroThenTheMainScreenAndLaterRunsGoStraightThere() {
        Screens screens = new Screens();
        Activity splash = screens.launch();
        assertTrue(splash instanceof SplashActivity);
        ViewPager intro = screens.view("firsh_vp");
        assertEquals(View.VISIBLE, intro.getVisibility());
        assertEquals(3, intro.getAdapter().getCount());
        assertEquals(View.GONE, screens.view("intmain").getVisibility());
        // Index 2 is the last of the three pages; idle() lets the page-change work run before the
        // button is checked.
        intro.setCurrentItem(2);
        Screens.idle();
        assertEquals(View.VISIBLE, screens.view("intmain").getVisibility());

        Activity main = screens.tap("intmain");
        assertTrue(main instanceof NewMainActivity);
        // follow() has already taken the finishing splash off the stack and destroyed it.
        assertTrue(splash.isFinishing());
        assertTrue(((RadioButton) screens.view("rb_home")).isChecked());
        String texts = screens.screenTexts();
        assertTrue(texts, texts.contains("在线学习") && texts.contains("发布预习") && texts.contains("学生表现"));

        Activity again = screens.launch();
        assertTrue(again instanceof NewMainActivity);
        // launch() always builds a new controller, so a main screen is a different instance from
        // the first one.
        assertFalse(again == main);
        assertTrue(((RadioButton) screens.view("rb_home")).isChecked());
    }
}
