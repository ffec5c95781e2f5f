/*
 * Reacts to new values from a watch data source on behalf of a PropertyAction, which builds one in
 * subscribe. With command 0 it animates from the value now stored to the new one. With any other
 * command it writes the value straight into the store through setTarget.
 */
package angle;

import androidx.emoji2.text.WatchDataProvider;

import app.dataprovider.DataSubscriber;

import app.watch.data.DataValue2;

import request.ActionRequest;

public final class AngleCommand extends DataSubscriber {

    public final int command;

    public final PropertyAction target;

    public AngleCommand(PropertyAction target, WatchDataProvider context, ActionRequest activator, int command) {
        // Assigned before super() so they are set should the superclass constructor deliver a value
        this.command = command;
        this.target = target;
        super(context, activator);
    }

    @Override
    public final void onDataChanged(DataValue2 newVal) {
        // Command 0 is chosen by subscribe when a tween is bound. Other values come from subscribe
        // when no tween exists.
        switch (command) {
            case 0:
                // The animation begins at the value currently stored, so it continues from what is
                // shown.
                float start = target.store.getFloat(target.propertyName);
                float end = newVal.toFloat();

                target.applyValue(start, end);
                // The change is animated only while the scene runs and is not ambient. Otherwise
                // the tween jumps to its end, and skipFirst makes the next running syncRunState
                // clear the flag instead of pausing the tween.
                if (target.runningActive && !target.ambient) {
                    target.tween.start();
                } else {
                    target.tween.finish();
                    target.skipFirst = true;
                }
                break;
            default:
                target.setTarget(newVal);
                break;
        }
    }
}
