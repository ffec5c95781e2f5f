/*
 * Logger fixed at construction to the default configuration and an empty tag.
 */
package app.log;

public final class TaggedLogger implements LoggingApi
{
    public final LogConfig config;
    public final String tag;
    public TaggedLogger() {
        this.config = LoggerDefaults.defaultConfig;
        this.tag = "";
    }
}
