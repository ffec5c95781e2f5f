/*
 * Builds the database for "clock_attr": a change tracker with empty maps, and a support database
 * made by the config's factory. It also reports no migrations, an empty spec set, and a converter
 * map with one entry whose list is empty.
 */
package com.samsung.android.app.aod.setting.clockattrstorage;

import android.content.Context;

import clockattrdb.AutoMigrationSpec;
import clockattrdb.DatabaseCallback;

import com.bumptech.glide.e_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import database.DatabaseConfig;
import database.DatabaseInitConfig;
import database.InvalidationTracker;

import sqlite.SupportDatabase;

public final class TalriVioDataBase_Impl extends TalriVioDataBase {
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "clock_attr");
    }

    @Override
    public final SupportDatabase createSupportDatabase(DatabaseInitConfig databaseInitConfig) {
        DatabaseCallback databaseCallback = new DatabaseCallback(this, 0);
        // The config joins the caller's init config with this database's callback and two fixed
        // strings.
        DatabaseConfig databaseConfig = new DatabaseConfig(databaseInitConfig, databaseCallback, "db17b4c1822f2186d6848e899a2b5b7e", "4671bc6cfa4620f3ddecf77e27315eb9");
        String str = databaseInitConfig.name;
        Context context = databaseInitConfig.context;
        // A null context throws before the factory is called, so no support database is created.
        if (context != null) {
            return databaseInitConfig.factory.create(new sqlite.SupportDatabaseConfig(context, str, databaseConfig, false, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final List getMigrations() {
        // An empty array yields an empty list, so no manual migrations are offered.
        return Arrays.asList(new e_2[0]);
    }

    @Override
    public final Set getMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getTypeConverterMap() {
        HashMap hashMap = new HashMap();
        // AutoMigrationSpec maps to an empty list, so that key gets no converters.
        hashMap.put(AutoMigrationSpec.class, Collections.emptyList());
        return hashMap;
    }
}
