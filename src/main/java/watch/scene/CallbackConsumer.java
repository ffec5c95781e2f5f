/*
 * Consumer that takes each accepted object as a Component2 and applies it to a fixed
 * ComponentTarget within a fixed SceneContext.
 */
package watch.scene;

import binding.ComponentTarget;
import component.Component2;
import runtime.SceneContext;

import java.util.function.Consumer;

public final class CallbackConsumer implements Consumer
{
    /**
     * Stored for dispatch, but the switch in accept has only a default branch, so every kind value
     * takes the same path.
     */
    public final int kind;
    public final SceneContext context;
    public final ComponentTarget target;

    public CallbackConsumer(final SceneContext context, final ComponentTarget target, final int kind) {
        super();
        this.kind = kind;
        this.context = context;
        this.target = target;
    }

    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        final ComponentTarget target = this.target;
        final SceneContext owner = this.context;
        switch (kind) {
            default: {
                // The cast means any accepted object that is not a Component2 throws
                // ClassCastException.
                ComponentBinding.applyToTarget(owner, (Component2) o, target);
            }
        }
    }
}
