/*
 * Holds one tab's display data and links it to its parent TabLayout and its tab view; select()
 * hands the tab to the parent, and setText() stores the label and refreshes the view.
 */
package app.tabs;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class Tab {
    public Drawable icon;
    public CharSequence text;
    public CharSequence contentDescription;
    public View customView;
    public TabLayout parent;
    public AlphaWidget tabView;
    public CharSequence tooltip;
    /**
     * -1 marks a tab that has not been given a position.
     */
    public int position = -1;
    public int lastPosition = -1;

    public final void select() {
        TabLayout tabLayout = this.parent;
        if (tabLayout != null) {
            tabLayout.o(this, true);
            return;
        }
        // Selecting a tab with no parent throws instead of silently doing nothing.
        throw new IllegalArgumentException("Tab not attached to a TabLayout");
    }

    public final void setText(CharSequence charSequence) {
        // The label doubles as the accessibility description only while no explicit content
        // description is set.
        if (TextUtils.isEmpty(this.contentDescription) && !TextUtils.isEmpty(charSequence)) {
            this.tabView.setContentDescription(charSequence);
        }
        this.text = charSequence;
        AlphaWidget alphaWidget = this.tabView;
        if (alphaWidget != null) {
            alphaWidget.update();
        }
    }
}
