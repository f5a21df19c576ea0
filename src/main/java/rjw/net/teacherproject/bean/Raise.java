/*
 * Holds an action reply of an error string and an untyped result.
 */
package rjw.net.teacherproject.bean;

/**
 * 课堂盒子: 学生操作(抢答/举手...)的返回.
 */
public class Raise {

    private String error;
    /**
     * Typed as Object, so callers must cast or check it with instanceof.
     */
    private Object result;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
