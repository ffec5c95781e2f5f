// Stand-in for the GTS cell SDK's store contents (vendor library, absent here): the packages offered by one store.
package com.samsung.android.gtscell.data;

import java.util.List;

public class GtsStoreContents {
    private final StoreType type;
    private final List<GtsStorePackage> packages;

    public GtsStoreContents(StoreType type, List<GtsStorePackage> packages) {
        this.type = type;
        this.packages = packages;
    }

    public StoreType getType() {
        return type;
    }

    public List<GtsStorePackage> getPackages() {
        return packages;
    }
}
