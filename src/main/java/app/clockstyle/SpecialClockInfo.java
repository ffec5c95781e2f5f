/*
 * Value object for a non-clock grid entry: its kind, an optional icon and an optional description.
 * Equality, hashing and the text form cover all three.
 */
package app.clockstyle;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class SpecialClockInfo {

    public final ClockStyleKind type;
    public final Drawable icon;
    public final String description;

    public SpecialClockInfo(ClockStyleKind type, Drawable icon, String description) {
        // Only type is checked for null. icon and description may be null, and equals and hashCode
        // handle that.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.icon = icon;
        this.description = description;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SpecialClockInfo)) return false;
        SpecialClockInfo that = (SpecialClockInfo) other;
        if (this.type != that.type) return false;
        if (!Intrinsics.areEqual(this.icon, that.icon)) return false;
        if (!Intrinsics.areEqual(this.description, that.description)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.type.hashCode();
        int iconHash = this.icon == null ? 0 : this.icon.hashCode();
        // hash = (typeHash·31 + iconHash)·31 + descriptionHash. A null icon and a null description
        // count as 0 each, giving typeHash·961.
        result = (result * 31 + iconHash) * 31;
        return result + (this.description == null ? 0 : this.description.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SpecialClockInfo(type=");
        sb.append(this.type);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(')');
        return sb.toString();
    }
}
