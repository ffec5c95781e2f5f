package app.presenter;

/**
 * The drag callback of a panel's drag helper; target is the panel that is dragged and kind which
 * panel behaviour applies.
 */
public final class MultiTargetHandler {
    public final Object target;
    public final int kind;

    public MultiTargetHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
