/*
 * Lets other components read layout values from the view model on demand: each get() recomputes
 * from current view state instead of caching, so results follow layout and orientation changes
 * between calls.
 */
package com.samsung.android.app.welvavik;

import android.view.View;
import com.samsung.android.app.welvavik.manager.OffsetHolder;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.function.Supplier;

/**
 * Supplier whose value depends on id: 0 and 1 give container heights, 2 the clock-to-music gap, 3
 * the complication height, 4 transition progress, 5 the landscape flag, 6 the clip layout's visibility, and
 * any other id an OffsetHolder built from the clock container height.
 */
public final class WelvaVikViewModelSupplier implements Supplier {
    public final int id;
    public final WelvaVikViewModel viewModel;

    public WelvaVikViewModelSupplier(WelvaVikViewModel welvaVikViewModel, int id) {
        this.id = id;
        this.viewModel = welvaVikViewModel;
    }

    @Override
    public final Object get() {
        boolean isLandscape;
        switch (this.id) {
            case 0:
                WelvaVikViewModel welvaVikViewModel = this.viewModel;
                return welvaVikViewModel.getClockContainerHeight();
            case 1:
                WelvaVikViewModel welvaVikViewModel2 = this.viewModel;
                return welvaVikViewModel2.getMediaContainerHeight();
            case 2:
                WelvaVikViewModel welvaVikViewModel3 = this.viewModel;
                // Absolute Y gap truncated to int, e.g. music at 420.7 and clock at 100.2 gives
                // 320.5, returned as 320.
                return Integer.valueOf((int) Math.abs(welvaVikViewModel3.mMusicContainer.getY() - welvaVikViewModel3.mClockContainer.getY()));
            case 3:
                WelvaVikViewModel welvaVikViewModel4 = this.viewModel;
                welvaVikViewModel4.mRuneWrapper.getClass();
                // The height counts only when the feature flag is on and the container exists, has
                // children and is not GONE; an INVISIBLE container still reports its measured
                // height, and any failed check gives 0.
                return Integer.valueOf(FeatureFlags.hasComplicationContainer && welvaVikViewModel4.mComplicationViewModel.getContainer() != null && welvaVikViewModel4.mComplicationViewModel.getContainer().getChildCount() > 0 && welvaVikViewModel4.mComplicationViewModel.getContainer().getVisibility() != View.GONE ? welvaVikViewModel4.mComplicationViewModel.getContainer().getMeasuredHeight() : 0);
            case 4:
                WelvaVikViewModel welvaVikViewModel5 = this.viewModel;
                // -1 marks that no transition is running; during one, the stored fraction is
                // returned as is.
                return Float.valueOf(welvaVikViewModel5.mIsTransitioning ? welvaVikViewModel5.mTransitionFraction : -1.0f);
            case 5:
                WelvaVikViewModel welvaVikViewModel6 = this.viewModel;
                // Orientation is read on each call, so a rotation shows up on the next get().
                isLandscape = welvaVikViewModel6.isLandscape();
                return Boolean.valueOf(isLandscape);
            case 6:
                // Returns the stored value without recomputing it, unlike the other ids.
                return this.viewModel.containerState.clipLayoutVisibility;
            default:
                WelvaVikViewModel welvaVikViewModel7 = this.viewModel;
                int clockContainerHeight2 = welvaVikViewModel7.getClockContainerHeight();
                welvaVikViewModel7.getMediaContainerHeight();
                return new OffsetHolder(clockContainerHeight2);
        }
    }
}
