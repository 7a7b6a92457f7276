/*
 * Client side of the binder interface. Each call writes the interface token into a pooled parcel,
 * adds the package name where there is one, and sends it to the wrapped binder with the matching
 * transaction code. It then reads back one string. The token and codes come from the stub class,
 * so both sides stay in step only while they share those constants.
 */
package com.dalreto.ipc;

import android.os.IBinder;

public final class DeviceIdServiceProxy implements DeviceIdService {
    private IBinder remote;

    public DeviceIdServiceProxy(android.os.IBinder remote) {
        this.remote = remote;
    }

    @Override
    public android.os.IBinder asBinder() {
        return remote;
    }

    @Override
    final public String getDeviceId() throws android.os.RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        String result;
        try {
            // The token must come first, because the receiving stub checks it with
            // enforceInterface before reading anything else.
            data.writeInterfaceToken(DeviceIdServiceStub.DESCRIPTOR);
            // Flags 0 make this a blocking two-way call, so the reply parcel is filled by the time
            // transact returns.
            remote.transact(DeviceIdServiceStub.TRANSACTION_GET_DEVICEID, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply. This must happen
            // before reading the string, because the stub writes its no-exception marker ahead of
            // the result.
            reply.readException();
            result = reply.readString();
        } finally {
            // Parcels come from a shared pool, so both go back in finally even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    final public String getOaidForPackage(String packageName) throws android.os.RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken(DeviceIdServiceStub.DESCRIPTOR);
            // The package name follows the token, in the same order the stub reads it.
            data.writeString(packageName);
            remote.transact(DeviceIdServiceStub.TRANSACTION_GET_OAID, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    final public String getVaidForPackage(String packageName) throws android.os.RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken(DeviceIdServiceStub.DESCRIPTOR);
            data.writeString(packageName);
            remote.transact(DeviceIdServiceStub.TRANSACTION_GET_VAID, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}
