package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds the latest value of a float animation and an optional callback that receives each new
 * value after it is stored.
 */
public final class FloatAnimationHolder {
    public float value;
    public Function1<? super Float, Unit> callback;
}
