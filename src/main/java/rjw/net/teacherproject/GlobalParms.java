/*
 * Keeps one app-wide ChangeFragment in a static field.
 */
package rjw.net.teacherproject;

import rjw.net.teacherproject.IFace.ChangeFragment;

/**
 * App-wide settings shared between screens.
 */
public class GlobalParms {

    private static ChangeFragment fragmentSelected;

    public static void setFragmentSelected(ChangeFragment changeFragment) {
        // Replaces any listener set before.
        fragmentSelected = changeFragment;
    }
}
