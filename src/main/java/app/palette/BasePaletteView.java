/*
 * Abstract base for palette views that keeps the creating context, a tag set to the runtime
 * subclass's simple name, an optional text view and a message handler built around this instance;
 * subclasses supply refresh.
 */
package app.palette;

import android.content.Context;
import android.widget.TextView;

import app.messages.MessageHandler;

public abstract class BasePaletteView {
    public final Context context;
    public final String tag = getClass().getSimpleName();
    public TextView textView;
    public final MessageHandler updater = new MessageHandler(7, this);

    public BasePaletteView(Context context) {
        this.context = context;
    }

    public abstract void refresh();
}
