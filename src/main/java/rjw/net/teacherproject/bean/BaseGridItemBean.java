package rjw.net.teacherproject.bean;

/**
 * One row of a titled grid: type "title" carries a title, type "content" carries the item in
 * object (a GridBean.ResultBean).
 */
public class BaseGridItemBean {

    private String type;
    private String title;
    private Object object;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
