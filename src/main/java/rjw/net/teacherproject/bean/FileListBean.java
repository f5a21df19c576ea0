package rjw.net.teacherproject.bean;

/**
 * 本地文件. packageName is the folder the file lies in, time the 13-digit timestamp its name
 * starts with (0 if none).
 */
public class FileListBean implements Comparable<FileListBean> {

    private String packageName;
    private String path;
    private long time;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Groups files by folder, newest first within a folder.
     */
    @Override
    public int compareTo(FileListBean o) {
        int c = packageName.compareTo(o.packageName);
        if (c != 0) {
            return c;
        }
        return Long.compare(o.time, time);
    }
}
