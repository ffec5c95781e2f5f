/*
 * Coordinates a group of regular transforms and ambient-mode transforms, forwarding value updates
 * from whichever transform is active to the IVariantUpdateListener. Regular transforms report to
 * this variant as soon as they are added, while ambient transforms start on a listener that drops
 * updates. When ambient mode starts, each ambient transform gets this variant as listener and the
 * regular transform with the same target is muted and disabled. When ambient mode ends, the
 * ambient transform transitions out and the regular one is re-enabled. Running and ambient flags
 * are both kept, so a regular transform is active only when running and not ambient.
 */
package com.samsung.watchface.view.transform;

import com.samsung.watchface.controller.AutoDestroy;
import com.samsung.watchface.controller.IAmbientStateListener;
import com.samsung.watchface.controller.IRunningStateListener;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.view.INodeStatusChangeListener;
import com.samsung.watchface.view.INodeStatusProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class Variant extends AutoDestroy implements IAmbientStateListener, IRunningStateListener, ITransformUpdateListener, INodeStatusProvider {
    private final List<Transform> transforms;
    private final List<AmbientModeTransform> ambientModeTransforms;
    private final IVariantUpdateListener listener;
    private final INodeStatusProvider statusProvider;
    /**
     * Given to transforms that must stay silent: it drops every update but still answers
     * getCurrent through this variant, so a muted transform can still read the present attribute
     * value.
     */
    private final ITransformUpdateListener EMPTY_LISTENER;
    /**
     * isAmbient starts false and isRunning starts true, so regular transforms count as active
     * until told otherwise.
     */
    private boolean isAmbient;
    private boolean isRunning = true;

    /**
     * Supplies a status provider whose isEnabled always returns true and whose listener methods do
     * nothing.
     */
    public Variant(final IVariantUpdateListener listener) {
        this(listener, new INodeStatusProvider() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public void addStatusChangeListener(INodeStatusChangeListener listener) {
            }

            @Override
            public void addStatusChangeListener(INodeStatusChangeListener listener, AutoDestroy autoDestroy) {
            }

            @Override
            public void removeStatusChangeListener(INodeStatusChangeListener listener) {
            }
        });
    }

    /**
     * Both lists start empty and are filled later through addTransform and addAmbientTransform.
     */
    public Variant(IVariantUpdateListener listener, INodeStatusProvider statusProvider) {
        this.transforms = new ArrayList();
        this.ambientModeTransforms = new ArrayList();
        this.EMPTY_LISTENER = new ITransformUpdateListener() {
            @Override
            public void onTransformUpdated(Transformable.Attribute attribute, DataValue value) {
            }

            @Override
            public DataValue getCurrent(Transformable.Attribute attribute) {
                return Variant.this.getCurrent(attribute);
            }
        };
        this.listener = listener;
        this.statusProvider = statusProvider;
    }

    @Override
    public void onAmbientStateChanged(boolean isAmbient) {
        // Ambient transforms are handled first. Then every regular transform gets
        // updateState(isRunning && !isAmbient), so on entering ambient all of them receive false.
        this.isAmbient = isAmbient;
        this.ambientModeTransforms.forEach(ambientTransform -> {
            updateAmbientTransform(isAmbient, ambientTransform);
        });
        this.transforms.forEach(transform -> {
            updateRunningTransform(this.isRunning, transform);
        });
    }

    /**
     * Only the ambient flag is used: updateState gets true when not ambient, whatever the running
     * state is.
     */
    public static void updateAmbientState(boolean isAmbient, Transform transform) {
        transform.updateState(!isAmbient);
    }

    @Override
    public void onRunningStateChanged(boolean running) {
        // Ambient transforms are not touched here; only regular transforms get the combined
        // running-and-not-ambient state.
        this.isRunning = running;
        this.transforms.forEach(transform -> {
            updateRunningTransform(running, transform);
        });
    }

    private void updateRunningTransform(boolean running, Transform transform) {
        // Example: running true while ambient gives false; running true and not ambient gives
        // true.
        transform.updateState(running && !this.isAmbient);
    }

    // While ambient, the ambient transform takes over from the regular transform with the same target.
    private void updateAmbientTransform(boolean isAmbient, final AmbientModeTransform transform) {
        // findAny pairs at most one regular transform with this ambient transform, even when
        // several share the target.
        Optional<Transform> match = this.transforms.stream()
                .filter(candidate -> Variant.hasSameTarget(transform, candidate))
                .findAny();

        if (isAmbient) {
            // Entering ambient: the ambient transform starts reporting to this variant, the
            // matching regular transform is muted and disabled, and then the ambient transition
            // begins.
            transform.addListener(this);
            match.ifPresent(other -> {
                disableTransform(other);
            });
            transform.transitionIn();
        } else if (match.isPresent()) {
            AmbientModeTransform ambientModeTransform = transform;
            Transform otherTransform = match.get();
            final Optional<Transform> optional = match;
            // Leaving ambient with a match: the ambient transform animates out toward the regular
            // transform's current value, and control returns to the regular one only in the
            // completion callback.
            ambientModeTransform.transitionOut(otherTransform.getCurrentValue(), () -> {
                restoreTransform(ambientModeTransform, otherTransform, optional);
            });
        } else {
            // Without a match, the ambient transform just animates out and is then muted.
            transform.transitionOut(() -> {
                attachEmptyListener(transform);
            });
        }
    }

    private static boolean hasSameTarget(AmbientModeTransform ambTransform, Transform transform) {
        // Matching compares the two targets with equals.
        return transform.getTarget().equals(ambTransform.getTarget());
    }

    /**
     * From updateAmbientTransform, optional wraps the same transform as otherTransform, and get
     * requires that it is present.
     */
    private void restoreTransform(AmbientModeTransform ambTransform, Transform otherTransform, Optional<Transform> optional) {
        ambTransform.addListener(this.EMPTY_LISTENER);
        otherTransform.addListener(this);
        setEnableAndUpdateState(optional.get(), true);
    }

    private void attachEmptyListener(AmbientModeTransform transform) {
        transform.addListener(this.EMPTY_LISTENER);
    }

    private void disableTransform(Transform transform) {
        transform.addListener(this.EMPTY_LISTENER);
        setEnableAndUpdateState(transform, false);
    }

    /**
     * setEnable and updateState receive the same flag, so a disabled transform also gets state
     * false and an enabled one gets state true.
     */
    private void setEnableAndUpdateState(Transform transform, boolean enable) {
        transform.setEnable(enable);
        transform.updateState(enable);
    }

    @Override
    public void onTransformUpdated(Transformable.Attribute attribute, DataValue value) {
        // Reached only from transforms that have this variant as listener; muted ones report to
        // EMPTY_LISTENER instead.
        this.listener.onVariantUpdated(attribute, value);
    }

    @Override
    public DataValue getCurrent(Transformable.Attribute attribute) {
        return this.listener.getCurrent(attribute);
    }

    /**
     * Ambient transforms begin muted and get this variant as listener only when ambient mode
     * starts.
     */
    public void addAmbientTransform(AmbientModeTransform transform) {
        this.ambientModeTransforms.add(transform);
        transform.addListener(this.EMPTY_LISTENER);
        transform.addStatusProvider(this);
    }

    /**
     * Regular transforms report through this variant right away; both kinds use this variant as
     * their status provider.
     */
    public void addTransform(Transform transform) {
        this.transforms.add(transform);
        transform.addListener(this);
        transform.addStatusProvider(this);
    }

    /**
     * destroyAll runs before the owned regular and ambient transforms are destroyed.
     */
    public void destroy() {
        destroyAll();
        this.transforms.forEach(Transform::destroy);
        this.ambientModeTransforms.forEach(AmbientModeTransform::destroy);
    }

    @Override
    public boolean isEnabled() {
        // Enabled state comes only from the wrapped provider; the one-argument constructor
        // supplies a provider that is always enabled.
        return this.statusProvider.isEnabled();
    }

    @Override
    public void addStatusChangeListener(INodeStatusChangeListener listener) {

    }

    @Override
    public void removeStatusChangeListener(INodeStatusChangeListener listener) {

    }

    @Override
    public void addStatusChangeListener(INodeStatusChangeListener listener, AutoDestroy autoDestroy) {

    }

    /**
     * Same as updateAmbientState: the transform gets true only when not ambient.
     */
    public static void applyToTransform(boolean isAmbient, Transform transform) {
        updateAmbientState(isAmbient, transform);
    }

    /**
     * Static entry points into the private helpers for code that holds a Variant;
     * applyAmbientModeTransform and switchTransform both run restoreTransform.
     */
    public static void attachEmptyListener(Variant variant, AmbientModeTransform transform) {
        variant.attachEmptyListener(transform);
    }

    public static void applyAmbientModeTransform(Variant variant, AmbientModeTransform ambTransform, Transform otherTransform, Optional<Transform> optional) {
        variant.restoreTransform(ambTransform, otherTransform, optional);
    }

    public static void switchTransform(Variant variant, AmbientModeTransform ambTransform, Transform otherTransform, Optional<Transform> optional) {
        variant.restoreTransform(ambTransform, otherTransform, optional);
    }
}
