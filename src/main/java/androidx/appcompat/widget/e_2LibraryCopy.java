/*
 * Runs the cancel and end steps of several animations, each chosen by a kind number and applied to
 * a target object cast to the type that kind expects. Kind 0 works on an ActionBarOverlayLayout,
 * kind 1 on a d2_2 and kind 5 on a HideBottomViewOnScrollBehavior. The animator argument is not
 * read. A kind with no case falls out of the switch, and the call does nothing.
 */
package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsAnimationController;
import androidx.recyclerview.widget.d2_2;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.dash.DashBoardAnimatorListener;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.music.MusicPageShownObserver;
import com.samsung.android.app.welvavik.pages.music.MusicTaskRunnable;
import com.samsung.android.app.welvavik.utils.ActionConsumer;
import com.samsung.android.app.welvavik.utils.WelvaVikTransition;
import com.samsung.android.app.welvavik.utils.WelvaVikTransitionSynchronizer;
import com.samsung.android.app.welvavik.utils.LayoutHolder;
import com.samsung.android.app.welvavik.utils.TransitionListener;
import com.samsung.android.app.welvavik.utils.TransitionState;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.feature.AodDebugProperties;
import com.samsung.android.uniform.feature.FeatureFlags;
import animation.ListenerCallback;
import animation.ListenerHolder;
import animators.FaceWidgetAnimatorHolder;
import app.callbacks.DispatchRunnable;
import common.ActionRunner;
import util.StringUtils;
import disposal.Disposer;
import cover.faceview.AbstractAnimatorListener;
import factories.IndexedCompanion;
import app.palette2.PaletteItemTransitionController;
import observers.ScheduledTask;
import app.util.ClockLog;
import app.util.LogLevel;
import app.watchface.anim.AnimationCommandTask;
import app.watchface.anim.CircleAnimationController;
import app.watchface.anim.EffectAnimationController;
import app.watchface.anim.JsonAnimationController;
import app.watchface.anim.Mp4AnimationController;
import windowinsets.WindowInsetsHelper;
import java.util.ArrayList;
import java.util.HashMap;

// Copy of library internals merged into e_2 (ActionBarOverlayLayout, RecyclerView and HideBottomViewOnScrollBehavior
// animation ends, kinds 0, 1 and 5, which reach those classes' package-private or private members); moved here
// unchanged (no app code creates an e_2 of these kinds). Each group below is the switch arm of the e_2 method named.
public abstract class e_2LibraryCopy {
    // onAnimationCancel
    public final void onAnimationCancel(final Animator animator, final int kind, final Object target) {
        // Only kind 0 has a cancel step; cancelling a kind 1 or kind 5 animation leaves its target
        // unchanged here.
        switch (kind) {
            case 0: {
                final ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout)target;
                // Cancel and end both clear y and m, so either way of stopping leaves them reset.
                actionBarOverlayLayout.y = null;
                actionBarOverlayLayout.m = false;
                return;
            }
        }
    }

    // onAnimationEnd
    public final void onAnimationEnd(final Animator animator, final int kind, final Object target) {
        // The target must be of the type its kind expects, otherwise the cast throws
        // ClassCastException.
        switch (kind) {
            // Kind 5 clears the behavior's field d, so whatever it held is no longer referenced
            // once the animation has ended.
            case 5: {
                ((HideBottomViewOnScrollBehavior)target).d = null;
                return;
            }
            // Kind 1 flips the boolean w instead of setting it: false becomes true and true
            // becomes false, so every end call reverses the value, and two ends in a row restore
            // it.
            case 1: {
                ((d2_2)target).w ^= true;
                return;
            }
            // These are the same two resets as in the cancel step, so ending after a cancel sets
            // the already-cleared values again and leaves the same result.
            case 0: {
                final ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout)target;
                actionBarOverlayLayout.y = null;
                actionBarOverlayLayout.m = false;
                return;
            }
        }
    }

}
