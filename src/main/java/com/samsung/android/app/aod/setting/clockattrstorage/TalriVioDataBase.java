package com.samsung.android.app.aod.setting.clockattrstorage;

import database.DatabaseBase;

/**
 * Abstract database type; TalriVioDataBase_Impl is the concrete subclass.
 */
public abstract class TalriVioDataBase extends DatabaseBase {
}
