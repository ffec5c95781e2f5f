/*
 * Receives an item's type, its clock and a selection flag; ClockStyleViewHolder keeps one of
 * these.
 */
package app.clockstyle;

import com.samsung.android.clockpack.plugins.clock.ClockInfo;

public interface ItemSelectListener {
    void onItemSelected(ClockItemType clockItemType, ClockInfo clockInfo, boolean selected);
}
