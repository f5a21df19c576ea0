/*
 * Declares an empty Activity with no layout, views or behavior.
 */
package rjw.net.teacherproject.ui.activity;

public class TestMainActivity extends android.app.Activity {
}
