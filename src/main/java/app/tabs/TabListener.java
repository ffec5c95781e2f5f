/*
 * Callback contract for tab selection, plus notices that tabs were loaded or updated.
 */
package app.tabs;

import com.google.android.material.tabs.TabLayout.Tab;

public interface TabListener {
    void onTabSelected(Tab tab);

    void onTabLoaded();

    void onTabUpdated();
}
