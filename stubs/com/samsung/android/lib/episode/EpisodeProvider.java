// Stand-in for the vendor platform's com.samsung.android.lib.episode.EpisodeProvider, which stock Android lacks.
package com.samsung.android.lib.episode;

public abstract class EpisodeProvider {
}
