/*
 * Base for grid selector screens, where createView inflates the selector layout and builds its
 * RecyclerView from values that subclasses supply. These are the span count, item spec, selected
 * index, item count and adapter. The item spec and adapter are stored in fields only when
 * createView runs, so they stay null until then.
 */
package app.clock.settings;

import android.view.View;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;

public abstract class SelectorViewBuilder {
    public final Context context;
    public final ClockState dataSource;
    public final Category category;
    public final OnItemSelectedListener listener;
    public RecyclerView.Adapter adapter;
    public PreviewItemSpec itemDecoration;

    public SelectorViewBuilder(Context context, ClockState dataSource, Category category, OnItemSelectedListener listener) {
        this.context = context;
        this.dataSource = dataSource;
        this.category = category;
        this.listener = listener;
    }

    public abstract int getItemCount();

    public LinearLayout createView() {
        LinearLayout outerLayout = (LinearLayout) LayoutInflater.from(context)
            .inflate(R.layout.settings_clockstyle_menu_custom_clockstyle_selector_view, null);

        // The view is inflated without a parent, so it has no layout params until this line gives
        // it match-parent in both directions.
        outerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This must run before the decoration is built, since the decoration receives this spec.
        this.itemDecoration = this.createItemDecoration();

        int spanCount = getSpanCount();
        RecyclerView recyclerView = outerLayout.findViewById(R.id.item_container);
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(layoutManager);

        // The selected index and item count are read once, here, when the decoration is created.
        GridSpacingDecoration decoration = new GridSpacingDecoration(
            this,
            itemDecoration,
            spanCount,
            getSelectedIndex(),
            getItemCount()
        );
        recyclerView.addItemDecoration(decoration);

        this.adapter = this.createAdapter(listener);
        // Only the RecyclerView itself is marked unimportant for accessibility.
        recyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        recyclerView.setAdapter(this.adapter);

        return outerLayout;
    }

    public abstract PreviewItemSpec createItemDecoration();

    /**
     * Empty hook for subclasses, which nothing in this class calls.
     */
    public void onClear() {
    }

    public abstract RecyclerView.Adapter createAdapter(OnItemSelectedListener listener);

    public abstract int getSelectedIndex();

    public abstract int getSpanCount();
}
