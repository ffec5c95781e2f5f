package collect;

import java.util.List;
import java.util.function.Consumer;

import component.Component2;

/**
 * Adds what it is given to target. Kind 6 (the only kind callers use) takes an Image element and
 * adds its resource path, "" when it has none.
 */
public final class CollectingConsumer implements Consumer {
    public final List target;
    public final int kind;

    public CollectingConsumer(List target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        target.add(((Component2) obj).attribute("resource").asString(""));
    }
}
