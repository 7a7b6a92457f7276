/*
 * Declares a binder interface that returns a device identifier and, given a package name, two
 * further identifier strings.
 */
package com.dalreto.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {

  String getDeviceId() throws RemoteException;

  String getOaidForPackage(String packageName) throws RemoteException;

  String getVaidForPackage(String packageName) throws RemoteException;

}
