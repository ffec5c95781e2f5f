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

    /** Lays the items out in a grid of this many columns; a separator row takes the whole width. */
    public void setGridSpanCount(int spanCount) {
        GridLayoutManager grid = new GridLayoutManager(getContext(), spanCount);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return separators.contains(position) ? spanCount : 1;
            }
        });
        setLayoutManager(grid);
    }

    /** Binds one row; packageName is null for a separator row. */
    public interface OnBindListener {
        void onBindViewHolder(ViewHolder holder, int position, String packageName);
    }

    /** A row: the app's icon and label side by side. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final android.widget.ImageView icon;
        public final android.widget.TextView label;

        public ViewHolder(android.widget.LinearLayout row, android.widget.ImageView icon, android.widget.TextView label) {
            super(row);
            this.icon = icon;
            this.label = label;
        }
    }

    private final java.util.ArrayList<android.content.ComponentName> apps = new java.util.ArrayList<>();
    private final java.util.TreeSet<Integer> separators = new java.util.TreeSet<>();
    private OnBindListener bindListener;
    private boolean listOption;

    public void setOnBindListener(OnBindListener listener) {
        this.bindListener = listener;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** Shows these apps (the fork's setAppPickerView under its shrunk name); type and order are the fork's list style. */
    public void N0(int type, int order, java.util.List<android.content.ComponentName> components) {
        apps.clear();
        apps.addAll(components);
        separators.clear();
        setAdapter(new RowAdapter());
    }

    /** Puts a separator row at this position (the fork's addSeparator). */
    public void L0(int position) {
        separators.add(position);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** The fork's list option flag; a stock list keeps it only. */
    public void C0(boolean enabled) {
        this.listOption = enabled;
    }

    private final class RowAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return apps.size() + separators.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            android.widget.LinearLayout row = new android.widget.LinearLayout(context);
            row.setOrientation(android.widget.LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            android.widget.ImageView icon = new android.widget.ImageView(context);
            android.widget.TextView label = new android.widget.TextView(context);
            row.addView(icon);
            row.addView(label);
            return new ViewHolder(row, icon, label);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String packageName = null;
            if (!separators.contains(position)) {
                int index = position - separators.headSet(position).size();
                if (index >= 0 && index < apps.size()) {
                    packageName = apps.get(index).getPackageName();
                }
            }
            if (bindListener != null) {
                bindListener.onBindViewHolder(holder, position, packageName);
            }
        }
    }
}
