// Stand-in for the vendor platform's com.samsung.android.lib.episode.SceneResult, which stock Android lacks.
package com.samsung.android.lib.episode;

public class SceneResult {

    public static class Builder {
    }
}
