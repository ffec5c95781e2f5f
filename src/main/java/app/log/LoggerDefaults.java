/*
 * Holds shared logging defaults: an INFO-level config and a lazy value built on first access.
 */
package app.log;

import androidx.lifecycle.LazyInitializer;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LoggerDefaults {
    public static final LoggerDefaults INSTANCE = new LoggerDefaults();
    /**
     * Shared INFO-level config that TaggedLogger uses by default.
     */
    public static final LogConfig defaultConfig = new LogConfig(LogLevel.INFO);
    /**
     * INSTANCE is initialized on an earlier line, so it is non-null here.
     */
    public static final Lazy loggerLazy = LazyKt.lazy(new LazyInitializer(4, INSTANCE));
}
