/*
 * Maps command ids to response handlers in one process-wide map, with a fallback handler for ids
 * that have none. The map is static, so every caller of getInstance shares the same entries, and a
 * later put for a key replaces the earlier handler.
 */
package rjw.net.teacherproject.smartclass;

import java.util.HashMap;
import java.util.Map;

import rjw.net.teacherproject.smartclass.IFace.OnDataCallBackListener;

/**
 * Process-wide registry from command id to response handler. Nothing fills it: handlers go into
 * WorkMap, which the dispatch reads.
 */
public class CallBackMap {
    private CallBackMap(){}
    private static Map<Integer, OnDataCallBackListener> map;
    private static volatile CallBackMap singleton;

    public static CallBackMap getInstance() {
        // Double-checked locking. The volatile singleton lets the unsynchronized first check see a
        // fully built instance, and only the first callers to race past it take the class lock.
        if (singleton == null) {
            synchronized (CallBackMap.class) {
                if (singleton == null) {
                    if (map == null) {
                        map = new HashMap<>();
                    }
                    singleton = new CallBackMap();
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
                // An id with no handler of its own gets the handler stored under
                // CmdNumber.DEFAULT. If that is also absent, the result is null. For example,
                // after put(5, h) only, getCallBack(7) returns null.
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
