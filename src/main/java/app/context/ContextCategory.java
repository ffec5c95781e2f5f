/*
 * Names the top-level context groups; each constant's code is the first letter of its name, so
 * TIME gives "T" and the four codes all differ.
 */
package app.context;

/**
 * Context category
 *
 */
public enum ContextCategory {
    UNKNOWN,
    TIME,
    PLACE,
    OCCASION;

    private final String mCode;

    ContextCategory() {
        mCode = this.name().substring(0, 1);
    }

    public static String codeOf(ContextCategory category) {
        return category.mCode;
    }
}
