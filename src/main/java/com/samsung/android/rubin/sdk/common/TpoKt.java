package com.samsung.android.rubin.sdk.common;

import app.clock.h_2;

import java.util.ArrayList;
import java.util.List;

import app.talrivio.a_2;

/**
 * Holds one flat list of the contexts from every Tpo category, built once when the class loads.
 */
public final class TpoKt {
    private static final List<TpoContext> allTpo;

    // Collects the contexts of every Tpo category into one list
    static {
        h_2 builder = new h_2((Object) null);
        // List order follows call order: Unknown's contexts come first and Smombie's last, each
        // category in its own enum order.
        builder.e(Tpo.Unknown.values());
        builder.e(Tpo.SleepTime.values());
        builder.e(Tpo.CommutingTime.values());
        builder.e(Tpo.UpcomingEvent.values());
        builder.e(Tpo.CurrentPlace.values());
        builder.e(Tpo.DailyLiving.values());
        builder.e(Tpo.CountryInfo.values());
        builder.e(Tpo.ExercisePlace.values());
        builder.e(Tpo.DestinationPrediction.values());
        builder.e(Tpo.Driving.values());
        builder.e(Tpo.Transporting.values());
        builder.e(Tpo.Commuting.values());
        builder.e(Tpo.Wakeup.values());
        builder.e(Tpo.Trip.values());
        builder.e(Tpo.Refreshing.values());
        builder.e(Tpo.MusicListening.values());
        builder.e(Tpo.Working.values());
        builder.e(Tpo.Studying.values());
        builder.e(Tpo.OnlineShopping.values());
        builder.e(Tpo.Presence.values());
        builder.e(Tpo.Exercising.values());
        builder.e(Tpo.Eating.values());
        builder.e(Tpo.Cooking.values());
        builder.e(Tpo.WatchingSport.values());
        builder.e(Tpo.Gardening.values());
        builder.e(Tpo.CaringPets.values());
        builder.e(Tpo.CaringChildren.values());
        builder.e(Tpo.PlayingGames.values());
        builder.e(Tpo.Relaxing.values());
        builder.e(Tpo.Nightlife.values());
        builder.e(Tpo.Walking.values());
        builder.e(Tpo.Smombie.values());
        // Sizing the array to the collected count lets toArray fill it in place instead of
        // allocating another.
        TpoContext[] contexts = new TpoContext[((ArrayList) builder.d).size()];
        allTpo = a_2.a0(((ArrayList) builder.d).toArray(contexts));
    }

    /**
     * Every call returns the same list instance built in the static block.
     */
    public static final List<TpoContext> getAllTpo() {
        return allTpo;
    }
}
