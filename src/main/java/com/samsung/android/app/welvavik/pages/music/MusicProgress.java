/*
 * Holds one snapshot of seek bar progress for a MusicController: whether seeking is enabled and
 * available, whether media is playing, and the elapsed and total time. The tick task and the seek
 * bar listener replace the controller's snapshot with a copyWith result and push it to the
 * controller's LiveData. toString also reads the owner's live scrubbing flag.
 */
package com.samsung.android.app.welvavik.pages.music;

import app.common.util.CommonUtils;

import java.util.Objects;

public final class MusicProgress {
    public int duration;

    public final MusicController owner;
    public int elapsedTime;

    public boolean enabled;
    public boolean isPlaying;

    public boolean seekAvailable;

    public MusicProgress(MusicController playbackSeekViewModel) {
        this.owner = playbackSeekViewModel;
    }

    public MusicProgress(MusicController playbackSeekViewModel, boolean enabled, boolean seekAvailable, boolean isPlaying, int elapsedTime, int duration) {
        this.owner = playbackSeekViewModel;
        this.enabled = enabled;
        this.seekAvailable = seekAvailable;
        this.isPlaying = isPlaying;
        this.elapsedTime = elapsedTime;
        this.duration = duration;
    }

    /**
     * Keeps owner, enabled and seekAvailable from the source and takes the new play state, elapsed
     * time and duration in that order. The source object is left unchanged.
     */
    public static MusicProgress copyWith(MusicProgress musicProgress, boolean z, int i, int i2) {
        return new MusicProgress(musicProgress.owner, musicProgress.enabled, musicProgress.seekAvailable, z, i, i2);
    }

    public final Integer getDuration() {
        return Integer.valueOf(this.duration);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MusicProgress.class != obj.getClass()) {
            return false;
        }
        MusicProgress musicProgress = (MusicProgress) obj;
        // isPlaying and owner are not compared, so snapshots that differ only in play state are
        // equal. hashCode uses the same four fields so the two stay consistent.
        if (this.enabled != musicProgress.enabled || this.seekAvailable != musicProgress.seekAvailable || !Objects.equals(Integer.valueOf(this.elapsedTime), Integer.valueOf(musicProgress.elapsedTime)) || !Objects.equals(Integer.valueOf(this.duration), Integer.valueOf(musicProgress.duration))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Boolean.valueOf(this.enabled), Boolean.valueOf(this.seekAvailable), Integer.valueOf(this.elapsedTime), Integer.valueOf(this.duration));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Progress(enabled=");
        sb.append(this.enabled);
        sb.append(", seekAvailable=");
        sb.append(this.seekAvailable);
        sb.append(", isPlaying = ");
        sb.append(this.isPlaying);
        sb.append(", isScrubbing = ");
        // The scrubbing value is read from the owner at print time and is not stored in this
        // snapshot.
        MusicController playbackSeekViewModel = this.owner;
        sb.append(playbackSeekViewModel.updating.get());
        sb.append(", elapsedTime=");
        sb.append(this.elapsedTime);
        sb.append(", duration=");
        return CommonUtils.appendToBuilder(sb, this.duration, ")");
    }
}
