// Stand-in for the watch-face engine library this app bundles (absent here): the map from a
// complication's platform id to its id in the face document.
package com.samsung.watchface.data.provider.complication;

import java.util.HashMap;

public class ComplicationIdMap extends HashMap<Integer, String> {
}
