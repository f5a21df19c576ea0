package rjw.net.teacherproject.bean;

/**
 * 触控动作, sent as JSON to the classroom box: the MotionEvent action, x/y (the point on DOWN,
 * the offset from the last point on MOVE) and the size of the touch area.
 */
public class Action {

    private int action;
    private float x;
    private float y;
    private int appWidth;
    private int appHeight;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getAppWidth() {
        return appWidth;
    }

    public void setAppWidth(int appWidth) {
        this.appWidth = appWidth;
    }

    public int getAppHeight() {
        return appHeight;
    }

    public void setAppHeight(int appHeight) {
        this.appHeight = appHeight;
    }
}
