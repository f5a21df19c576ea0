/*
 * Single callback, with no arguments and no result, for a back click.
 */
package rjw.net.teacherproject.utils;

public interface OnClickBackListener {
    public void onClickBack();
}
