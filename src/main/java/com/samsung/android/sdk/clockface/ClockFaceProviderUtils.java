/*
 * Talks to the clock face app's content provider. It lists the clock face type codes the provider
 * reports, and it sends a vote_up call for a given type and app category. A vote is sent only for
 * codes that fall in one of the four type bands in ClockFaceConstants.
 */
package com.samsung.android.sdk.clockface;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class ClockFaceProviderUtils {
    private static final String CLOCK_FACE_LIST_URI = "content://com.samsung.android.app.clockface.provider/clock_face/clock_face_list";
    private static final String AUTHORITY_URI = "content://com.samsung.android.app.clockface.provider";
    private static final String VOTE_UP = "vote_up";

    /**
     * Reads column 0 of each row as an int. A null cursor gives an empty list, an SQLException
     * keeps the rows read so far, and the cursor is closed in every case.
     */
    public static ArrayList<Integer> getAvailableClockFaceTypes(Context context) {
        final ArrayList<Integer> clockFaceTypeList = new ArrayList<>();
        final ContentResolver resolver = context.getContentResolver();
        final Uri uri = Uri.parse(CLOCK_FACE_LIST_URI);
        final Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        clockFaceTypeList.add(cursor.getInt(0));
                        cursor.moveToNext();
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return clockFaceTypeList;
    }

    private static boolean isClockFaceType(int clockFaceType){
        // Integer division rounds the code down to its 10000 band. For example, 70012 becomes
        // 70000 and matches analog, while 50000 matches no band and returns false.
        switch ((clockFaceType / 10000) * 10000){
            case ClockFaceConstants.TYPE_FACE_CLOCK_CUSTOM:
            case ClockFaceConstants.TYPE_FACE_CLOCK_ANALOG:
            case ClockFaceConstants.TYPE_FACE_CLOCK_LETTER:
            case ClockFaceConstants.TYPE_FACE_CLOCK_DIGITAL:
                return true;
            default:
                return false;
        }
    }
    /**
     * Puts the type under the key type and the category under the key category, then passes them
     * to the provider's vote_up method. Codes outside the bands return before any call is made.
     */
    public static void voteUpClockFace(Context context, int clockFaceType, int appCategory) {
        if (!isClockFaceType(clockFaceType)) { return; }
        final Bundle bundle = new Bundle();
        bundle.putInt("type", clockFaceType);
        bundle.putInt("category", appCategory);

        final ContentResolver resolver = context.getContentResolver();
        final Uri uri = Uri.parse(AUTHORITY_URI);
        resolver.call(uri, VOTE_UP, null, bundle);
    }
}
