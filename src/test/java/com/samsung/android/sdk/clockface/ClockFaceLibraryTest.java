/*
 * Tests the clock-face SDK: request encoding, the rule set round trip, applying rules to a
 * TextView, the provider calls that vote for faces and list them, and the font variation parser.
 * Every rule goes through received(), which encodes a one-rule RuleSet and decodes it again, so
 * the assertions run on the decoded copy rather than on the object the test built.
 * FakeClockFaceApp plays the clock-face app's provider: it records each call() and answers every
 * query with the same two types.
 */
package com.samsung.android.sdk.clockface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import com.samsung.android.sdk.clockface.request.BaseRequestData;
import com.samsung.android.sdk.clockface.rule.AbsRule;
import com.samsung.android.sdk.clockface.rule.RuleSet;
import com.samsung.android.sdk.clockface.rule.ViewTextBatteryRule;
import com.samsung.android.sdk.clockface.rule.ViewPropertyRule;
import com.samsung.android.sdk.clockface.rule.ViewTextTimeRule;
import com.samsung.android.sdk.clockface.rule.action.BatteryAction;
import com.samsung.android.sdk.clockface.rule.action.TimeAction;
import com.samsung.android.sdk.clockface.utils.ClockFaceFontVariationParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClockFaceLibraryTest {

    /** The clock-face app's side, as far as these calls reach it. */
    public static class FakeClockFaceApp extends ContentProvider {
        /**
         * Static so the test can read what call() received; it outlives each test, which is why
         * the vote test clears it first.
         */
        static final List<String> calls = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores every argument and returns 60012 then 40003 in one column, the order
         * getAvailableClockFaceTypes is expected to keep.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"type"});
            c.addRow(new Object[]{60012});
            c.addRow(new Object[]{40003});
            return c;
        }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            // Records the method name and then the type and category extras, e.g.
            // "vote_up:60012/2"; an absent extra reads as 0.
            calls.add(method + ":" + extras.getInt("type") + "/" + extras.getInt("category"));
            return null;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void requestSurvivesEncodingAndDecoding() {
        // Encodes a request and decodes it from the string; only the base fields are compared, and
        // the battery part comes back null for this request.
        String encoded = new ClockFaceRequest(60012, 2, 1, 0, 5).getEncodedData();
        BaseRequestData base = new ClockFaceRequest(encoded).getBaseRequestData();
        assertEquals(60012, base.getClockFaceType());
        assertEquals(2, base.getCategory());
        assertNull(new ClockFaceRequest(encoded).getBatteryRequestData());
    }

    /** The rule as the clock-face app sends it and this app decodes it, with the text view it applies to. */
    private static AbsRule received(AbsRule sent, TextView view) {
        // One-rule set, so index 0 after decoding is the rule that was sent.
        RuleSet rules = new RuleSet();
        rules.addRule(sent);
        // Id 7 matches the view id every rule in these tests targets.
        view.setId(7);
        return new RuleSet(rules.getEncodedData()).getRules().get(0);
    }

    private static TimeAction.DateTimeInfo at(String hour, String minute) {
        // Date, seconds and zone are fixed, so only hour and minute vary; the full time is hour,
        // ":" and minute, e.g. "10:05".
        return new TimeAction.DateTimeInfo("Mon;12;Jan", "", hour + ":" + minute, hour, minute, "", ":", "00", 0, "UTC", false);
    }

    @Test
    public void timeRulesShowTheirTextOrDeclineWithoutAFormatType() {
        String[] minutes = new String[60];
        // Sixty entries, one per minute, all empty except index 5, so minute "05" selects "five
        // past".
        Arrays.fill(minutes, "");
        minutes[5] = "five past";
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        ViewTextTimeRule rule = (ViewTextTimeRule) received(new ViewTextTimeRule(7, TimeAction.TimeFormatType.Min, minutes), view);
        rule.setDateTimeInfo(at("10", "05"));
        assertTrue(rule.apply(view));
        assertEquals("five past", view.getText().toString());

        // Two hand-written rules for view 7 that carry no format type, one of them with a time
        // text; each must refuse to apply even with a time set.
        for (AbsRule untyped : new RuleSet("{\"rule_set\":[{\"RuleName\":\"ViewTimeRule\",\"viewID\":7},"
                + "{\"RuleName\":\"ViewTextTimeRule\",\"viewID\":7,\"timeTexts\":\"one\"}]}").getRules()) {
            ((TimeAction) untyped).setDateTimeInfo(at("10", "05"));
            assertFalse(untyped.apply(view));
        }
    }

    @Test
    public void aPropertyRuleTurnsItsView() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The rotation of 30 degrees survives encoding and decoding and is set on the view.
        assertTrue(received(new ViewPropertyRule(7).setRotation(30f), view).apply(view));
        assertEquals(30f, view.getRotation(), 0f);
    }

    @Test
    public void aChargingTimeRoundsToTheNearestMinute() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        AbsRule rule = received(new ViewTextBatteryRule(BatteryAction.BatteryTextType.CHARGING_TIME, 7), view);
        ((BatteryAction) rule).setCurrentBatteryInfo(BatteryManager.BATTERY_STATUS_CHARGING,
                BatteryManager.BATTERY_PLUGGED_AC, 90, 100_000L, 0);
        // Taking 100_000 as milliseconds, 1 min 40 s rounds to the nearest minute, 2, which is the
        // number the text shows.
        assertTrue(rule.apply(view));
        assertEquals("(2 min until fully charged)", view.getText().toString());
    }

    @Test
    public void votesGoToTheClockFaceAppOnlyForClockFaceTypes() {
        FakeClockFaceApp.calls.clear();
        // Registered under the clock-face app's provider authority so the utility's calls and
        // queries reach the fake.
        Robolectric.setupContentProvider(FakeClockFaceApp.class, "com.samsung.android.app.clockface.provider");
        ClockFaceProviderUtils.voteUpClockFace(RuntimeEnvironment.getApplication(), 60012, 2);
        // Type 123 produces no call, so only the 60012 vote is recorded.
        ClockFaceProviderUtils.voteUpClockFace(RuntimeEnvironment.getApplication(), 123, 2);
        assertEquals(Arrays.asList("vote_up:60012/2"), FakeClockFaceApp.calls);
        assertEquals(Arrays.asList(60012, 40003),
                ClockFaceProviderUtils.getAvailableClockFaceTypes(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void fontVariationsSkipShortItems() {
        List<ClockFaceFontInfo.Variation> variations =
                ClockFaceFontVariationParser.getVariations("wght,100,900,9;wdth,50;ital,0,1,2");
        assertEquals(2, variations.size());
        // The second and third fields print as floats, "0.0" and "1.0", while the last prints as
        // "2".
        assertEquals("ital,0.0,1.0,2", ClockFaceFontVariationParser.variationToString(variations.get(1)));
    }
}
