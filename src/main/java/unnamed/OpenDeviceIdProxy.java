/*
 * Acts as a Binder client that sends transaction code 1 under a fixed interface token and reads a
 * string from the reply. When the remote side does not handle the call, it delegates to the static
 * defaultImpl if one is set.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class OpenDeviceIdProxy implements RemoteStringProvider {
    private IBinder remote;
    public static RemoteStringProvider defaultImpl;

    OpenDeviceIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public String getString() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // transact returns false when the remote did not handle the code. If defaultImpl is
            // null, the reply is still read below.
            if (!this.remote.transact(1, data, reply, 0) && defaultImpl != null) {
                result = defaultImpl.getString();
                return result;
            }
            // Rethrows an exception that the remote side wrote into the reply, before the string
            // is read.
            reply.readException();
            result = reply.readString();
        } finally {
            // Runs in finally, so both parcels are recycled on every path, including the
            // defaultImpl return.
            reply.recycle();
            data.recycle();
        }

        return result;
    }
}
