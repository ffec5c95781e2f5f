/*
 * Declares a Room database with one abstract accessor that subclasses implement to return a
 * DbHelper.
 */
package com.samsung.android.app.clockpack.db;

import androidx.room.RoomDatabase;

import lockprofile.DbHelper;

public abstract class LockDataBase extends RoomDatabase {

    public abstract DbHelper getLockProfileDao();

}
