/*
 * Defines the leaf level of the context hierarchy: each constant names its category, its
 * subcategory and its own number within that subcategory. The constructor joins these into a
 * dotted code of category letter, subcategory number and own number, so BEFORE_BEDTIME becomes
 * "T.1.1". Nothing checks that the category passed matches the subcategory's own, so every new
 * constant must pass a matching pair; all the constants listed do. As listed, no two constants
 * share a code, because each number is unique within its subcategory.
 */
package app.context;

/**
 * Context type
 *
 */

public enum ContextType {
    /**
     * Code is "U.0.0", combining UNKNOWN's letter, subcategory 0 and own number 0.
     */
    UNKNOWN(ContextCategory.UNKNOWN, ContextSubcategory.UNKNOWN, 0),
    BEFORE_BEDTIME(ContextCategory.TIME, ContextSubcategory.SLEEP_TIME, 1),
    PROBABLY_ASLEEP(ContextCategory.TIME, ContextSubcategory.SLEEP_TIME, 2),
    BEFORE_WAKEUP_TIME(ContextCategory.TIME, ContextSubcategory.SLEEP_TIME, 3),
    /**
     * The subcategory number moves to 2 here, giving "T.2.1" to "T.2.3"; only the last part
     * separates these three.
     */
    BEFORE_COMMUTING_TO_WORK_TIME(ContextCategory.TIME, ContextSubcategory.COMMUTING_TIME, 1),
    BEFORE_COMMUTING_TO_SCHOOL_TIME(ContextCategory.TIME, ContextSubcategory.COMMUTING_TIME, 2),
    BEFORE_COMMUTING_TO_HOME_TIME(ContextCategory.TIME, ContextSubcategory.COMMUTING_TIME, 3),
    /**
     * UPCOMING_EVENT is subcategory 3, so these run from "T.3.1" for MEAL_TIME to "T.3.23" for
     * GETAJOB_TIME.
     */
    MEAL_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 1),
    MEETING_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 2),
    /**
     * Unrelated to the deprecated ContextSubcategory.EXERCISE_TIME; this one sits under
     * UPCOMING_EVENT with code "T.3.3".
     */
    EXERCISE_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 3),
    WATCHINGMOVIE_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 4),
    WATCHINGSHOW_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 5),
    NIGHTLIFE_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 6),
    INSTITUTE_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 7),
    SHOPPING_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 8),
    HOSPITAL_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 9),
    YEARENDPARTY_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 10),
    REUNIONDAY_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 11),
    WEDDINGANNIVERSARY_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 12),
    TRIP_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 13),
    BIRTHDAY_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 14),
    BIZTRIP_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 15),
    MARRIAGE_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 16),
    SCHOOLENTRANCE_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 17),
    PROM_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 18),
    GRADUATION_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 19),
    MOVINGHOME_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 20),
    BABYBIRTH_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 21),
    RESIGNATION_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 22),
    GETAJOB_TIME(ContextCategory.TIME, ContextSubcategory.UPCOMING_EVENT, 23),
    /**
     * Numbering restarts at 1 for each subcategory: CURRENT_PLACE is 1, so HOME is "P.1.1" and
     * LOCATION_OFF "P.1.12".
     */
    HOME(ContextCategory.PLACE, ContextSubcategory.CURRENT_PLACE, 1),
    WORK(ContextCategory.PLACE, ContextSubcategory.CURRENT_PLACE, 2),
    SCHOOL(ContextCategory.PLACE, ContextSubcategory.CURRENT_PLACE, 3),
    CAR(ContextCategory.PLACE, ContextSubcategory.CURRENT_PLACE, 4),
    USER_DEFINED_PLACE(ContextCategory.PLACE, ContextSubcategory.CURRENT_PLACE, 5),
    FREQUENTLY_VISITED_PLACE(ContextCategory.PLACE, ContextSubcategory.CURRENT_PLACE, 6),
    NEAR_HOME(ContextCategory.PLACE, ContextSubcategory.CURRENT_PLACE, 7),
    NEAR_WORK(ContextCategory.PLACE, ContextSubcategory.CURRENT_PLACE, 8),
    NEAR_SCHOOL(ContextCategory.PLACE, ContextSubcategory.CURRENT_PLACE, 9),
    OUT_AND_ABOUT(ContextCategory.PLACE, ContextSubcategory.CURRENT_PLACE, 10),
    UNKNOWN_PLACE(ContextCategory.PLACE, ContextSubcategory.CURRENT_PLACE, 11),
    LOCATION_OFF(ContextCategory.PLACE, ContextSubcategory.CURRENT_PLACE, 12),
    /**
     * DAILY_LIVING is subcategory 2, giving "P.2.1" and "P.2.2".
     */
    DAILY_LIVING_AREA(ContextCategory.PLACE, ContextSubcategory.DAILY_LIVING, 1),
    UNUSUAL_AREA(ContextCategory.PLACE, ContextSubcategory.DAILY_LIVING, 2),
    HOME_COUNTRY(ContextCategory.PLACE, ContextSubcategory.COUNTRY_INFO, 1),
    FOREIGN_COUNTRY(ContextCategory.PLACE, ContextSubcategory.COUNTRY_INFO, 2),
    EXERCISED_PLACE_IN(ContextCategory.PLACE, ContextSubcategory.EXERCISE_PLACE, 1),
    EXERCISED_PLACE_OUT(ContextCategory.PLACE, ContextSubcategory.EXERCISE_PLACE, 2),
    /**
     * DESTINATION_PREDICTION is subcategory 5, giving "P.5.1" to "P.5.3".
     */
    HEADING_TO(ContextCategory.PLACE, ContextSubcategory.DESTINATION_PREDICTION, 1),
    FINISH_HEADING(ContextCategory.PLACE, ContextSubcategory.DESTINATION_PREDICTION, 2),
    CANCELED_HEADING(ContextCategory.PLACE, ContextSubcategory.DESTINATION_PREDICTION, 3),
    /**
     * CURRENT_POI is subcategory 6, giving "P.6.1" to "P.6.5".
     */
    LEISURE_PLACE(ContextCategory.PLACE, ContextSubcategory.CURRENT_POI, 1),
    SPORTS_PLACE(ContextCategory.PLACE, ContextSubcategory.CURRENT_POI, 2),
    AIRPORT(ContextCategory.PLACE, ContextSubcategory.CURRENT_POI, 3),
    SHOPPING_PLACE(ContextCategory.PLACE, ContextSubcategory.CURRENT_POI, 4),
    ELECTRONICS_STORE(ContextCategory.PLACE, ContextSubcategory.CURRENT_POI, 5),
    /**
     * DRIVING is subcategory 1 of OCCASION, so these codes are "O.1.1" to "O.1.5".
     */
    BEFORE_DRIVING(ContextCategory.OCCASION, ContextSubcategory.DRIVING, 1),
    DRIVING(ContextCategory.OCCASION, ContextSubcategory.DRIVING, 2),
    FINISH_DRIVING(ContextCategory.OCCASION, ContextSubcategory.DRIVING, 3),
    /**
     * Sits under subcategory DRIVING with code "O.1.4", not under ContextSubcategory.PARKING,
     * whose number is 11.
     */
    PARKING(ContextCategory.OCCASION, ContextSubcategory.DRIVING, 4),
    CANCEL_DRIVING(ContextCategory.OCCASION, ContextSubcategory.DRIVING, 5),
    TRANSPORTING(ContextCategory.OCCASION, ContextSubcategory.TRANSPORTING, 1),
    FINISH_TRANSPORTING(ContextCategory.OCCASION, ContextSubcategory.TRANSPORTING, 2),
    /**
     * COMMUTING is subcategory 3, giving "O.3.1" to "O.3.5"; the letter keeps these apart from
     * COMMUTING_TIME's "T.2.x".
     */
    COMMUTING_TO_WORK(ContextCategory.OCCASION, ContextSubcategory.COMMUTING, 1),
    COMMUTING_TO_SCHOOL(ContextCategory.OCCASION, ContextSubcategory.COMMUTING, 2),
    COMMUTING_TO_HOME(ContextCategory.OCCASION, ContextSubcategory.COMMUTING, 3),
    FINISH_COMMUTING(ContextCategory.OCCASION, ContextSubcategory.COMMUTING, 4),
    CANCELLED_COMMUTING(ContextCategory.OCCASION, ContextSubcategory.COMMUTING, 5),
    WAKEUP(ContextCategory.OCCASION, ContextSubcategory.WAKEUP, 1),
    ASLEEP(ContextCategory.OCCASION, ContextSubcategory.WAKEUP, 2),
    AWAKE(ContextCategory.OCCASION, ContextSubcategory.WAKEUP, 3),
    ON_TRIP(ContextCategory.OCCASION, ContextSubcategory.TRIP, 1),
    FINISH_TRIP(ContextCategory.OCCASION, ContextSubcategory.TRIP, 2),
    CANCELLED_TRIP(ContextCategory.OCCASION, ContextSubcategory.TRIP, 3),
    REFRESHING(ContextCategory.OCCASION, ContextSubcategory.REFRESHING, 1),
    FINISH_REFRESHING(ContextCategory.OCCASION, ContextSubcategory.REFRESHING, 2),
    MUSIC_LISTENING(ContextCategory.OCCASION, ContextSubcategory.MUSIC_LISTENING, 1),
    FINISH_MUSIC_LISTENING(ContextCategory.OCCASION, ContextSubcategory.MUSIC_LISTENING, 2),
    WORKING(ContextCategory.OCCASION, ContextSubcategory.WORKING, 1),
    FINISH_WORKING(ContextCategory.OCCASION, ContextSubcategory.WORKING, 2),
    STUDYING(ContextCategory.OCCASION, ContextSubcategory.STUDYING, 1),
    FINISH_STUDYING(ContextCategory.OCCASION, ContextSubcategory.STUDYING, 2),
    /**
     * Listed before PRESENCE although ONLINE_SHOPPING's number is 12, so ordinal() and code follow
     * separate orders; reordering constants changes ordinals but no codes.
     */
    ONLINE_SHOPPING(ContextCategory.OCCASION, ContextSubcategory.ONLINE_SHOPPING, 1),
    FINISH_ONLINE_SHOPPING(ContextCategory.OCCASION, ContextSubcategory.ONLINE_SHOPPING, 2),
    /**
     * PRESENCE is subcategory 10, giving "O.10.1" to "O.10.3"; two-digit subcategory numbers make
     * codes vary in length.
     */
    HOME_IN(ContextCategory.OCCASION, ContextSubcategory.PRESENCE, 1),
    HOME_OUT(ContextCategory.OCCASION, ContextSubcategory.PRESENCE, 2),
    UNAVAILABLE(ContextCategory.OCCASION, ContextSubcategory.PRESENCE, 3),
    EXERCISING(ContextCategory.OCCASION, ContextSubcategory.EXERCISING, 1),
    FINISH_EXERCISING(ContextCategory.OCCASION, ContextSubcategory.EXERCISING, 2),
    EATING(ContextCategory.OCCASION, ContextSubcategory.EATING, 1),
    FINISH_EATING(ContextCategory.OCCASION, ContextSubcategory.EATING, 2),
    COOKING(ContextCategory.OCCASION, ContextSubcategory.COOKING, 1),
    FINISH_COOKING(ContextCategory.OCCASION, ContextSubcategory.COOKING, 2),
    WATCHING_SPORTS(ContextCategory.OCCASION, ContextSubcategory.WATCHING_SPORTS, 1),
    FINISH_WATCHING_SPORTS(ContextCategory.OCCASION, ContextSubcategory.WATCHING_SPORTS, 2),
    GARDENING(ContextCategory.OCCASION, ContextSubcategory.GARDENING, 1),
    FINISH_GARDENING(ContextCategory.OCCASION, ContextSubcategory.GARDENING, 2),
    CARING_PETS(ContextCategory.OCCASION, ContextSubcategory.CARING_PETS, 1),
    FINISH_CARING_PETS(ContextCategory.OCCASION, ContextSubcategory.CARING_PETS, 2),
    CARING_CHILDREN(ContextCategory.OCCASION, ContextSubcategory.CARING_CHILDREN, 1),
    FINISH_CARING_CHILDREN(ContextCategory.OCCASION, ContextSubcategory.CARING_CHILDREN, 2),
    PLAYING_GAMES(ContextCategory.OCCASION, ContextSubcategory.PLAYING_GAMES, 1),
    FINISH_PLAYING_GAMES(ContextCategory.OCCASION, ContextSubcategory.PLAYING_GAMES, 2),
    RELAXING(ContextCategory.OCCASION, ContextSubcategory.RELAXING, 1),
    FINISH_RELAXING(ContextCategory.OCCASION, ContextSubcategory.RELAXING, 2),
    /**
     * NIGHTLIFE is subcategory 24, so these are "O.24.1" and "O.24.2".
     */
    NIGHTLIFE(ContextCategory.OCCASION, ContextSubcategory.NIGHTLIFE, 1),
    FINISH_NIGHTLIFE(ContextCategory.OCCASION, ContextSubcategory.NIGHTLIFE, 2),
    /**
     * WALKING is subcategory 16, so "O.16.1" and "O.16.2", even though they are listed after
     * NIGHTLIFE.
     */
    WALKING(ContextCategory.OCCASION, ContextSubcategory.WALKING, 1),
    FINISH_WALKING(ContextCategory.OCCASION, ContextSubcategory.WALKING, 2),
    /**
     * The only member of SMOMBIE and numbered 3, giving "O.17.3"; numbers within a subcategory
     * need not start at 1 or run without gaps.
     */
    SMOMBIE(ContextCategory.OCCASION, ContextSubcategory.SMOMBIE, 3);

    /**
     * Kept as passed, not read from the subcategory, so it and getSubcategory().mCategory stay
     * equal only while constants pass matching pairs.
     */
    private final ContextCategory mCategory;
    private final ContextSubcategory mSubcategory;
    private final String mCode;

    /**
     * Concatenation turns the int into decimal text, so HOME builds "P" + "." + "1" + "." + 1,
     * giving "P.1.1". Both codeOf calls read fields set in earlier constructors, which works
     * because those enums are fully built before this one.
     */
    ContextType(ContextCategory category, ContextSubcategory subcategory, int code) {
        this.mCategory = category;
        this.mSubcategory = subcategory;
        this.mCode = ContextCategory.codeOf(category) + "." + ContextSubcategory.codeOf(subcategory) + "." + code;
    }

    /**
     * Returns the category passed at construction, so DRIVING gives OCCASION.
     */
    public final ContextCategory getCategory() {
        return this.mCategory;
    }

    /**
     * Returns the listed subcategory, so PARKING gives ContextSubcategory.DRIVING, not
     * ContextSubcategory.PARKING.
     */
    public final ContextSubcategory getSubcategory() {
        return this.mSubcategory;
    }
}
