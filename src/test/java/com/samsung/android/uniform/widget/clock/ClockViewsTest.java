/*
 * Robolectric tests of clock views and helpers, each building its own views from inflated layouts.
 * One test parses every clock list and checks that each entry's layout inflates a view reporting
 * the listed type and that the distinct view classes add up to a fixed count. Others check palette
 * colouring and palette transition callbacks, and that an analog face has no palette item for a
 * missing hand. Further tests cover how the turned clock scales its text and which touches the hms
 * clock takes. The last ones check that asset fonts exist and that an image clock keeps an unknown
 * preload GIF path.
 */
package com.samsung.android.uniform.widget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.clock.widget.ClockInfoManager;
import app.palette2.PaletteControllerImpl;
import app.palette2.PaletteItemTransitionController;
import app.palette2.TransitionListener;
import app.util.FontType;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.widget.analogclock.AnalogClockFaceView;
import com.samsung.android.uniform.widget.analogclock.ClockComponentType;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClockViewsTest {

    @Test
    public void everyListedLayoutInflatesItsClockViewWithTheListedType() {
        Application app = RuntimeEnvironment.getApplication();
        // parseClockInfo fills the list it is given rather than returning a new one.
        ClockInfoManager manager = ClockInfoManager.getInstance(app);
        int[] lists = {R.xml.clock_lock, R.xml.clock_aod, R.xml.clock_clearcover_se300, R.xml.clock_clearsidecover_se100,
                R.xml.clock_s_view_wallet_se200, R.xml.clock_clear_camera_cover_ui_se400, R.xml.clock_sub_ui_se300, R.xml.clock_sub_launcher};
        Set<Class<?>> classes = new HashSet<>();
        for (int list : lists) {
            ArrayList<ClockInfo> infos = new ArrayList<>();
            // Every list is parsed under the lock screen category, and each must yield at least
            // one entry.
            manager.parseClockInfo(app, Category.LOCK_SCREEN, list, infos);
            assertTrue(!infos.isEmpty());
            for (ClockInfo info : infos) {
                // Inflated with no parent, so only the root view's class and type matter here.
                View view = LayoutInflater.from(app).inflate(info.getLayoutId(), null);
                // The cast fails with ClassCastException if a layout's root is not an
                // AbsClockView, which also fails the test.
                assertEquals(info.getClockType(), ((AbsClockView) view).getClockType());
                // A set counts each class once, however many lists or entries share it.
                classes.add(view.getClass());
            }
        }
        // Every clock view class of the tree but the cover's additional clock (inflated by the cover), the clock-face
        // app's two (its own list), the edge clock, whose group 6 entry this build's SUPPORT_CLOCK_GROUP_6 leaves out,
        // and the informative custom clock, as no list has a custom type (110009, template J, is a preset).
        assertEquals(39, classes.size());
    }

    @Test
    public void aPaletteItemColoursTheTimeText() {
        Application app = RuntimeEnvironment.getApplication();
        AbsClockView clock = (AbsClockView) LayoutInflater.from(app).inflate(R.layout.clock_view_digital_horizontal, null);
        // The lock screen category matches PALETTE_LOCK, from which the expected colour is read
        // below.
        clock.setCategory(Category.LOCK_SCREEN);
        clock.setPaletteIndex(1);
        int amber = PaletteControllerImpl.getInstance(app).getPaletteItem(PaletteCode.PALETTE_LOCK, 1).getColor();
        // Pinning item 1 of the lock palette to opaque 0xFFFFC107 makes a palette change fail here
        // first, instead of as a text colour mismatch.
        assertEquals(0xFFFFC107, amber);
        assertEquals(amber, ((TextView) clock.findViewById(R.id.common_hour)).getCurrentTextColor());
        assertEquals(amber, ((TextView) clock.findViewById(R.id.common_minute)).getCurrentTextColor());
    }

    @Test
    public void anAnimatedPaletteChangeTellsItsEndOnlyWhenTheAnimationEnds() {
        // Keeps callbacks in arrival order, so the test checks both their sequence and that none
        // came early.
        ArrayList<String> told = new ArrayList<>();
        PaletteItemTransitionController controller = new PaletteItemTransitionController(new PaletteItem(Color.WHITE), new TransitionListener() {
            @Override public void onPaletteItemSelected(PaletteItem paletteItem) { told.add("selected"); }
            @Override public void onTransitionFinished() { told.add("finished"); }
            @Override public void onTransitionUpdate(PaletteItem previous, PaletteItem target, PaletteItem current, float fraction) { }
        });
        // true asks for an animated change, which must hold both callbacks back until the animator
        // ends.
        controller.setPaletteItem(new PaletteItem(Color.RED), true);
        assertTrue(told.isEmpty());
        // Ending the animator jumps it to its final value and calls its end listeners at once, so
        // no looper run is needed.
        controller.animator.end();
        assertEquals(Arrays.asList("selected", "finished"), told);
    }

    @Test
    public void anAnalogFaceAnswersNoPaletteItemForAPartItDoesNotDraw() {
        // Built in code with a null AttributeSet instead of inflated from a layout.
        AnalogClockFaceView face = new AnalogClockFaceView(RuntimeEnvironment.getApplication(), null);
        assertNull(face.getPaletteItem(ClockComponentType.SECOND_HAND));
    }

    /**
     * Native graphics mode gives real text measurement, so measured widths and text sizes are not
     * zero.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTurnedClockShrinksItsTimeFromItsOwnSizeWhenTheDateDoesNotFit() {
        Application app = RuntimeEnvironment.getApplication();
        DigitalHorizontalRotationClockView clock = (DigitalHorizontalRotationClockView) LayoutInflater.from(app)
                .inflate(R.layout.clock_view_digital_rotation, null);
        clock.setCategory(Category.LOCK_SCREEN);
        // Fixed texts keep the measured width the same whatever the clock reads now.
        clock.hourView.setText("12");
        clock.minuteView.setText("58");
        clock.dateView.setText("Fri, 18 Dec");
        float hour = clock.hourView.getTextSize();
        float date = clock.dateView.getTextSize();
        // measure(0, 0) passes UNSPECIFIED for both axes, giving the natural width of time and
        // date together.
        clock.timeDateContainer.measure(0, 0);
        int width = clock.timeDateContainer.getMeasuredWidth();
        // Half the natural width forces the date not to fit, so the clock has to shrink its text.
        clock.setClockMaxWidth(width / 2);
        clock.onDateRefresh();
        // width / 2 is integer division, so for an odd width such as 301 the ratio is 150/301,
        // about 0.498, not 0.5.
        float ratio = (width / 2) / (float) width;
        // A delta of 0 requires each size to be the original size times the ratio, truncated to an
        // int, exactly.
        assertEquals((int) (hour * ratio), clock.hourView.getTextSize(), 0);
        assertEquals((int) (date * ratio), clock.dateView.getTextSize(), 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTouchDownOnTheLockScreenHmsTimeIsTakenAndOneOnItsDateIsNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        // The clock sits 100 px down the window, so its own coordinates are not the screen's.
        screen.setPadding(0, 100, 0, 0);
        DigitalHorizontalHmsClockView clock = (DigitalHorizontalHmsClockView) LayoutInflater.from(activity)
                .inflate(R.layout.clock_view_digital_hms, screen, false);
        clock.setCategory(Category.LOCK_SCREEN);
        screen.addView(clock);
        activity.setContentView(screen);
        // The layout pass gives the views real positions and sizes for the touches below.
        ShadowLooper.idleMainLooper();
        assertTrue(touchDown(activity, clock.timeArea));
        assertFalse(touchDown(activity, clock.findViewById(R.id.common_date)));
    }

    /** A finger put down on the middle of the view, as the window gets it: in screen coordinates. */
    private static boolean touchDown(Activity activity, View view) {
        // The location includes the 100 px padding, which is why the event is built in screen
        // coordinates.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // Returns true only if the window or the activity consumed the down event, so a false
        // result means nothing took it.
        return activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    @Test
    public void theFontsTheCodeNamesAreInTheAssets() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        // Reads private fields by reflection, so renaming them breaks this test at run time, not
        // at compile time.
        Field isAsset = FontType.class.getDeclaredField("mIsAsset");
        Field path = FontType.class.getDeclaredField("mFontFilePath");
        isAsset.setAccessible(true);
        path.setAccessible(true);
        for (FontType font : FontType.values()) {
            // Only fonts marked as assets are opened; the others are skipped.
            if ((boolean) isAsset.get(font)) {
                // open throws IOException for a missing file, failing the test; try-with-resources
                // closes the stream.
                try (InputStream in = assets.open((String) path.get(font))) {
                    // A first byte that is not -1 shows the file is not empty.
                    assertTrue(in.read() >= 0);
                }
            }
        }
    }

    @Test
    public void anImageClockGivenAPreloadedGifThisBuildLacksStaysUp() {
        Application app = RuntimeEnvironment.getApplication();
        BridaVelView clock = (BridaVelView) LayoutInflater.from(app).inflate(R.layout.clock_view_image, null);
        // The clock must not throw on a preload name it has no file for, and it keeps the path
        // exactly as given.
        clock.updateGifFilePath("IMAGE_GIF_PRELOAD_TYPE@preload_gif_1");
        assertEquals("IMAGE_GIF_PRELOAD_TYPE@preload_gif_1", clock.gifFilePath);
    }
}
