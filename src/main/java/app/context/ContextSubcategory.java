/*
 * Defines the middle level of the context hierarchy: each subcategory belongs to one
 * ContextCategory and carries a number counting from 1 within that category, so SLEEP_TIME,
 * CURRENT_PLACE and DRIVING all carry 1. Because numbers repeat across categories, a number alone
 * does not identify a subcategory; ContextType pairs it with the category letter when it builds
 * its dotted code.
 */
package app.context;

/**
 * Context subcategory
 *
 */
public enum ContextSubcategory {
    UNKNOWN(ContextCategory.UNKNOWN, 0),
    SLEEP_TIME(ContextCategory.TIME, 1),
    COMMUTING_TIME(ContextCategory.TIME, 2),
    /**
     * Numbered -1, outside the 1, 2, 3 used by the other TIME subcategories, so its code never
     * equals theirs.
     */
    @Deprecated
    EXERCISE_TIME(ContextCategory.TIME, -1),
    UPCOMING_EVENT(ContextCategory.TIME, 3),
    CURRENT_PLACE(ContextCategory.PLACE, 1),
    DAILY_LIVING(ContextCategory.PLACE, 2),
    COUNTRY_INFO(ContextCategory.PLACE, 3),
    EXERCISE_PLACE(ContextCategory.PLACE, 4),
    DESTINATION_PREDICTION(ContextCategory.PLACE, 5),
    CURRENT_POI(ContextCategory.PLACE, 6),
    DRIVING(ContextCategory.OCCASION, 1),
    TRANSPORTING(ContextCategory.OCCASION, 2),
    COMMUTING(ContextCategory.OCCASION, 3),
    WAKEUP(ContextCategory.OCCASION, 4),
    TRIP(ContextCategory.OCCASION, 5),
    REFRESHING(ContextCategory.OCCASION, 6),
    MUSIC_LISTENING(ContextCategory.OCCASION, 7),
    WORKING(ContextCategory.OCCASION, 8),
    STUDYING(ContextCategory.OCCASION, 9),
    PRESENCE(ContextCategory.OCCASION, 10),
    PARKING(ContextCategory.OCCASION, 11),
    ONLINE_SHOPPING(ContextCategory.OCCASION, 12),
    EXERCISING(ContextCategory.OCCASION, 13),
    EATING(ContextCategory.OCCASION, 14),
    COOKING(ContextCategory.OCCASION, 15),
    WALKING(ContextCategory.OCCASION, 16),
    SMOMBIE(ContextCategory.OCCASION, 17),
    WATCHING_SPORTS(ContextCategory.OCCASION, 18),
    GARDENING(ContextCategory.OCCASION, 19),
    CARING_PETS(ContextCategory.OCCASION, 20),
    CARING_CHILDREN(ContextCategory.OCCASION, 21),
    PLAYING_GAMES(ContextCategory.OCCASION, 22),
    RELAXING(ContextCategory.OCCASION, 23),
    NIGHTLIFE(ContextCategory.OCCASION, 24);

    private final ContextCategory mCategory;
    private final String mCode;

    ContextSubcategory(ContextCategory category, int code) {
        this.mCategory = category;
        // String.valueOf turns 12 into "12" and -1 into "-1", ready to be joined into a dotted
        // code without further conversion.
        this.mCode = String.valueOf(code);
    }

    /**
     * Throws NullPointerException on a null argument, since it reads the field directly.
     */
    public static String codeOf(ContextSubcategory subcategory) {
        return subcategory.mCode;
    }
}
