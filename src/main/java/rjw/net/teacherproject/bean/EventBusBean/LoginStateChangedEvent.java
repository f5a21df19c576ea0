package rjw.net.teacherproject.bean.EventBusBean;

/**
 * Posted after a login; subscribers re-read the user from UserUtils.
 */
public class LoginStateChangedEvent {
}
