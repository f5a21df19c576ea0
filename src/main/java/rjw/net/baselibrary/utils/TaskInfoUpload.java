package rjw.net.baselibrary.utils;

/**
 * An installed app as listed for the classroom box: its label, its package and the handling
 * type sent with it.
 */
public class TaskInfoUpload {

    private String app_name;
    private String app_bag;
    private String type;

    public TaskInfoUpload(String app_name, String app_bag, String type) {
        this.app_name = app_name;
        this.app_bag = app_bag;
        this.type = type;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_bag() {
        return app_bag;
    }

    public String getType() {
        return type;
    }
}
