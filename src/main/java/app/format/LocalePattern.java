package app.format;

/**
 * A date pattern fixed for one language and skeleton, used instead of the platform's best pattern.
 */
public final class LocalePattern {
    public final String language;
    public final String skeleton;
    public final String pattern;

    public LocalePattern(String language, String skeleton, String pattern) {
        this.language = language;
        this.skeleton = skeleton;
        this.pattern = pattern;
    }
}
