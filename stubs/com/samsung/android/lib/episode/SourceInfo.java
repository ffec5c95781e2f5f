// Stand-in for the vendor platform's com.samsung.android.lib.episode.SourceInfo, which stock Android lacks.
package com.samsung.android.lib.episode;

public class SourceInfo {
}
