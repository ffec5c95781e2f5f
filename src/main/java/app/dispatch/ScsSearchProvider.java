/*
 * Subclass of WelnetixSearchProvider that keeps its fields and constructor and only returns a
 * different authority string from getAuthority.
 */
package app.dispatch;

import android.content.Context;

public final class ScsSearchProvider extends WelnetixSearchProvider {
    public ScsSearchProvider(Context context, CallbackDispatcher callback) {
        super(context, callback);
    }


    @Override
    public final String getAuthority() {
        return "com.samsung.android.scs.ai.search/v1";
    }
}
