/*
 * Base for text paint effects, each carrying an int priority, a paint transform and a visibility
 * test.
 */
package watch.property;

public abstract class Effect {
    public final int priority;

    public Effect(int priority) {
        super();
        this.priority = priority;
    }

    public abstract MeasuredPaint apply(MeasuredPaint paint);

    public abstract boolean isVisible();
}
