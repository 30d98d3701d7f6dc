/*
 * Hands a Bundle across a Binder: the holder side extends Stub and implements dataBundle, and a
 * client calls asInterface on the IBinder it received and then dataBundle. Between processes,
 * Proxy and onTransact share one Parcel layout: the interface token, then a no-exception header, a
 * presence flag and the Bundle.
 */
package com.dorletec.util.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 通过 Binder 持有一个 Bundle 的接口（AIDL 形式：Stub 为服务端，asInterface 得到客户端代理），
 * 使较大的数据不必序列化进 Intent。
 */
public interface IIPCDataHolder extends IInterface {

    Bundle dataBundle() throws RemoteException;

    abstract class Stub extends Binder implements IIPCDataHolder {
        private static final String DESCRIPTOR = "com.dorletec.util.ipc.IIPCDataHolder";
        /**
         * The only call code this interface uses; Stub and Proxy must agree on it.
         */
        static final int TRANSACTION_dataBundle = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface find this object
            // within its own process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * 同一进程内返回 Stub 本身，跨进程时返回代理。
         */
        public static IIPCDataHolder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Same process: calls go straight to the implementation, with no Parcel.
            if (local instanceof IIPCDataHolder) {
                return (IIPCDataHolder) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_dataBundle) {
                // Throws if the caller's token names another interface.
                data.enforceInterface(DESCRIPTOR);
                Bundle result = dataBundle();
                reply.writeNoException();
                if (result != null) {
                    // 1 and then the Bundle, or 0 for null; Proxy reads this flag to know whether
                    // a Bundle follows.
                    reply.writeInt(1);
                    result.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IIPCDataHolder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle dataBundle() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call that waits for the reply.
                    remote.transact(TRANSACTION_dataBundle, data, reply, 0);
                    // Rethrows an exception the remote side wrote in place of the no-exception
                    // header.
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
