package rjw.net.teacherproject.bean;

/**
 * One question of a paper being answered. title is the question id, type its kind
 * (1 选择, 2 填空, 3 判断, 4 问答), check the chosen option (1-4 = A-D, 5 对, 6 错, 0 none).
 */
public class Model {

    public int title;
    public int check;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
