/*
 * Maps command ids to response handlers in one process-wide map, which
 * SmartClassService.initCallBack fills. getCallBack returns the handler for an id, falls back to
 * the one stored under CmdNumber.DEFAULT, and returns null if both are missing. Putting the same
 * id again replaces the earlier handler.
 */
package rjw.net.teacherproject.smartclass;

import java.util.HashMap;
import java.util.Map;

import rjw.net.teacherproject.smartclass.IFace.OnDataCallBackListener;

/**
 * Registry from command id to response handler: SmartClassService.initCallBack fills it and the
 * dispatch (TcpDispatchThread) looks handlers up in it.
 */
public class WorkMap {
    private WorkMap(){}

    private static Map<Integer, OnDataCallBackListener> map;

    private static volatile WorkMap singleton;

    public static WorkMap getInstance() {
        // Double-checked locking on a volatile field, so callers racing on the first call all get
        // the same instance.
        if (singleton == null) {
            synchronized (WorkMap.class) {
                if (singleton == null) {
                    if (map == null) {
                        map = new HashMap<>();
                    }
                    singleton = new WorkMap();
                }
            }
        }
        return singleton;
    }

    public OnDataCallBackListener getCallBack(int cmdID) {
        if (null != map) {
            OnDataCallBackListener listener = map.get(cmdID);
            if (null != listener) {
                return listener;
            } else {
                // For example, an id with no handler of its own returns whatever is stored under
                // CmdNumber.DEFAULT, or null if nothing is.
                return map.get(CmdNumber.DEFAULT);
            }
        }
        return null;
    }

    public void put(int key, OnDataCallBackListener callBack) {
        // The map is created lazily here as well, so put never hits a null map.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, callBack);
    }

}
