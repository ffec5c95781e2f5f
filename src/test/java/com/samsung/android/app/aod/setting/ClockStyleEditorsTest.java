package com.samsung.android.app.aod.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.clockpack.plugins.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClockStyleEditorsTest {
    private static final Uri LOCK_CLOCK_TYPE =
            Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type");

    @Test
    public void chooserStartsTheLockScreenEditorAndFinishes() {
        Activity chooser = Robolectric.buildActivity(ClockPackChooserActivity.class).setup().get();

        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenClockStyleSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Category.LOCK_SCREEN, started.getSerializableExtra("Category"));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void lockEditorStoresTheChosenClockThatTheProviderThenReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LockScreenClockStyleSettingActivity editor =
                Robolectric.buildActivity(LockScreenClockStyleSettingActivity.class).setup().get();
        assertEquals(2, editor.clockState.clockInfo.getClockType());

        shown(editor, "Typographic digital clock").performClick();
        editor.findViewById(com.samsung.android.app.clockpack.R.id.clockstyle_apply_button).performClick();
        ShadowLooper.idleMainLooper();

        try (Cursor row = app.getContentResolver().query(LOCK_CLOCK_TYPE, null, null, null, null)) {
            row.moveToFirst();
            assertEquals("9", row.getString(row.getColumnIndexOrThrow("CONTENT_TYPE")));
        }
    }

    /** The view the screen shows with that description, once its thumbnails (made off the main thread) are bound. */
    static View shown(Activity activity, String description) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2340);
            View view = find(root, description);
            if (view != null) {
                return view;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the screen shows no " + description);
    }

    private static View find(View view, String description) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (description.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
