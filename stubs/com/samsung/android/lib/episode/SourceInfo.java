// Stand-in for the vendor backup library's com.samsung.android.lib.episode.SourceInfo (not served by any
// registry): where a restored backup came from, as its owner's id and version.
package com.samsung.android.lib.episode;

public class SourceInfo {
    private final String uid;
    private final String version;

    SourceInfo(String uid, String version) {
        this.uid = uid;
        this.version = version;
    }

    @Override
    public String toString() {
        return "SourceInfo(" + uid + ", " + version + ")";
    }
}
