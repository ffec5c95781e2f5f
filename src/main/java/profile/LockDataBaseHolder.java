package profile;

import android.content.Context;

import app.util2.ResourceFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds the lock-profile database, built on first use by ResourceFactory kind 2.
 */
public final class LockDataBaseHolder {

    public final Lazy lazyDatabase;

    public LockDataBaseHolder(Context context) {
        this.lazyDatabase = LazyKt.lazy(new ResourceFactory(context, 2));
    }
}
