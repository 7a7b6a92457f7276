/*
 * Server side of the binder interface. A subclass supplies the three lookups, and onTransact
 * decodes each incoming transaction code, calls the matching method and writes the string result
 * after a no-exception marker. asInterface turns a raw binder into a DeviceIdService, returning
 * the local object when it lives in the same process and a proxy otherwise.
 */
package com.dalreto.ipc;

import android.os.Binder;
import android.os.IInterface;

public abstract class DeviceIdServiceStub extends Binder implements DeviceIdService {
    /**
     * Interface token shared with the proxy; if the two sides used different values,
     * enforceInterface would reject the call.
     */
    static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
    static final int TRANSACTION_GET_OAID = 2;
    static final int TRANSACTION_GET_VAID = 3;
    static final int TRANSACTION_GET_DEVICEID = 1;

    public static DeviceIdService asInterface(android.os.IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A non-null local interface means the binder object is in this process, so calls go
        // straight to it without parceling.
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof DeviceIdService) {
            return (DeviceIdService) iin;
        }
        return new DeviceIdServiceProxy(binder);
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
        String result;
        switch (code) {
            // Answers the framework's descriptor query with the same token the proxy writes.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_GET_DEVICEID:
                data.enforceInterface(DESCRIPTOR);
                result = this.getDeviceId();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            case TRANSACTION_GET_OAID:
                data.enforceInterface(DESCRIPTOR);
                String packageName = data.readString();
                result = this.getOaidForPackage(packageName);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            case TRANSACTION_GET_VAID:
                data.enforceInterface(DESCRIPTOR);
                String packageName2 = data.readString();
                result = this.getVaidForPackage(packageName2);
                reply.writeNoException();
                reply.writeString(result);
                return true;
        }
        // Codes not handled here fall through to Binder, which handles its own system codes and
        // returns false for any other.
        return super.onTransact(code, data, reply, flags);
    }
}
