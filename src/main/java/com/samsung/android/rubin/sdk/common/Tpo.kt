/*
 * Groups ContextType values into small enum families, and each constant is tied to exactly one
 * ContextType by overriding contractTpoContext. The outer class Tpo holds no state or methods and
 * acts only as a namespace, so code names a value as Tpo.Driving.PARKING and reads its ContextType
 * from contractTpoContext. Every family implements TpoContext, so a caller can hold any constant
 * under that one type and still get its ContextType back. No two constants in the file point at
 * the same ContextType, and each points at the entry whose name matches its own.
 */
package com.samsung.android.rubin.sdk.common

import app.context.ContextType

/**
 * Nested enums in Kotlin are not inner classes, so none of them needs a Tpo instance, and
 * constructing Tpo gives an empty object with nothing to read.
 */
class Tpo {
    /**
     * This family has one constant, mapped to ContextType.UNKNOWN, which is a different entry from
     * the ContextType.UNKNOWN_PLACE used by CurrentPlace.UNKNOWN_PLACE.
     */
    enum class Unknown : TpoContext {
        UNKNOWN {
            // Because each constant has its own body, it is an anonymous subclass of its enum, so
            // javaClass on UNKNOWN is not Tpo.Unknown; compare by the enum's declaring class
            // instead. The property type is inferred from ContextType.UNKNOWN and must fit the
            // type TpoContext declares for contractTpoContext, or the override will not compile.
            override val contractTpoContext = ContextType.UNKNOWN
        }
    }

    /**
     * The three sleep phases are declared in the order named, and values(), ordinal and compareTo
     * follow that order, so PROBABLY_ASLEEP has ordinal 1 and sorts after BEFORE_BEDTIME.
     */
    enum class SleepTime : TpoContext {
        BEFORE_BEDTIME {
            override val contractTpoContext = ContextType.BEFORE_BEDTIME
        },
        PROBABLY_ASLEEP {
            override val contractTpoContext = ContextType.PROBABLY_ASLEEP
        },
        BEFORE_WAKEUP_TIME {
            override val contractTpoContext = ContextType.BEFORE_WAKEUP_TIME
        }
    }

    /**
     * These are the before-commute states for work, school and home; the commute itself and its
     * end are separate constants in Commuting and map to different ContextType entries.
     */
    enum class CommutingTime : TpoContext {
        BEFORE_COMMUTING_TO_WORK_TIME {
            override val contractTpoContext = ContextType.BEFORE_COMMUTING_TO_WORK_TIME
        },
        BEFORE_COMMUTING_TO_SCHOOL_TIME {
            override val contractTpoContext = ContextType.BEFORE_COMMUTING_TO_SCHOOL_TIME
        },
        BEFORE_COMMUTING_TO_HOME_TIME {
            override val contractTpoContext = ContextType.BEFORE_COMMUTING_TO_HOME_TIME
        }
    }

    /**
     * This is the largest family, and every constant ends in _TIME to match its ContextType entry.
     * valueOf matches names exactly, so Tpo.UpcomingEvent.valueOf("BIRTHDAY_TIME") returns
     * BIRTHDAY_TIME, while valueOf("BIRTHDAY") throws IllegalArgumentException.
     */
    enum class UpcomingEvent : TpoContext {
        MEAL_TIME {
            override val contractTpoContext = ContextType.MEAL_TIME
        },
        MEETING_TIME {
            override val contractTpoContext = ContextType.MEETING_TIME
        },
        EXERCISE_TIME {
            override val contractTpoContext = ContextType.EXERCISE_TIME
        },
        /**
         * WATCHINGMOVIE_TIME and WATCHINGSHOW_TIME have no underscore between the words, unlike
         * WATCHING_SPORTS in WatchingSport, so string lookups must use each spelling exactly as
         * declared.
         */
        WATCHINGMOVIE_TIME {
            override val contractTpoContext = ContextType.WATCHINGMOVIE_TIME
        },
        WATCHINGSHOW_TIME {
            override val contractTpoContext = ContextType.WATCHINGSHOW_TIME
        },
        NIGHTLIFE_TIME {
            override val contractTpoContext = ContextType.NIGHTLIFE_TIME
        },
        INSTITUTE_TIME {
            override val contractTpoContext = ContextType.INSTITUTE_TIME
        },
        SHOPPING_TIME {
            override val contractTpoContext = ContextType.SHOPPING_TIME
        },
        HOSPITAL_TIME {
            override val contractTpoContext = ContextType.HOSPITAL_TIME
        },
        YEARENDPARTY_TIME {
            override val contractTpoContext = ContextType.YEARENDPARTY_TIME
        },
        REUNIONDAY_TIME {
            override val contractTpoContext = ContextType.REUNIONDAY_TIME
        },
        WEDDINGANNIVERSARY_TIME {
            override val contractTpoContext = ContextType.WEDDINGANNIVERSARY_TIME
        },
        TRIP_TIME {
            override val contractTpoContext = ContextType.TRIP_TIME
        },
        BIRTHDAY_TIME {
            override val contractTpoContext = ContextType.BIRTHDAY_TIME
        },
        BIZTRIP_TIME {
            override val contractTpoContext = ContextType.BIZTRIP_TIME
        },
        MARRIAGE_TIME {
            override val contractTpoContext = ContextType.MARRIAGE_TIME
        },
        SCHOOLENTRANCE_TIME {
            override val contractTpoContext = ContextType.SCHOOLENTRANCE_TIME
        },
        PROM_TIME {
            override val contractTpoContext = ContextType.PROM_TIME
        },
        GRADUATION_TIME {
            override val contractTpoContext = ContextType.GRADUATION_TIME
        },
        MOVINGHOME_TIME {
            override val contractTpoContext = ContextType.MOVINGHOME_TIME
        },
        BABYBIRTH_TIME {
            override val contractTpoContext = ContextType.BABYBIRTH_TIME
        },
        RESIGNATION_TIME {
            override val contractTpoContext = ContextType.RESIGNATION_TIME
        },
        /**
         * Kotlin allows the trailing comma after the last constant, and it adds no entry.
         */
        GETAJOB_TIME {
            override val contractTpoContext = ContextType.GETAJOB_TIME
        },
    }

    /**
     * NEAR_HOME, NEAR_WORK, NEAR_SCHOOL and OUT_AND_ABOUT are constants of their own, so a check
     * for HOME does not match NEAR_HOME.
     */
    enum class CurrentPlace : TpoContext {
        HOME {
            override val contractTpoContext = ContextType.HOME
        },
        WORK {
            override val contractTpoContext = ContextType.WORK
        },
        SCHOOL {
            override val contractTpoContext = ContextType.SCHOOL
        },
        CAR {
            override val contractTpoContext = ContextType.CAR
        },
        USER_DEFINED_PLACE {
            override val contractTpoContext = ContextType.USER_DEFINED_PLACE
        },
        FREQUENTLY_VISITED_PLACE {
            override val contractTpoContext = ContextType.FREQUENTLY_VISITED_PLACE
        },
        NEAR_HOME {
            override val contractTpoContext = ContextType.NEAR_HOME
        },
        NEAR_WORK {
            override val contractTpoContext = ContextType.NEAR_WORK
        },
        NEAR_SCHOOL {
            override val contractTpoContext = ContextType.NEAR_SCHOOL
        },
        OUT_AND_ABOUT {
            override val contractTpoContext = ContextType.OUT_AND_ABOUT
        },
        UNKNOWN_PLACE {
            override val contractTpoContext = ContextType.UNKNOWN_PLACE
        },
        /**
         * LOCATION_OFF is declared last, so its ordinal is 11, counting from HOME at 0.
         */
        LOCATION_OFF {
            override val contractTpoContext = ContextType.LOCATION_OFF
        }
    }
    /**
     * This family holds only two opposite states and has no constant for an area that cannot be
     * determined.
     */
    enum class DailyLiving : TpoContext {
        DAILY_LIVING_AREA {
            override val contractTpoContext = ContextType.DAILY_LIVING_AREA
        },
        UNUSUAL_AREA {
            override val contractTpoContext = ContextType.UNUSUAL_AREA
        }
    }

    /**
     * HOME_COUNTRY is unrelated to CurrentPlace.HOME, and each maps to its own ContextType entry.
     */
    enum class CountryInfo : TpoContext {
        HOME_COUNTRY {
            override val contractTpoContext = ContextType.HOME_COUNTRY
        },
        FOREIGN_COUNTRY {
            override val contractTpoContext = ContextType.FOREIGN_COUNTRY
        }
    }

    /**
     * IN and OUT are suffixes on one base name: EXERCISED_PLACE_IN has ordinal 0 and
     * EXERCISED_PLACE_OUT has ordinal 1.
     */
    enum class ExercisePlace : TpoContext {
        EXERCISED_PLACE_IN {
            override val contractTpoContext = ContextType.EXERCISED_PLACE_IN
        },
        EXERCISED_PLACE_OUT {
            override val contractTpoContext = ContextType.EXERCISED_PLACE_OUT
        }
    }

    /**
     * One start state, HEADING_TO, is followed by two end states, FINISH_HEADING and
     * CANCELED_HEADING.
     */
    enum class DestinationPrediction : TpoContext {
        HEADING_TO {
            override val contractTpoContext = ContextType.HEADING_TO
        },
        FINISH_HEADING {
            override val contractTpoContext = ContextType.FINISH_HEADING
        },
        /**
         * CANCELED is spelled with one L here, while Commuting and Trip use CANCELLED, so
         * Tpo.DestinationPrediction.valueOf("CANCELLED_HEADING") throws.
         */
        CANCELED_HEADING {
            override val contractTpoContext = ContextType.CANCELED_HEADING
        }
    }

    /**
     * The four driving phases follow declaration order: BEFORE_DRIVING 0, DRIVING 1,
     * FINISH_DRIVING 2, PARKING 3. compareTo and values() use that order.
     */
    enum class Driving : TpoContext {
        BEFORE_DRIVING {
            override val contractTpoContext = ContextType.BEFORE_DRIVING
        },
        DRIVING {
            override val contractTpoContext = ContextType.DRIVING
        },
        FINISH_DRIVING {
            override val contractTpoContext = ContextType.FINISH_DRIVING
        },
        PARKING {
            override val contractTpoContext = ContextType.PARKING
        }
    }

    /**
     * This family has only an active state and a FINISH_ state, with no before or cancelled
     * constant like those in Driving or Commuting.
     */
    enum class Transporting : TpoContext {
        TRANSPORTING {
            override val contractTpoContext = ContextType.TRANSPORTING
        },
        FINISH_TRANSPORTING {
            override val contractTpoContext = ContextType.FINISH_TRANSPORTING
        }
    }

    /**
     * COMMUTING_TO_WORK here and CommutingTime.BEFORE_COMMUTING_TO_WORK_TIME map to different
     * ContextType entries. CANCELLED_COMMUTING is a fifth state beside FINISH_COMMUTING.
     */
    enum class Commuting : TpoContext {
        COMMUTING_TO_WORK {
            override val contractTpoContext = ContextType.COMMUTING_TO_WORK
        },
        COMMUTING_TO_SCHOOL {
            override val contractTpoContext = ContextType.COMMUTING_TO_SCHOOL
        },
        COMMUTING_TO_HOME {
            override val contractTpoContext = ContextType.COMMUTING_TO_HOME
        },
        FINISH_COMMUTING {
            override val contractTpoContext = ContextType.FINISH_COMMUTING
        },
        CANCELLED_COMMUTING {
            override val contractTpoContext = ContextType.CANCELLED_COMMUTING
        }
    }

    /**
     * WAKEUP, ASLEEP and AWAKE are three separate entries, and SleepTime.PROBABLY_ASLEEP maps to
     * yet another ContextType.
     */
    enum class Wakeup : TpoContext {
        WAKEUP {
            override val contractTpoContext = ContextType.WAKEUP
        },
        ASLEEP {
            override val contractTpoContext = ContextType.ASLEEP
        },
        AWAKE {
            override val contractTpoContext = ContextType.AWAKE
        }
    }

    /**
     * ON_TRIP is the active state here, and it differs from UpcomingEvent.TRIP_TIME and
     * UpcomingEvent.BIZTRIP_TIME, which map to their own entries.
     */
    enum class Trip : TpoContext {
        ON_TRIP {
            override val contractTpoContext = ContextType.ON_TRIP
        },
        FINISH_TRIP {
            override val contractTpoContext = ContextType.FINISH_TRIP
        },
        CANCELLED_TRIP {
            // As in UpcomingEvent, the trailing comma after CANCELLED_TRIP adds nothing.
            override val contractTpoContext = ContextType.CANCELLED_TRIP
        },
    }

    /**
     * From here through Walking, every family except Presence pairs an active constant with a
     * FINISH_ constant of the same base name. For example,
     * Refreshing.FINISH_REFRESHING.contractTpoContext is ContextType.FINISH_REFRESHING.
     */
    enum class Refreshing : TpoContext {
        REFRESHING {
            override val contractTpoContext = ContextType.REFRESHING
        },
        FINISH_REFRESHING {
            override val contractTpoContext = ContextType.FINISH_REFRESHING
        }
    }

    /**
     * MUSIC_LISTENING has ordinal 0 and FINISH_MUSIC_LISTENING has ordinal 1, the same layout as
     * every two-state activity family.
     */
    enum class MusicListening : TpoContext {
        MUSIC_LISTENING {
            override val contractTpoContext = ContextType.MUSIC_LISTENING
        },
        FINISH_MUSIC_LISTENING {
            override val contractTpoContext = ContextType.FINISH_MUSIC_LISTENING
        }
    }

    enum class Working : TpoContext {
        WORKING {
            override val contractTpoContext = ContextType.WORKING
        },
        FINISH_WORKING {
            override val contractTpoContext = ContextType.FINISH_WORKING
        }
    }

    enum class Studying : TpoContext {
        STUDYING {
            override val contractTpoContext = ContextType.STUDYING
        },
        FINISH_STUDYING {
            override val contractTpoContext = ContextType.FINISH_STUDYING
        }
    }

    enum class OnlineShopping : TpoContext {
        ONLINE_SHOPPING {
            override val contractTpoContext = ContextType.ONLINE_SHOPPING
        },
        FINISH_ONLINE_SHOPPING {
            override val contractTpoContext = ContextType.FINISH_ONLINE_SHOPPING
        }
    }

    /**
     * Presence breaks the active-and-finish pattern with three states, one of them UNAVAILABLE,
     * and it has no FINISH_ entry.
     */
    enum class Presence : TpoContext {
        HOME_IN {
            override val contractTpoContext = ContextType.HOME_IN
        },
        HOME_OUT {
            override val contractTpoContext = ContextType.HOME_OUT
        },
        UNAVAILABLE {
            override val contractTpoContext = ContextType.UNAVAILABLE
        }
    }

    /**
     * This family maps to EXERCISING and FINISH_EXERCISING, entries separate from both
     * ExercisePlace and UpcomingEvent.EXERCISE_TIME.
     */
    enum class Exercising: TpoContext{
        EXERCISING {
            override val contractTpoContext = ContextType.EXERCISING
        },
        FINISH_EXERCISING {
            override val contractTpoContext = ContextType.FINISH_EXERCISING
        }
    }

    enum class Eating : TpoContext {
        EATING {
            override val contractTpoContext = ContextType.EATING
        },
        FINISH_EATING {
            override val contractTpoContext = ContextType.FINISH_EATING
        }
    }

    enum class Cooking : TpoContext {
        COOKING {
            override val contractTpoContext = ContextType.COOKING
        },
        FINISH_COOKING {
            override val contractTpoContext = ContextType.FINISH_COOKING
        }
    }

    /**
     * The enum name is singular while its constants use the plural WATCHING_SPORTS, so lookups
     * must use the constant names exactly as declared.
     */
    enum class WatchingSport : TpoContext {
        WATCHING_SPORTS {
            override val contractTpoContext = ContextType.WATCHING_SPORTS
        },
        FINISH_WATCHING_SPORTS {
            override val contractTpoContext = ContextType.FINISH_WATCHING_SPORTS
        }
    }

    enum class Gardening : TpoContext {
        GARDENING {
            override val contractTpoContext = ContextType.GARDENING
        },
        FINISH_GARDENING {
            override val contractTpoContext = ContextType.FINISH_GARDENING
        }
    }

    enum class CaringPets : TpoContext {
        CARING_PETS {
            override val contractTpoContext = ContextType.CARING_PETS
        },
        FINISH_CARING_PETS {
            override val contractTpoContext = ContextType.FINISH_CARING_PETS
        }
    }

    enum class CaringChildren : TpoContext {
        CARING_CHILDREN {
            override val contractTpoContext = ContextType.CARING_CHILDREN
        },
        FINISH_CARING_CHILDREN {
            override val contractTpoContext = ContextType.FINISH_CARING_CHILDREN
        }
    }

    enum class PlayingGames : TpoContext {
        PLAYING_GAMES {
            override val contractTpoContext = ContextType.PLAYING_GAMES
        },
        FINISH_PLAYING_GAMES {
            override val contractTpoContext = ContextType.FINISH_PLAYING_GAMES
        }
    }

    enum class Relaxing : TpoContext {
        RELAXING {
            override val contractTpoContext = ContextType.RELAXING
        },
        FINISH_RELAXING {
            override val contractTpoContext = ContextType.FINISH_RELAXING
        }
    }

    /**
     * NIGHTLIFE here and UpcomingEvent.NIGHTLIFE_TIME map to two different ContextType entries.
     */
    enum class Nightlife: TpoContext{
        NIGHTLIFE {
            override val contractTpoContext = ContextType.NIGHTLIFE
        },
        FINISH_NIGHTLIFE {
            override val contractTpoContext = ContextType.FINISH_NIGHTLIFE
        }
    }

    enum class Walking : TpoContext{
        WALKING {
            override val contractTpoContext = ContextType.WALKING
        },
        FINISH_WALKING {
            override val contractTpoContext = ContextType.FINISH_WALKING
        }
    }

    /**
     * Like Unknown, this family has a single constant with no FINISH_ counterpart, so values()
     * returns a one-element array and SMOMBIE has ordinal 0.
     */
    enum class Smombie : TpoContext{
        SMOMBIE{
            override val contractTpoContext = ContextType.SMOMBIE
        }
    }
}
