package rjw.net.teacherproject.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one fragment per class in a container: the first call for a class creates it (tagged
 * with the class name), later calls show that same instance again. The other fragments in the
 * container are hidden, not removed.
 */
public class FragmentUtils {

    public static void changeFragment(FragmentManager fm, Class<? extends Fragment> clazz, int containerId, Bundle args) {
        String tag = clazz.getName();
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f != fragment && f.getId() == containerId && !f.isHidden()) {
                ft.hide(f);
            }
        }
        if (fragment == null) {
            try {
                fragment = clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("cannot create " + tag, e);
            }
            if (args != null) {
                fragment.setArguments(args);
            }
            ft.add(containerId, fragment, tag);
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }
}
