// Stand-in for the GTS cell SDK's store package (vendor library, absent here): a package name and its content type.
package com.samsung.android.gtscell.data;

import java.util.Objects;

public class GtsStorePackage {
    private final String packageName;
    private final String contentType;

    public GtsStorePackage(String packageName, String contentType) {
        this.packageName = packageName;
        this.contentType = contentType;
    }

    public String getPackageName() {
        return packageName;
    }

    /** May be null. */
    public String getContentType() {
        return contentType;
    }

    // Packages are kept in sets, so two records of the same package and type are one.
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GtsStorePackage)) {
            return false;
        }
        GtsStorePackage that = (GtsStorePackage) other;
        return packageName.equals(that.packageName) && Objects.equals(contentType, that.contentType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, contentType);
    }
}
