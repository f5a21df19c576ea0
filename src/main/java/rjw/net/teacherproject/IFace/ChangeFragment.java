package rjw.net.teacherproject.IFace;

/**
 * Told which page to switch to; registered through GlobalParms.setFragmentSelected.
 */
public interface ChangeFragment {
    void change(int position);
}
