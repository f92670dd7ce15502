/*
 * Binder interface with a single call that returns a string and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStringProvider extends IInterface {

    String getString() throws RemoteException;
}
