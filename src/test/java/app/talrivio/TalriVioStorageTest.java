/*
 * Registers the clock-attribute provider under its plain authority and under a "0@"-prefixed one.
 * It writes sub-screen attributes through one TalriVioStorage and reads them back with a fresh
 * instance after save. Attributes are addressed by a name and an int, 3 or 4 here. getAttribute
 * returns the caller's default when nothing is stored for that pair.
 */
package app.talrivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.palette2.PaletteControllerImpl;

import com.samsung.android.app.aodservice.common.provider.clockattrstorage.ClockAttrProvider;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** Clock attributes of the sub screen, kept in the always-on service app's clock-attribute provider. */
@RunWith(RobolectricTestRunner.class)
public class TalriVioStorageTest {

    @Test
    public void savedAttributesAreReadBackByTheNextStorage() {
        Context context = RuntimeEnvironment.getApplication();
        ClockAttrProvider provider = Robolectric.setupContentProvider(ClockAttrProvider.class, ClockAttrProvider.AUTHORITY);
        // Android finds a provider by its authority less the user id in front; Robolectric takes the name whole.
        ShadowContentResolver.registerProviderInternal("0@" + ClockAttrProvider.AUTHORITY, provider);
        TalriVioStorage storage = new TalriVioStorage(context, Category.SUB_UI);
        // load must run before attributes are read; the LOCK_SCREEN storage at the end is never
        // loaded.
        storage.load(false);
        // The expected default is the palette controller's sub-screen default index, as a string.
        String defaultPalette = String.valueOf(PaletteControllerImpl.getInstance(context).getDefaultPaletteIndex(PaletteCode.PALETTE_SUB));
        assertEquals(defaultPalette, storage.getAttribute("palette_index", 3, "0"));

        // setAttribute returns whether the value changed, so writing the current default returns
        // false.
        assertFalse("the default is no change", storage.setAttribute("palette_index", 3, defaultPalette));
        assertTrue(storage.setAttribute("palette_index", 3, "7"));
        assertTrue(storage.setAttribute("background_index", 3, "2"));
        // Until save runs, the two changed values exist only in this instance.
        storage.save();

        TalriVioStorage next = new TalriVioStorage(context, Category.SUB_UI);
        // A new instance loads from the provider, so the values below prove that save wrote them
        // through.
        next.load(false);
        assertEquals("7", next.getAttribute("palette_index", 3, "0"));
        assertEquals("2", next.getAttribute("background_index", 3, "0"));
        // Index 4 was never written, so the caller's "-5" comes back.
        assertEquals("-5", next.getAttribute("background_index", 4, "-5"));
        assertEquals("a category without attributes keeps the caller's default",
                "0", new TalriVioStorage(context, Category.LOCK_SCREEN).getAttribute("palette_index", 3, "0"));
    }
}
