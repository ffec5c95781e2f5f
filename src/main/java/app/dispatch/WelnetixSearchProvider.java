/*
 * Holds a context and a callback passed in at construction and supplies a content authority string
 * through getAuthority, which subclasses may override.
 */
package app.dispatch;

import android.content.Context;

import app.device.ClockFaceUtils;

public class WelnetixSearchProvider extends ClockFaceUtils {
    /**
     * Uses the class literal, so the tag stays WelnetixSearchProvider even in subclasses.
     */
    public final String tag = WelnetixSearchProvider.class.getSimpleName();
    public final Context context;
    /**
     * The constructor takes a CallbackDispatcher but stores it as NodeCallback, an interface that
     * CallbackDispatcher implements.
     */
    public final NodeCallback callback;

    public WelnetixSearchProvider(Context context, CallbackDispatcher callback) {
        super(0);
        this.context = context;
        this.callback = callback;
    }

    public String getAuthority() {
        return "com.samsung.android.welnetix.service.bixbysearch/v1";
    }
}
