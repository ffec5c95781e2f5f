package app.provider;

import android.content.Context;
import android.os.PowerManager;

import javax.inject.Provider;

/**
 * Derives a system service from the Context that the wrapped provider yields; the index fixed at
 * construction picks the service: 7 the PowerManager.
 */
public final class IndexedProvider implements Provider {
    public final Provider contextProvider;
    public final int index;

    public IndexedProvider(Provider contextProvider, int index) {
        this.contextProvider = contextProvider;
        this.index = index;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        switch (index) {
            case 7:
                return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            default:
                throw new IllegalArgumentException("unknown index " + index);
        }
    }
}
