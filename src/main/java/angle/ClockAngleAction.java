package angle;

import android.util.Pair;

import callback.IndexedConsumer;

import java.util.function.Consumer;

import scene.SceneContext;

import request.ActionRequest;

import watchface.animation.Animation2;

/**
 * Animates an angle by turning a (start, end) angle pair into pivot offsets before setting the
 * tween range. The direction updater that does this conversion is picked when a tween is bound.
 */
public final class ClockAngleAction extends PropertyAction {
    public float pivotX;
    public float pivotY;


    /**
     * Used until bind picks an AngleUpdater. It stays in place when the tween direction is neither
     * CLOCKWISE nor COUNTER_CLOCKWISE.
     */
    public Consumer directionUpdater = new IndexedConsumer(1, this);

    public ClockAngleAction(String direction, PropertyStore store, SceneContext sceneContext) {
        // Fixes the property name to "angle" and the mode to TO. The value request is built from
        // the given direction string and the scene's data context.
        super("angle", new ActionRequest(direction, sceneContext.context, null), "TO", store, sceneContext);
    }

    public ClockAngleAction(String propertyName, ActionRequest request, String mode, PropertyStore store,
                            SceneContext sceneContext) {
        super(propertyName, request, mode, store, sceneContext);
    }

    @Override
    public final void bind(Animation2 tween) {
        super.bind(tween);
        AngleUpdater updater;
        switch (tween.direction) {
            case CLOCKWISE:
                updater = new AngleUpdater(this, 0);
                break;
            case COUNTER_CLOCKWISE:
                updater = new AngleUpdater(this, 1);
                break;
            default:
                return;
        }
        directionUpdater = updater;
    }

    @Override
    public final void applyValue(float start, float target) {
        // In BY mode the target is an offset. For example, start 30 and target 15 give an end of
        // 45.
        float end = this.mode == AngleMode.BY ? (start + target) : target;
        directionUpdater.accept(new Pair<>(start, end));
        // The range is taken from the pivot offsets the updater just wrote, not from the raw
        // angles.
        this.tween.setRange(this.pivotX, this.pivotY);
    }

}
