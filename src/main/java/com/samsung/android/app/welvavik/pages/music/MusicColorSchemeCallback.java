/*
 * Passes two kinds of updates into the music view model. A color scheme reported for a package is
 * stored in its packageIcons map under that package, and any value seen as a LiveData observer is
 * reposted as the style flag.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorScheme;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeCallback;

import java.util.HashMap;

public final class MusicColorSchemeCallback implements PluginFaceWidgetColorSchemeCallback, Observer {

    public final WelvaVikMusicViewModel model;

    public MusicColorSchemeCallback(WelvaVikMusicViewModel model) {
        this.model = model;
    }

    @Override
    public void onColorSchemeUpdated(String packageName, Drawable drawable, PluginFaceWidgetColorScheme colorScheme, boolean changed) {
        final WelvaVikMusicViewModel viewModel = model;
        String[] ignored = WelvaVikMusicViewModel.ignoredPackages;
        Log.d("WelvaVikMusicViewModel", "onColorSchemeUpdated");
        HashMap<String, PluginFaceWidgetColorScheme> schemes = viewModel.packageIcons;
        // Both branches leave the map holding the newest scheme for the package, so a repeated
        // update overwrites the old one.
        if (schemes.containsKey(packageName)) {
            schemes.replace(packageName, colorScheme);
        } else {
            schemes.put(packageName, colorScheme);
        }
    }

    @Override
    public void onChanged(Object o) {
        // The observed value must be an Integer or the cast throws; postValue lets this run off
        // the main thread.
        model.styleFlagLiveData.postValue((Integer) o);
    }
}
