// Stand-in for the watch-face engine library this app bundles (absent here): a transform that changes one
// attribute (its target) to a value; while enabled and running, it sends its value to its listener.
package com.samsung.watchface.view.transform;

import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.view.INodeStatusProvider;

public class Transform {
    protected final Transformable.Attribute target;
    protected DataValue value;
    protected ITransformUpdateListener listener;
    protected INodeStatusProvider statusProvider;
    protected boolean enabled = true;
    protected boolean running;

    public Transform(Transformable.Attribute target, DataValue value) {
        this.target = target;
        this.value = value;
    }

    public Transformable.Attribute getTarget() {
        return target;
    }

    public DataValue getCurrentValue() {
        return value;
    }

    /** Sets the value; it is sent on when the transform runs. */
    public void setValue(DataValue value) {
        this.value = value;
        notifyValue();
    }

    public void addListener(ITransformUpdateListener listener) {
        this.listener = listener;
    }

    public void addStatusProvider(INodeStatusProvider statusProvider) {
        this.statusProvider = statusProvider;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    /** Runs while active (and enabled); a transform that starts running sends its value. */
    public void updateState(boolean active) {
        boolean run = active && enabled && (statusProvider == null || statusProvider.isEnabled());
        if (run != running) {
            running = run;
            notifyValue();
        }
    }

    protected void notifyValue() {
        if (running && listener != null && value != null) {
            listener.onTransformUpdated(target, value);
        }
    }

    public void destroy() {
        running = false;
        listener = null;
        statusProvider = null;
    }

    /** Sends the transform's value again (when running). */
    public static void runPending(Transform transform) {
        transform.notifyValue();
    }

    /** An update with nothing to do. */
    public static void onTransformUpdate() {
    }
}
