/*
 * Binder interface returning a device id plainly, per package name or per key; every call may
 * throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 三星设备标识服务（com.samsung.android.deviceidservice.IDeviceIdService）的接口
 */
public interface SamsungDeviceIdService extends IInterface {

    String getId() throws RemoteException;

    String getIdForPackage(String packageName) throws RemoteException;

    String getIdForKey(String key) throws RemoteException;
}
