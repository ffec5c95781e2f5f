// Stand-in for the vendor platform's com.samsung.android.lib.episode.Scene, which stock Android lacks.
package com.samsung.android.lib.episode;

public class Scene {

    public static class Builder {
    }
}
