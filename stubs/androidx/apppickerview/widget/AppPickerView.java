// Stand-in for the vendor androidx fork's androidx.apppickerview.widget.AppPickerView (not served by any
// registry): a RecyclerView that lays out app items in a grid.
package androidx.apppickerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AppPickerView extends RecyclerView {
    public AppPickerView(Context context) {
        super(context);
    }

    public AppPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lays the items out in a grid of this many columns. */
    public void setGridSpanCount(int spanCount) {
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }
}
