/*
 * Hides a list of views while a lock-profile change runs and fades them back in when it finishes,
 * driven by two settings URIs. registerObservers subscribes onChanged to both URIs through the
 * SettingsHelper. A start event sets isChanging, cancels any running fade and drops every view's
 * alpha to 0. A finish event builds a new set of 150 ms alpha animators, one per view, plays them
 * together, and listens to that set so isChanging is cleared when it ends or is cancelled. This
 * class never adds to the views list, so only views placed in it from outside are affected.
 */
package com.samsung.android.app.welvavik.manager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.view.View;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;

import app.util.ClockLog;
import app.util.LogLevel;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class KeyguardProfileTransitionManager implements SettingsHelper.OnChangedCallback, Animator.AnimatorListener {
    /**
     * The start URI comes first and the finish URI second; onChanged matches incoming URIs by
     * equality against the same strings, so any other URI is ignored.
     */
    public static final Uri[] PROFILE_CHANGE_URIS = {Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_profile_change_start"), Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_profile_change_finish")};
    /**
     * Set by a start event and cleared by the end and cancel callbacks of the animator set this
     * manager listens to.
     */
    public boolean isChanging;
    /**
     * Raw list whose elements are cast to View in onChanged, so any other element type throws
     * ClassCastException there.
     */
    public final ArrayList views = new ArrayList();
    public final SettingsHelper settingsHelper;
    /**
     * Begins as an empty set so the first cancel call has an object to act on; each finish event
     * replaces it.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    public final void registerObservers() {
        Uri[] uriArr = PROFILE_CHANGE_URIS;
        this.settingsHelper.registerCallback(this, Arrays.copyOf(uriArr, uriArr.length));
    }

    @Override
    public final void onChanged(Uri uri) {
        if (Intrinsics.areEqual(uri, Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_profile_change_start"))) {
            ClockLog.log("KeyguardProfileTransitionManager", "PROFILE_CHANGE_START", LogLevel.IMPORTANT);
            ClockLog.log("KeyguardProfileTransitionManager", "hideViews:", LogLevel.IMPORTANT);
            this.isChanging = true;
            // Stops a fade-in still running from an earlier finish; otherwise it would keep
            // raising alpha on views that were just hidden.
            this.animatorSet.cancel();
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((View) it.next()).setAlpha(0.0f);
            }
        } else if (Intrinsics.areEqual(uri, Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_profile_change_finish"))) {
            ClockLog.log("KeyguardProfileTransitionManager", "PROFILE_CHANGE_FINISH", LogLevel.IMPORTANT);
            ClockLog.log("KeyguardProfileTransitionManager", "startFadeInAnimatorSet:", LogLevel.IMPORTANT);
            this.animatorSet.cancel();
            // Detaches this manager from the old set, so only the new set's end or cancel reaches
            // the listener methods.
            this.animatorSet.removeAllListeners();
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            Iterator it2 = this.views.iterator();
            while (it2.hasNext()) {
                View view = (View) it2.next();
                // Starts from the view's current alpha, so a view hidden at 0 fades 0 to 1, and a
                // view cancelled mid-fade at 0.4 resumes from 0.4.
                Animator ofFloat = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{view.getAlpha(), 1.0f});
                ofFloat.setDuration(150);
                arrayList.add(ofFloat);
            }
            animatorSet.playTogether(arrayList);
            // Stored before start, so a later start or finish event cancels this set rather than
            // an older one.
            this.animatorSet = animatorSet;
            animatorSet.addListener(this);
            this.animatorSet.start();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        this.isChanging = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        this.isChanging = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    /**
     * Construction registers nothing; registerObservers must be called before any change events
     * arrive.
     */
    public KeyguardProfileTransitionManager(SettingsHelper settingsHelper) {
        Intrinsics.checkNotNullParameter(settingsHelper, "settingsHelper");
        this.settingsHelper = settingsHelper;
    }
}
