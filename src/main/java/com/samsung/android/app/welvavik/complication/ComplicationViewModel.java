/*
 * Controls the lockscreen complication host view from AOD and lock-star state. create finds the
 * keyguard complication container under the root view, adds the host view to it and publishes a
 * locked, non-AOD state. start subscribes the observer and registers for lock-star callbacks, and
 * stop undoes both. Each change mutates the single data object and republishes it through
 * liveData, which the observer turns into container visibility. Adding the view, AOD requests and
 * observation run only when FeatureFlags.SUPPORT_COMPLICATION is set; lock-star callbacks are
 * registered either way.
 */
package com.samsung.android.app.welvavik.complication;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import com.android.systemui.plugins.keyguardstatusview.PluginLockStarStateCallback;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.common.ViewLifecycleOwner;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.uniform.feature.RuneWrapper;
import com.samsung.android.uniform.feature.FeatureFlags;

import kotlin.jvm.internal.Intrinsics;

public final class ComplicationViewModel implements PluginLockStarStateCallback {
    public static final String TAG = "BriefWidget";
    public static final Companion Companion = new Companion();
    private final ComplicationHostViewContainer complicationHostViewContainer;
    private final ComplicationHostViewContainerObserver complicationObserver;
    private ViewGroup container;
    private final ComplicationLiveData data;
    private final MutableLiveData<ComplicationLiveData> liveData;
    private final PluginLockStarManager pluginLockStarManager;
    private final RuneWrapper runeWrapper;

    public static final class Companion {
    }

    public ComplicationViewModel(PluginLockStarManager pluginLockStarManager, ComplicationHostViewContainer complicationHostViewContainer, RuneWrapper runeWrapper) {
        Intrinsics.checkNotNullParameter(pluginLockStarManager, "pluginLockStarManager");
        Intrinsics.checkNotNullParameter(complicationHostViewContainer, "complicationHostViewContainer");
        Intrinsics.checkNotNullParameter(runeWrapper, "runeWrapper");
        this.pluginLockStarManager = pluginLockStarManager;
        this.complicationHostViewContainer = complicationHostViewContainer;
        this.runeWrapper = runeWrapper;
        this.liveData = new MutableLiveData<>();
        this.data = new ComplicationLiveData();
        this.complicationObserver = new ComplicationHostViewContainerObserver(this.complicationHostViewContainer);
    }

    public final void create(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        View viewFindViewById = root.findViewById(R.id.keyguard_complication_container);
        // If the id is not found, container keeps its previous value, which may be null, and then
        // addView is skipped.
        if (viewFindViewById != null) {
            this.container = (ViewGroup) viewFindViewById;
        }
        if (FeatureFlags.SUPPORT_COMPLICATION) {
            ViewGroup viewGroup = this.container;
            if (viewGroup != null) {
                viewGroup.addView(this.complicationHostViewContainer);
            }
            this.data.locked = true;
            this.data.aodEnabled = false;
            // setValue must run on the main thread, so create must be called there.
            this.liveData.setValue(this.data);
        }
    }

    public final ViewGroup getContainer() {
        return this.container;
    }

    public final ComplicationLiveData getData() {
        return this.data;
    }

    /**
     * Compares screen coordinates with the container's global visible rect after truncating them,
     * so 10.9 becomes 10. It returns false when there is no container, as after stop.
     */
    public final boolean isInContentBounds(float x, float y) {
        ViewGroup viewGroup = this.container;
        if (viewGroup == null) {
            return false;
        }
        Rect rect = new Rect();
        viewGroup.getGlobalVisibleRect(rect);
        return rect.contains((int) x, (int) y);
    }

    @Override
    public void onLockStarEnabled(boolean z) {
        PluginLockStarStateCallback.super.onLockStarEnabled(z);
        ComplicationLiveData complicationLiveData = this.data;
        complicationLiveData.lockStarEnabled = z;
        // postValue delivers on the main thread later, so several posts before dispatch collapse
        // into one, and a post can land after a later setValue.
        this.liveData.postValue(complicationLiveData);
    }

    /**
     * When z2 is true, nothing changes. Otherwise the flags are set to aodEnabled = z and locked =
     * !z. For example, requestAODState(true, false) publishes aod=true lock=false, and the
     * observer hides the container unless lock star is enabled.
     */
    public final void requestAODState(boolean z, boolean z2) {
        this.runeWrapper.getClass();
        if (FeatureFlags.SUPPORT_COMPLICATION) {
            if (z2) {
                Log.d(TAG, "requestAODState skip");
                return;
            }
            Log.d(TAG, "requestAODState " + z);
            ComplicationLiveData complicationLiveData = this.data;
            complicationLiveData.aodEnabled = z;
            complicationLiveData.locked = !z;
            this.liveData.setValue(complicationLiveData);
        }
    }

    public final void setContainer(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    public final void start() {
        this.runeWrapper.getClass();
        if (FeatureFlags.SUPPORT_COMPLICATION) {
            // LiveData hands a new observer the latest value once its owner is active, so state
            // set in create reaches the container here.
            this.liveData.observe(new ViewLifecycleOwner(this.complicationHostViewContainer), this.complicationObserver);
        }
        this.pluginLockStarManager.addCallback(this);
    }

    public final void stop() {
        // Clearing container makes isInContentBounds return false; the host view stays inside the
        // old container.
        this.container = null;
        if (FeatureFlags.SUPPORT_COMPLICATION) {
            this.liveData.removeObserver(this.complicationObserver);
        }
        this.pluginLockStarManager.removeCallback(this);
    }
}
