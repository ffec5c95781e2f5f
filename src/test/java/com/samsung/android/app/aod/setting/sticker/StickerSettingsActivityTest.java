/*
 * Tests the sticker settings list from provider to storage. Two TypeB packages are inserted into
 * the sticker provider, and the activity's adapter lists them among other entries. One is clicked
 * to turn it off and a drag move is simulated. The stored order and state are then read back
 * through StickerModel.
 */
package com.samsung.android.app.aod.setting.sticker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.stickercenter.provider.StickerCenterProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import aod.settings2.ItemTouchHelper;
import app.sticker.StickerModel;
import app.sticker.StickerPackageData;
import app.sticker.StickerRecyclerAdapter;
import app.sticker.StickerSettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class StickerSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Inserts one TypeB row with the given package name and title into the sticker provider.
     */
    private void stickerCenterHas(String packageName, String title) {
        ContentValues values = new ContentValues();
        values.put("PKG_NAME", packageName);
        values.put("CONTENT_NAME", title);
        values.put("TYPE", "TypeB");
        app.getContentResolver().insert(Uri.parse("content://" + StickerCenterProvider.AUTHORITY + "/sticker/TypeB"), values);
    }

    /**
     * Maps each StickerPackageData to its title, adding " (off)" when it is disabled, so order and
     * state compare as one list of strings.
     */
    private static List<String> titles(List<?> packages) {
        List<String> titles = new ArrayList<>();
        for (Object data : packages) {
            titles.add(((StickerPackageData) data).packageTitle + (((StickerPackageData) data).disabled ? " (off)" : ""));
        }
        return titles;
    }

    @Test
    public void packagesAreListedTurnedOffAndReorderedInTheTable() {
        Robolectric.setupContentProvider(StickerCenterProvider.class, StickerCenterProvider.AUTHORITY);
        stickerCenterHas("com.example.cats", "Cats");
        stickerCenterHas("com.example.dogs", "Dogs");
        StickerSettingsActivity activity = Robolectric.buildActivity(StickerSettingsActivity.class).setup().get();
        StickerSettingsFragment fragment = (StickerSettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("Sticker");
        StickerRecyclerAdapter adapter = fragment.adapter;
        // Cats and Dogs appear in insertion order between GIFs and the entries the app adds
        // itself.
        assertEquals(List.of("GIFs", "Cats", "Dogs", "AR Emoji", "Solterex"), titles(adapter.stickers));

        // Measuring and laying out the window makes the RecyclerView create view holders; without
        // layout, findViewHolderForAdapterPosition finds none.
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 2340);
        RecyclerView list = fragment.stickerList;
        // Position 1 is Cats; clicking it turns the package off.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Moving position 2 (Dogs) onto position 1 (Cats) swaps them through the adapter.
        new ItemTouchHelper(adapter).onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(1));

        // loadStickerPackages reads storage, so the expected list shows that the move and the off
        // state were saved and not just shown.
        assertEquals(List.of("GIFs", "Dogs", "Cats (off)", "AR Emoji", "Solterex"), titles(StickerModel.loadStickerPackages(false, false)));
    }
}
