/*
 * Carries one user head-photo path string, read and replaced through its getter and setter; the
 * field stays null until it is set.
 */
package rjw.net.teacherproject.bean.EventBusBean;

public class UserInfoRefreshBus {

    private String userHeadPhoto;

    /**
     * 用户头像路径
     */
    public String getUserHeadPhoto() {
        return userHeadPhoto;
    }

    /**
     * 更新用户头像路径
     */
    public void setUserHeadPhoto(String userHeadPhoto) {
        this.userHeadPhoto = userHeadPhoto;
    }
}
