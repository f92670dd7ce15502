/*
 * Binder contract for a device identifier service. A caller passes the service's IBinder to
 * asInterface, which returns the same-process implementation when queryLocalInterface finds one
 * under the descriptor string, and otherwise wraps the binder in a proxy. Each proxy call writes
 * that descriptor as the interface token and makes a blocking transaction by code, 1 for the
 * identifier and 3 for the support flag. It then rethrows any remote exception and reads the
 * reply. Both parcels are recycled in a finally block, even when the transaction throws.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {

    abstract class DeviceIdStub extends Binder implements DeviceIdService {

        public static DeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A null result means the binder belongs to another process, so the proxy branch below
            // is taken.
            IInterface iInterface = binder.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            if (iInterface != null && iInterface instanceof DeviceIdService) {
                return (DeviceIdService) iInterface;
            } else {
                return new DeviceIdProxy(binder);
            }
        }

        private static class DeviceIdProxy implements DeviceIdService {

            private IBinder mBinder;

            DeviceIdProxy(IBinder binder) {
                mBinder = binder;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                String identifier = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Flag 0 makes the call synchronous, so reply is filled by the time transact
                    // returns.
                    mBinder.transact(1, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply, before any
                    // result is read.
                    reply.readException();
                    identifier = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return identifier;
            }

            @Override
            public IBinder asBinder() {
                return mBinder;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                boolean isSupported;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    mBinder.transact(3, data, reply, 0);
                    reply.readException();
                    // The service sends the boolean as an int, and any non-zero value counts as
                    // supported.
                    isSupported = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return isSupported;
            }
        }
    }

    String getDeviceId() throws RemoteException;

    boolean isSupported() throws RemoteException;
}
