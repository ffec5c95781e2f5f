package app.remote;

import android.os.Binder;

/**
 * Abstract Binder base for implementing RemoteService in the serving process.
 */
public abstract class RemoteServiceStub extends Binder implements RemoteService {
    public static final int TRANSACTION_DEFAULT = 0;
}
