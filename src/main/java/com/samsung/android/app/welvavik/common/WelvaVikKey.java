/*
 * Immutable value pairing a page location with a package name, for use as a map or set key. equals
 * and hashCode use the same two fields, so keys that are equal always hash alike.
 */
package com.samsung.android.app.welvavik.common;

import android.text.TextUtils;

import com.samsung.android.app.welvavik.pages.PageLocation;

import java.util.Objects;

public final class WelvaVikKey {
    public final String packageName;
    public final PageLocation location;

    public WelvaVikKey(PageLocation location, String packageName) {
        this.packageName = packageName;
        this.location = location;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The exact class is compared, so only another WelvaVikKey can be equal.
        if (object == null || WelvaVikKey.class != object.getClass()) {
            return false;
        }
        WelvaVikKey another = (WelvaVikKey) object;
        // Package names are compared with TextUtils.equals, so two null names count as equal.
        // Locations are compared by reference.
        if (TextUtils.equals(this.packageName, another.packageName) && this.location == another.location) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.packageName, this.location);
    }

    @Override
    public final String toString() {
        return "WelvaVikKey{packageName='" + this.packageName + "', location=" + this.location + '}';
    }
}
