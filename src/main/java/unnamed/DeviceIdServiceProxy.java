/*
 * Client-side binder proxy for Samsung's device ID service. Each call writes the service interface
 * token and any string argument into a pooled Parcel. It then transacts with a fixed code (1 for
 * getId, 2 for getIdForKey, 3 for getIdForPackage) and reads a string reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class DeviceIdServiceProxy implements SamsungDeviceIdService {
    private IBinder remote;

    DeviceIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() { return remote; }

    @Override
    public String getId() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            // transact returns false when the remote does not handle the code. Only then, and only
            // if fallbackImpl is set, is the call redirected to it.
            boolean _status = remote.transact(1, _data, _reply, 0);
            if (!_status && fallbackImpl != null) {
                return fallbackImpl.getId();
            }
            // Rethrows any exception the remote side wrote into the reply before reading the
            // string result.
            _reply.readException();
            _result = _reply.readString();
        } finally {
            // Both parcels are recycled in finally, including on the fallback return and when
            // readException throws.
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override public String getIdForPackage(String packageName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            _data.writeString(packageName);
            boolean _status = remote.transact(3, _data, _reply, 0);
            if (!_status && fallbackImpl != null) {
                return fallbackImpl.getIdForPackage(packageName);
            }
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override public String getIdForKey(String key) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            _data.writeString(key);
            boolean _status = remote.transact(2, _data, _reply, 0);
            if (!_status && fallbackImpl != null) {
                return fallbackImpl.getIdForKey(key);
            }
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Static and shared by every proxy instance. Null means a failed transaction falls through to
     * reading the reply.
     */
    public static SamsungDeviceIdService fallbackImpl;
}
