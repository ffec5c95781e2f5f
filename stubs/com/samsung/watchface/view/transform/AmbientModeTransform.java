// Stand-in for the watch-face engine library this app bundles (absent here): the value an attribute takes in
// ambient mode. transitionIn sends the ambient value; transitionOut sends the value to return to
// (when given) and then runs the action that hands control back.
package com.samsung.watchface.view.transform;

import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.view.INodeStatusProvider;

public class AmbientModeTransform {
    protected final Transformable.Attribute target;
    protected final DataValue ambientValue;
    protected ITransformUpdateListener listener;
    protected INodeStatusProvider statusProvider;

    public AmbientModeTransform(Transformable.Attribute target, DataValue ambientValue) {
        this.target = target;
        this.ambientValue = ambientValue;
    }

    public Transformable.Attribute getTarget() {
        return target;
    }

    public void addListener(ITransformUpdateListener listener) {
        this.listener = listener;
    }

    public void addStatusProvider(INodeStatusProvider statusProvider) {
        this.statusProvider = statusProvider;
    }

    public void transitionIn() {
        if (listener != null) {
            listener.onTransformUpdated(target, ambientValue);
        }
    }

    public void transitionOut(DataValue returnValue, Runnable onFinished) {
        if (listener != null && returnValue != null) {
            listener.onTransformUpdated(target, returnValue);
        }
        onFinished.run();
    }

    /** Returns to the attribute's initial value. */
    public void transitionOut(Runnable onFinished) {
        transitionOut(target.getInitialValue(), onFinished);
    }

    public void destroy() {
        listener = null;
        statusProvider = null;
    }

    /** Runs action for transform (the step after a transition). */
    public static void runWithTransform(AmbientModeTransform transform, Runnable action) {
        action.run();
    }

    /** An ambient update with nothing to do. */
    public static void onAmbientUpdate() {
    }

    /** An ambient release with nothing to do. */
    public static void onAmbientRelease() {
    }
}
