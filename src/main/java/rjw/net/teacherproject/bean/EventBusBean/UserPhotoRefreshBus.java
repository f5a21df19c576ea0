package rjw.net.teacherproject.bean.EventBusBean;

/**
 * Posted after the avatar was uploaded; url is the new avatar.
 */
public class UserPhotoRefreshBus {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
