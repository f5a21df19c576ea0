package com.melrafen.net.student;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the classroom controller app's service (written out as the AIDL tool
 * would for an interface without methods). The app only connects to it and calls nothing.
 */
public interface ControllerAidlServer extends IInterface {

    abstract class Stub extends Binder implements ControllerAidlServer {
        private static final String DESCRIPTOR = "com.melrafen.net.student.ControllerAidlServer";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy for the remote
         * one; null for a null binder.
         */
        public static ControllerAidlServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ControllerAidlServer) {
                return (ControllerAidlServer) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ControllerAidlServer {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
