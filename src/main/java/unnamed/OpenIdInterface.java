/*
 * Binder client for a remote service that returns an identifier string. asInterface returns a
 * local implementation when the binder lives in this process with the same descriptor, and
 * otherwise wraps the binder in Proxy. Proxy.getIdentifier writes three strings under the
 * interface token and calls transaction code 1. It rethrows any exception the service reports,
 * then reads back one string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface OpenIdInterface extends IInterface {

    abstract class Stub extends Binder implements OpenIdInterface {
        public static OpenIdInterface asInterface(IBinder obj) {
            if (obj==null){
                return null;
            }
            // queryLocalInterface returns non-null only for a binder object living in the caller's
            // process.
            IInterface iInterface = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iInterface != null && (iInterface instanceof OpenIdInterface)){
                return (OpenIdInterface) iInterface;
            }

            return new Proxy(obj);
        }

        static class Proxy implements OpenIdInterface {
            public IBinder remote;

            public Proxy(IBinder obj){
                remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getIdentifier(String pkgName, String clsName, String methodName) {
                try {
                    // Both parcels come from the pool and are recycled in finally, even when
                    // transact or readException throws.
                    Parcel data = Parcel.obtain();
                    Parcel replay = Parcel.obtain();
                    String str = "";
                    try {
                        data.writeInterfaceToken("com.heytap.openid.IOpenID");
                        data.writeString(pkgName);
                        data.writeString(clsName);
                        data.writeString(methodName);

                        // Flag 0 makes this a blocking two-way call that waits for the reply.
                        remote.transact(1, data, replay, 0);
                        // readException rethrows an exception written by the service before the
                        // reply string is read.
                        replay.readException();

                        str = replay.readString();
                    } finally {
                        replay.recycle();
                        data.recycle();
                    }

                    return str;
                } catch (Throwable t) {
                    // A RemoteException from transact reaches the caller as it is instead of being
                    // wrapped.
                    throw sneakyThrow(t);
                }
            }

            // rethrows the caught exception unchanged without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
