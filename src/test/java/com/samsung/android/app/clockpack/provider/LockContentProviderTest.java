package com.samsung.android.app.clockpack.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.clock.widget.ClockInfoManager;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velmeria.LockScreenSettingData;

@RunWith(RobolectricTestRunner.class)
public class LockContentProviderTest {

    private static final Uri LOCK_CLOCK_TYPE =
            Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type");

    private static int queryType(ContentResolver resolver) {
        try (Cursor c = resolver.query(LOCK_CLOCK_TYPE, null, null, null, null)) {
            assertNotNull(c);
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return Integer.parseInt(c.getString(c.getColumnIndexOrThrow("CONTENT_TYPE")));
        }
    }

    @Test
    public void lockClockTypeReadsTheStoredTypeAndAnUpdateIsReadBack() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        LockScreenSettingData stored = new LockScreenSettingData(RuntimeEnvironment.getApplication());
        stored.loadData();
        int current = (Integer) stored.selectedClockType.get();
        assertEquals(current, queryType(resolver));

        ClockInfoManager manager = ClockInfoManager.getInstance(RuntimeEnvironment.getApplication());
        int other = -1;
        for (Object o : manager.getClockInfoList(Category.LOCK_SCREEN)) {
            ClockInfo info = (ClockInfo) o;
            int type = info.getClockType();
            int group = info.getClockGroup();
            if (type != current && group != 7 && group != 10 && type != 7 && type != 50010 && type != 50013
                    && !manager.isAvailableForPackage(type)) {
                other = type;
                break;
            }
        }
        assertTrue("no other lock clock type available", other != -1);

        ContentValues values = new ContentValues();
        values.put("lock_clock_type", other);
        resolver.update(LOCK_CLOCK_TYPE, values, null, null);

        assertEquals(other, queryType(resolver));
    }
}
