// Stand-in for the GTS cell SDK's store kind (vendor library, absent here): the key GtsStoreContents are grouped by.
package com.samsung.android.gtscell.data;

public enum StoreType {
    GALAXY_STORE,
    PLAY_STORE
}
