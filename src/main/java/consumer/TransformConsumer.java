package consumer;

import java.util.function.Consumer;

/**
 * A step applied to a touch delegate (for example adding one view's touch area).
 */
public interface TransformConsumer extends Consumer<Object> {
}
