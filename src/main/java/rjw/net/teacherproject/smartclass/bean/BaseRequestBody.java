package rjw.net.teacherproject.smartclass.bean;

/**
 * 使用者自己定义该JavaBean的内容,作为Request的body传入Sender的sendData方法
 */
public class BaseRequestBody {
}
