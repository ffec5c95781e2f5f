/*
 * Builds one list of TpoContext values, drawn from each Tpo category, once at class
 * initialization, and exposes it through getAllTpo. The list order follows the order of the
 * addSpread calls, so values stay grouped by category, with Unknown first and Smombie last.
 */
package com.samsung.android.rubin.sdk.common;

import kotlin.jvm.internal.SpreadBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

public final class TpoKt {
    /**
     * Assigned only in the static block below and never reassigned, so every getAllTpo call
     * returns this same list.
     */
    private static final List<TpoContext> allTpo;

    // Collects the contexts of every Tpo category into one list
    static {
        // The starting size of 0 is only a capacity, because each addSpread call appends a whole
        // array and grows the builder.
        SpreadBuilder builder = new SpreadBuilder(0);
        builder.addSpread(Tpo.Unknown.values());
        builder.addSpread(Tpo.SleepTime.values());
        builder.addSpread(Tpo.CommutingTime.values());
        builder.addSpread(Tpo.UpcomingEvent.values());
        builder.addSpread(Tpo.CurrentPlace.values());
        builder.addSpread(Tpo.DailyLiving.values());
        builder.addSpread(Tpo.CountryInfo.values());
        builder.addSpread(Tpo.ExercisePlace.values());
        builder.addSpread(Tpo.DestinationPrediction.values());
        builder.addSpread(Tpo.Driving.values());
        builder.addSpread(Tpo.Transporting.values());
        builder.addSpread(Tpo.Commuting.values());
        builder.addSpread(Tpo.Wakeup.values());
        builder.addSpread(Tpo.Trip.values());
        builder.addSpread(Tpo.Refreshing.values());
        builder.addSpread(Tpo.MusicListening.values());
        builder.addSpread(Tpo.Working.values());
        builder.addSpread(Tpo.Studying.values());
        builder.addSpread(Tpo.OnlineShopping.values());
        builder.addSpread(Tpo.Presence.values());
        builder.addSpread(Tpo.Exercising.values());
        builder.addSpread(Tpo.Eating.values());
        builder.addSpread(Tpo.Cooking.values());
        builder.addSpread(Tpo.WatchingSport.values());
        builder.addSpread(Tpo.Gardening.values());
        builder.addSpread(Tpo.CaringPets.values());
        builder.addSpread(Tpo.CaringChildren.values());
        builder.addSpread(Tpo.PlayingGames.values());
        builder.addSpread(Tpo.Relaxing.values());
        builder.addSpread(Tpo.Nightlife.values());
        builder.addSpread(Tpo.Walking.values());
        builder.addSpread(Tpo.Smombie.values());
        // The array is sized to the builder's final count so that toArray fills it exactly.
        TpoContext[] contexts = new TpoContext[builder.size()];
        // asList presents the filled array as a List, whose order is the order of the addSpread
        // calls above.
        allTpo = ArraysKt.asList((TpoContext[]) builder.toArray(contexts));
    }

    public static final List<TpoContext> getAllTpo() {
        return allTpo;
    }
}
