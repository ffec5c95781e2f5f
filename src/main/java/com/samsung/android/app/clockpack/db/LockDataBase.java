package com.samsung.android.app.clockpack.db;

import lockprofile.DbHelper;

import clock.style.b0_2;

public abstract class LockDataBase extends b0_2 {

    /**
     * LockDataBase_Impl returns one shared DbHelper per database instance.
     */
    public abstract DbHelper getLockProfileDao();

}
