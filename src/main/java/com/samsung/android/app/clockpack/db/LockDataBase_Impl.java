package com.samsung.android.app.clockpack.db;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lockprofile.DbHelper;
import lockprofile.LockProfileConverters;

import v1.d_2;

import clock.style.c_2;
import clock.style.d0_2;
import clock.style.l_2;

import app.talrivio.DatabaseCallback;

public final class LockDataBase_Impl extends LockDataBase {

    public volatile DbHelper lockProfileDao;

    @Override
    public final l_2 c() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new l_2(this, hashMap, hashMap2, "lock_profiles");
    }

    @Override
    public final d_2 d(c_2 config) {
        d0_2 openHelper = new d0_2(config, new DatabaseCallback(this, 1), "8c0356ca3fb01968ea453eaf9c6caeb6", "5f68d13d80ebba1ce12edd3db31c1426");
        String str = config.c;
        Context context = config.b;
        // A null context fails fast with IllegalArgumentException before any configuration is
        // built.
        if (context != null) {
            v1.b_2 configuration = new v1.b_2(context, str, openHelper, false, false);
            return config.a.g(configuration);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final List e() {
        return Arrays.asList(new com.bumptech.glide.d_2[0]);
    }

    @Override
    public final Set f() {
        return new HashSet();
    }

    @Override
    public final Map g() {
        HashMap hashMap = new HashMap();
        // Maps DbHelper to the converter classes it needs, here only LockProfileConverters.
        hashMap.put(DbHelper.class, Arrays.asList(new Class[]{LockProfileConverters.class}));
        return hashMap;
    }

    @Override
    public final DbHelper getLockProfileDao() {
        DbHelper helper;
        // Double-checked locking: the volatile field lets this unlocked read see a fully built
        // DbHelper, so only early callers synchronize and at most one instance is created.
        if (this.lockProfileDao != null) {
            return this.lockProfileDao;
        }
        synchronized (this) {
            if (this.lockProfileDao == null) {
                this.lockProfileDao = new DbHelper(this);
            }
            helper = this.lockProfileDao;
        }
        return helper;
    }
}
