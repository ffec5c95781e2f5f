package app.dispatch;

import watchface.ElementBase;

/**
 * Called for each element of a face while its tree is traversed; returns whether to go on.
 */
public interface NodeCallback {
    boolean onNode(ElementBase element);
}
