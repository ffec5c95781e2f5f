package app.clock.transition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.samsung.android.uniform.widget.clock.AbsClockView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The doze transition of an informative clock: the module container, the module root inflated
 * into it for the doze layout, the views that carry the transition and the current doze amount.
 */
public final class ClockLayoutHelper {
    public final View owner;
    public final Context context;
    public final ViewGroup container;
    /** Shown whenever the clock shows; the container of the modules. */
    public final View baseView;
    /** Shown again when power saving ends (the image frame). */
    public final View fallbackView;
    /** A custom clock lists doze modules under its time; a preset clock keeps its own layout. */
    public final boolean useDozeModules;
    public ModuleType moduleType = ModuleType.DIGITAL_CLOCK;
    public final HashMap<String, View> moduleViewMap = new HashMap<>();
    public final ArrayList<View> hideModuleList = new ArrayList<>();
    public final HashMap<String, ViewGroup> dozeModuleViews = new HashMap<>();
    public ViewGroup moduleRootView;
    public LinearLayout dozeRootModule;
    public View dateView;
    public View startView;
    public View endView;
    public TransitionAnimator transitionAnimator;
    public int moduleBgColor;
    public float dozeAmount;

    public ClockLayoutHelper(View owner, ViewGroup container, View fallbackView, boolean useDozeModules) {
        this.owner = owner;
        this.context = owner.getContext();
        this.container = container;
        this.baseView = container;
        this.fallbackView = fallbackView;
        this.useDozeModules = useDozeModules;
    }

    /** A roaming preset shows the home and the roaming time side by side. */
    public boolean getDualMode() {
        return owner instanceof AbsClockView && ((AbsClockView) owner).isRoamingPreset();
    }

    public void applyDozeAmount(float amount) {
        dozeAmount = amount;
        if (transitionAnimator != null) {
            transitionAnimator.setProgress(amount);
        }
    }
}
