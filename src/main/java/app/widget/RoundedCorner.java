package app.widget;

import android.content.Context;

/** Rounded item corners of a settings list. */
public final class RoundedCorner extends BaseRoundedCorner {
    public final Context context;

    public RoundedCorner(Context context) {
        this.context = context;
    }
}
