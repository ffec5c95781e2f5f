/*
 * Binder interface that declares nothing beyond the asBinder method inherited from IInterface.
 */
package app.remote;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
