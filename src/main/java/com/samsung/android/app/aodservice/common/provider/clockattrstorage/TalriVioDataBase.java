package com.samsung.android.app.aodservice.common.provider.clockattrstorage;

import androidx.room.RoomDatabase;

/**
 * The clock-attribute database (table clock_attr); TalriVioDataBase_Impl is the concrete one.
 */
public abstract class TalriVioDataBase extends RoomDatabase {
}
