/*
 * An abstract base class that keeps the layout and Context given at construction for its
 * subclasses to use.
 */
package androidx.picker.widget;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class PickerViewHolder {

    public final LinearLayout layout;
    public final Context context;

    public PickerViewHolder(LinearLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }
}
