package cover.faceview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.KeyEvent;

import aod.welvavik.page.PageItem;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.cover.plugin.CoverHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelvaVikContainerBaseTest {

    @After
    public void closeTheCover() {
        CoverHost.close();
    }

    @Test
    public void clearCoverPagesFollowTheWidgetOrderAndOnlyMediaVolumeAndPowerKeysPass() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "face_widgets_cover",
                "servicebox_music;servicebox_alarm");
        CoverHost host = new CoverHost(8);
        WelvaVikContainerBase container = host.frame.findViewById(R.id.cover_face_widget_container);
        List<String> pages = new ArrayList<>();
        for (Object page : container.pageList) {
            pages.add(((PageItem) page).pageParams.label);
        }
        assertEquals(Arrays.asList("servicebox_clock", "servicebox_music", "servicebox_alarm"), pages);

        assertTrue(container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
