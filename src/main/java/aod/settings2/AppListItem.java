/*
 * Holds one app entry for a picker list: a component name, a checked flag defaulting to false, an
 * active flag defaulting to true and an optional icon, on top of the base item's fields.
 */
package aod.settings2;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

import app.common.util.CommonUtils;
import apppicker.BaseItem;

public final class AppListItem extends BaseItem {
    public ComponentName componentName;
    public boolean checked = false;
    public boolean active = true;
    public Drawable icon = null;

    /**
     * The base takes package, label, then activity.
     */
    public AppListItem(String packageName, String activityName, String label) {
        super(packageName, label, activityName);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AppListItem{isChecked=");
        sb.append(checked);
        sb.append(", isActive=");
        sb.append(active);
        sb.append(", packageName='");
        sb.append(packageName);
        sb.append("', activityName='");
        return CommonUtils.appendToBuilder(sb, activityName, "'}");
    }
}
