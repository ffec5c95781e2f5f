/*
 * Keeps the view model's current controller pointed at whichever session now receives media key
 * events. When the first playlist entry is a last-played placeholder from another package, it
 * first empties the playlist and removes the media key listener. Then it replaces the controller.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.util.Log;

import com.samsung.android.app.welvavik.utils.FaceLog;

import java.util.ArrayList;
import java.util.List;

public final class MediaSessionChangeListener implements MediaSessionManager.OnMediaKeyEventSessionChangedListener {
    public final WelvaVikMusicViewModel viewModel;

    public MediaSessionChangeListener(WelvaVikMusicViewModel vm) {
        viewModel = vm;
    }

    @Override
    public void onMediaKeyEventSessionChanged(String packageName, MediaSession.Token sessionToken) {
        Log.d("WelvaVikMusicViewModel", "onMediaKeyEventSessionChanged() packageName = " + packageName + ", sessionToken = " + sessionToken);
        // A null token means no session takes media keys, so the controller is dropped and the
        // playlist is left untouched.
        if (sessionToken == null) {
            viewModel.currentController = null;
            return;
        }
        try {
            List<MusicMediaData> curr = (List<MusicMediaData>) viewModel.playlistData.getValue();
            MusicMediaData data;
            // Only a last-played placeholder at index 0 is checked; an empty or missing playlist
            // goes straight to replacing the controller.
            if (curr != null && !curr.isEmpty() && (data = curr.get(0)) != null && data.isShowingLastPlayed()) {
                String pkg = data.lastPackageName;
                if (pkg != null && !pkg.equalsIgnoreCase(packageName)) {
                    FaceLog.logError("WelvaVikMusicViewModel", "onMediaKeyEventSessionChanged, last played song pkg and media session pkg is different");
                    viewModel.playlistData.postValue(new ArrayList<>());
                    viewModel.removeMediaKeyListener();
                }
            }
        } catch (Exception e) {
            // A failure while checking the playlist is logged and swallowed, so the new controller
            // below is still set.
            Log.w("WelvaVikMusicViewModel", "onMediaKeyEventSessionChanged exception = " + e);
        }
        viewModel.currentController = new MediaController(viewModel.context, sessionToken);
    }
}
