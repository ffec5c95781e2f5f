/*
 * Runs one action on its argument, picked by the integer c: each arm casts d to the single type it
 * works on and calls one or two members of it. A d of another type fails that arm's cast with a
 * ClassCastException. Arm 4 is the only one that takes locks: it resets a style holder's readiness
 * and every flag of its state. Arm 8 keeps an animator's two popup-showing records in step with
 * the popup view.
 */
package androidx.activity;

import anim.FaceWidgetAnimator;
import anim.PopupAnimator;
import app.clock.settings.AbsClockSettingsContainer;
import app.clock.settings.BridaVelSettingsContainer;
import app.clock.settings.LockClockSettings;
import app.clock.settings.SubClockSettingsContainer;
import app.bridavel.BridaVelController;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import aod.settings.SettingsEntry;
import aod.settings2.ShortcutPreferenceAdapter;
import shortcut.ShortcutSettingsMainFragment;
import style.ClockStyleHolder;
import style.ClockStyleState;
import interpolator.InterpolatorImpl;
import util.StringUtils;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;
import com.android.systemui.plugins.aod.PluginAODSystemUIConfiguration;
import com.samsung.android.app.aodservice.common.spcm.ScpmReceiver;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.ClockPack;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.manager.AodToastCallback;
import com.samsung.android.app.clockpack.manager.MODManager;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.WelvaVikWindowManager;
import com.samsung.android.app.welvavik.dash.DashBoardAnimatorListener;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardViewModel;
import com.samsung.android.app.welvavik.manager.AodRunestoneManager;
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager;
import com.samsung.android.app.welvavik.manager.MusicPageShownManager;
import com.samsung.android.app.welvavik.nio.WelvaVikKeyguardNIOController;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicPage;
import com.samsung.android.app.welvavik.pages.music.MusicMediaData;
import com.samsung.android.app.welvavik.pages.music.MusicProgressView;
import com.samsung.android.app.welvavik.pages.music.PageLayoutListener;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics;
import com.samsung.android.uniform.feature.FeatureFlags;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

// Copy of library internals merged into b_2 (run() arms 0, 1, 2 and 9: ComponentActivity, FragmentActivity,
// OnBackPressedDispatcher and the material time picker; 8: the material drop-down end icon; 4 and 7: two more
// merged library runnables whose classes are in no library served here); moved here unchanged: no app code
// creates a b_2 with these opcodes.
public abstract class b_2LibraryCopy {
	/**
	 * There is no state of its own, so the same object can serve every opcode; what happens
	 * depends only on c and the object passed as d.
	 */
	public final void run(final int c, final Object d) {
		// Opcodes 3, 5, 6, any negative value and anything above 9 match no case and return
		// without doing anything.
		switch (c) {
			case 0:
				j_2 activity = (j_2) d;
				activity.invalidateOptionsMenu();
				break;

			case 1:
				k_2 fragmentActivity = (k_2) d;
				// The static k_2.b is given the activity, instead of a call on the instance.
				k_2.b(fragmentActivity);
				break;

			case 2:
				p_2 onBackPressedDispatcher = (p_2) d;
				onBackPressedDispatcher.b();
				break;

			case 4:
				ClockStyleHolder clockStyleHolder = (ClockStyleHolder) d;
				// The holder's monitor is taken first and the state's inside it. Clearing ready,
				// the flags and setting dirty therefore all happen while both locks are held.
				synchronized (clockStyleHolder) {
					clockStyleHolder.ready = false;
					ClockStyleState styleState = clockStyleHolder.state;
					synchronized (styleState) {
						// flags is stored untyped and cast to boolean[] here. Every entry becomes
						// false before dirty is set, inside the same lock.
						Arrays.fill((boolean[]) styleState.flags, false);
						styleState.dirty = true;
					}
				}
				break;

			case 7:
				FaceWidgetAnimator animator = (FaceWidgetAnimator) d;
				animator.setActive(true);
				break;

			case 8:
				PopupAnimator popupAnimator = (PopupAnimator) d;
				// The popup's showing state is read once and the same value is written both
				// through setPopupShowing and into lastPopupShowing, so the two agree after this
				// arm.
				boolean showing = popupAnimator.popupView.isPopupShowing();
				popupAnimator.setPopupShowing(showing);
				popupAnimator.lastPopupShowing = showing;
				break;

			case 9:
				com.google.android.material.timepicker.e_2 onSelectionChangeListener = (com.google.android.material.timepicker.e_2) d;
				onSelectionChangeListener.g();
				break;

		}
	}
}
