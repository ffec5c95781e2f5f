/*
 * Static helpers for the AOD and lock-screen clock UI. They scale a view tree in place, tear views
 * down, pick theme or plugin clocks by category, write clock types to content providers, and probe
 * device modes such as desktop mode, emergency mode and mirrored displays. scaleView and
 * scaleViewDefault both lead to scaleViewRecursive, which rescales text, sizes, paddings, margins
 * and gradient backgrounds. The clock lookups share one pattern: choose an id from settings or
 * mode checks, ask ClockInfoManager for it, and turn a missing or rejected id into null. The
 * lock-screen-disabled flag lives in a shared static that updateLockScreenState fills.
 */
package aod.common;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.clock.widget.ClockInfoManager;
import app.common.util.CommonUtils;
import app.typeinfo.GradientDrawableType;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.ResourceUtils;
import app.util.Scalable;
import clock.util.ClockUtils;
import com.samsung.android.app.aodservice.common.widget.DndGridView;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.desktopmode.SemDesktopModeState;
import com.samsung.android.emergencymode.SemEmergencyManager;
import com.samsung.android.uniform.feature.AodDebugProperties;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.CropGifImageView;
import com.samsung.android.widget.SemLockPatternUtils;
import helper.AodHelper;
import velmeria.AodContentSettingData;
import app.reflect.DisplayConstants;
import reflection.LockPatternHelper;
import app.reflection.ReflectionHelper;
import util.StringUtils;
import sem.SemActivityManager;
import sem.SemTextView;
import sem.SemUserHandle;

/**
 * Abstract with only static members, so the class serves as a namespace and is never instantiated
 * directly.
 */
public abstract class AodCommonUtils {
    /**
     * Stays null until updateLockScreenState runs at least once, so readers can tell "not yet
     * computed" apart from false. Each later call overwrites it.
     */
    public static Boolean sLockScreenDisabled = null;

    /**
     * Rescales one view and its whole subtree in place by factor f. When z is true the work runs
     * even at f == 1.0; otherwise a factor of 1.0 returns at once. Child views are handled before
     * the parent's own text, size, background, minimum size, margins and padding are changed.
     */
    public static void scaleViewRecursive(float f, View view, boolean z) {
        if (view != null) {
            if (z || 1.0f != f) {
                float f2;
                // A Scalable view records its own scale. Its children get only the ratio still
                // needed: from an old scale of 1.5 and a new f of 2.0, children get 2.0 / 1.5 ≈
                // 1.333. If the view is already at f, the whole subtree is skipped, so repeated
                // calls don't compound.
                if (view instanceof Scalable) {
                    Scalable scalable = (Scalable) view;
                    if (scalable.getScale() == 1.0f) {
                        f2 = f;
                    } else if (scalable.getScale() == f) {
                        return;
                    } else {
                        f2 = (f * (1.0f / scalable.getScale())) + 0.0f;
                    }
                    // The new scale is recorded before f is replaced by the ratio. The Scalable
                    // therefore stores the absolute factor, while everything below it uses the
                    // relative one.
                    scalable.setScale(f);
                    f = f2;
                }
                // A DndGridView's subtree is left unscaled. Only the Scalable bookkeeping above
                // can still touch it.
                if (!(view instanceof DndGridView)) {
                    // Set to 1 further down when the padding actually changes. This decides
                    // whether an explicit requestLayout is needed at the end.
                    int i = 0;
                    if (view instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) view;
                        int childCount = viewGroup.getChildCount();
                        for (int i2 = 0; i2 < childCount; i2++) {
                            scaleViewRecursive(f, viewGroup.getChildAt(i2), z);
                        }
                    }
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        // COMPLEX_UNIT_PX matches getTextSize, which returns pixels. For example, 30px at 1.5 becomes 45px.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * f);
                        // Shadow radius and offsets are scaled by the same factor as the text, so
                        // the shadow keeps its proportions. The shadow color is kept.
                        textView.setShadowLayer(textView.getShadowRadius() * f, textView.getShadowDx() * f, textView.getShadowDy() * f, textView.getShadowColor());
                    }
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        int round;
                        // Only positive sizes are scaled. MATCH_PARENT and WRAP_CONTENT are
                        // negative constants and must keep their meaning. For example, a width of
                        // 40 at 1.5 becomes 60.
                        if (layoutParams.width > 0) {
                            round = Math.round(((float) layoutParams.width) * f);
                            layoutParams.width = round;
                        }
                        if (layoutParams.height > 0) {
                            round = Math.round(((float) layoutParams.height) * f);
                            layoutParams.height = round;
                        }
                    }
                    Drawable background = view.getBackground();
                    if (background != null) {
                        if (background instanceof GradientDrawable) {
                            GradientDrawable gradientDrawable = (GradientDrawable) background;
                            int intrinsicWidth = gradientDrawable.getIntrinsicWidth();
                            int intrinsicHeight = gradientDrawable.getIntrinsicHeight();
                            // The gradient's intrinsic size is rescaled with Math.round. An
                            // intrinsic size of -1 (no size) becomes round(-1 * f).
                            gradientDrawable.setSize(Math.round(((float) intrinsicWidth) * f), Math.round(((float) intrinsicHeight) * f));
                            ReflectionHelper strokeReflection;
                            // Gets or lazily creates the shared GradientDrawableType reflection
                            // helper under a class lock, so concurrent callers end up with a
                            // single instance.
                            synchronized (GradientDrawableType.class) {
                                if (GradientDrawableType.sInstance == null) {
                                    GradientDrawableType.sInstance = new GradientDrawableType();
                                }
                                strokeReflection = GradientDrawableType.sInstance;
                            }
                            // The stroke paint is read by reflection because GradientDrawable
                            // doesn't expose its stroke width. A missing paint or a width of zero
                            // or less means there is no stroke to scale.
                            Paint paint = (Paint) strokeReflection.getFieldValue("mStrokePaint", gradientDrawable);
                            if (!(paint == null || paint.getStrokeWidth() <= 0.0f)) {
                                // The stroke never drops below 1px, so a thin border can't vanish
                                // at small factors. For example, 1px at 0.5 gives 0.5, which is
                                // clamped to 1.
                                paint.setStrokeWidth(Math.max(paint.getStrokeWidth() * f, 1.0f));
                            }
                            Rect rect = new Rect();
                            Rect rect2 = new Rect();
                            gradientDrawable.getPadding(rect2);
                            // rect is an empty Rect, so this skips drawables with all-zero padding
                            // and the no-op factor of 1.0. Padding is rounded half-up with +0.5
                            // before truncation, so 3px at 1.5 gives (int)5.0 = 5.
                            if (!(rect.equals(rect2) || f == 1.0f)) {
                                rect2.left = (int) ((((float) rect2.left) * f) + 0.5f);
                                rect2.top = (int) ((((float) rect2.top) * f) + 0.5f);
                                rect2.right = (int) ((((float) rect2.right) * f) + 0.5f);
                                rect2.bottom = (int) ((((float) rect2.bottom) * f) + 0.5f);
                                ReflectionHelper paddingReflection;
                                synchronized (GradientDrawableType.class) {
                                    if (GradientDrawableType.sInstance == null) {
                                        GradientDrawableType.sInstance = new GradientDrawableType();
                                    }
                                    paddingReflection = GradientDrawableType.sInstance;
                                }
                                // The scaled padding is written back into the drawable's private
                                // field by reflection, because GradientDrawable has no public
                                // padding setter.
                                paddingReflection.setFieldValue(gradientDrawable, rect2, "mPadding");
                            }
                        }
                    }
                    int minimumWidth = view.getMinimumWidth();
                    if (minimumWidth > 0) {
                        // The minimum width is truncated by the int cast rather than rounded: 25
                        // at 1.5 gives 37.5, which becomes 37. TextView keeps its own minimum
                        // width separately from View's, so both are set.
                        minimumWidth = (int) (((float) minimumWidth) * f);
                        view.setMinimumWidth(minimumWidth);
                        if (view instanceof TextView) {
                            ((TextView) view).setMinWidth(minimumWidth);
                        }
                    }
                    int minimumHeight = view.getMinimumHeight();
                    if (minimumHeight > 0) {
                        minimumHeight = (int) (((float) minimumHeight) * f);
                        view.setMinimumHeight(minimumHeight);
                        if (view instanceof TextView) {
                            ((TextView) view).setMinHeight(minimumHeight);
                        }
                    }
                    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        Rect rect3 = new Rect();
                        // Relative margins are scaled through start and end so RTL layouts keep
                        // the right sides. setMargins is then called with those same start/end
                        // values in the left/right slots.
                        if (marginLayoutParams.isMarginRelative()) {
                            rect3.left = Math.round(((float) marginLayoutParams.getMarginStart()) * f);
                            rect3.top = Math.round(((float) marginLayoutParams.topMargin) * f);
                            rect3.right = Math.round(((float) marginLayoutParams.getMarginEnd()) * f);
                            rect3.bottom = Math.round(((float) marginLayoutParams.bottomMargin) * f);
                            marginLayoutParams.setMarginStart(rect3.left);
                            marginLayoutParams.setMarginEnd(rect3.right);
                            marginLayoutParams.setMargins(rect3.left, rect3.top, rect3.right, rect3.bottom);
                        } else {
                            rect3.left = Math.round(((float) marginLayoutParams.leftMargin) * f);
                            rect3.top = Math.round(((float) marginLayoutParams.topMargin) * f);
                            rect3.right = Math.round(((float) marginLayoutParams.rightMargin) * f);
                            rect3.bottom = Math.round(((float) marginLayoutParams.bottomMargin) * f);
                            marginLayoutParams.setMargins(rect3.left, rect3.top, rect3.right, rect3.bottom);
                        }
                    }
                    Rect rect4 = new Rect();
                    // Padding is scaled in the same mode the view already uses, relative or
                    // absolute, so start and end don't swap under RTL.
                    if (view.isPaddingRelative()) {
                        rect4.left = Math.round(((float) view.getPaddingStart()) * f);
                        rect4.top = Math.round(((float) view.getPaddingTop()) * f);
                        rect4.right = Math.round(((float) view.getPaddingEnd()) * f);
                        rect4.bottom = Math.round(((float) view.getPaddingBottom()) * f);
                        if (!(rect4.left == view.getPaddingStart() && rect4.top == view.getPaddingTop() && rect4.right == view.getPaddingEnd() && rect4.bottom == view.getPaddingBottom())) {
                            i = 1;
                        }
                        view.setPaddingRelative(rect4.left, rect4.top, rect4.right, rect4.bottom);
                    } else {
                        rect4.left = Math.round(((float) view.getPaddingLeft()) * f);
                        rect4.top = Math.round(((float) view.getPaddingTop()) * f);
                        rect4.right = Math.round(((float) view.getPaddingRight()) * f);
                        rect4.bottom = Math.round(((float) view.getPaddingBottom()) * f);
                        if (!(rect4.left == view.getPaddingLeft() && rect4.top == view.getPaddingTop() && rect4.right == view.getPaddingRight() && rect4.bottom == view.getPaddingBottom())) {
                            i = 1;
                        }
                        view.setPadding(rect4.left, rect4.top, rect4.right, rect4.bottom);
                    }
                    // setPadding and setPaddingRelative already request a layout when the padding
                    // changes. An explicit request is made only when the padding stayed the same,
                    // so the size, margin and text changes still get laid out.
                    if (i == 0) {
                        view.requestLayout();
                    }
                }
            }
        }
    }

    /**
     * Queries the lock-pattern utilities for the calling process's user and caches the result in
     * sLockScreenDisabled. A null context is logged together with its caller chain and caches
     * false instead of throwing.
     */
    public static void updateLockScreenState(Context context) {
        Boolean bool;
        ClockLog.log("AODCommonUtils", "updateLockScreenState", LogLevel.IMPORTANT);
        if (context == null) {
            ClockLog.log("AODCommonUtils", "updateLockScreenState get null context" + getCallerChain(), LogLevel.IMPORTANT);
            bool = Boolean.FALSE;
        } else {
            bool = Boolean.valueOf(new SemLockPatternUtils(context).isLockScreenDisabled(SemUserHandle.semGetMyUserId()));
        }
        sLockScreenDisabled = bool;
    }

    /**
     * Writes clock type i into a content provider through ContentResolver.update. LOCK_SCREEN, AOD
     * and SUB_UI each go to their own URI and column. Any other category writes nothing. Any
     * exception from the resolver is logged, not thrown.
     */
    public static void updateProviderClockType(int i, Context context, Category category) {
        ClockLog.log("AODCommonUtils", "setClockTypeToContentProvider category " + category + " clocktype = " + i, LogLevel.IMPORTANT);
        try {
            String str;
            if (category == Category.LOCK_SCREEN) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("lock_clock_type", Integer.valueOf(i));
                context.getContentResolver().update(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type"), contentValues, null, null);
                str = "changeToDefaultClockType sent LOCK_SCREEN";
            } else if (category == Category.AOD) {
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("aod_clock_type", Integer.valueOf(i));
                context.getContentResolver().update(Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_clock_type"), contentValues2, null, null);
                str = "changeToDefaultClockType sent AOD";
            } else if (category == Category.SUB_UI) {
                ContentValues contentValues3 = new ContentValues();
                contentValues3.put("lock_sub_clock_type", Integer.valueOf(i));
                context.getContentResolver().update(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_sub_clock_type"), contentValues3, null, null);
                str = "changeToDefaultClockType sent SUB_UI";
            } else {
                return;
            }
            ClockLog.log("AODCommonUtils", str, LogLevel.IMPORTANT);
        } catch (Exception e) {
            ClockLog.log("AODCommonUtils", CommonUtils.concatException("updateProviderToSetClockType exception = ", e), LogLevel.HIGH_IMPORTANT);
        }
    }

    /**
     * Walks the tree depth-first and turns off multi-selection on every TextView. EditText is
     * skipped, so editable fields keep their selection behavior.
     */
    public static void disableMultiSelection(View view) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    disableMultiSelection(viewGroup.getChildAt(i));
                }
            }
            if ((view instanceof TextView) && !(view instanceof EditText)) {
                SemTextView.semSetMultiSelectionEnabled(((TextView) view), false);
            }
        }
    }

    /**
     * Detaches listeners, typefaces, bitmaps, foreground and background from a view tree so it no
     * longer holds on to them. Children are released before removeAllViews empties the parent,
     * because afterwards they can no longer be reached by index.
     */
    public static void releaseView(View view) {
        if (view != null) {
            // setOnClickListener can throw for some view types. The exception is swallowed so the
            // rest of the teardown still runs.
            try {
                view.setOnClickListener(null);
            } catch (Exception e) {
            }
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(null);
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(null);
            }
            if (view instanceof CropGifImageView) {
                CropGifImageView cropGifImageView = (CropGifImageView) view;
            }
            view.setForeground(null);
            view.setBackground(null);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    releaseView(viewGroup.getChildAt(i));
                }
                try {
                    viewGroup.removeAllViews();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Builds a short "(outer -> ... -> inner) " string of method names for logs. The walk starts
     * at index 2, or just after the last frame named getCallStackString if one exists.
     */
    public static String getCallerChain() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int i = 2;
        for (int i2 = 0; i2 < stackTrace.length; i2++) {
            if (stackTrace[i2].getMethodName().equals("getCallStackString")) {
                i = i2 + 1;
            }
        }
        // At most four frames are taken. Fewer are taken when under four remain past the start
        // index.
        int length = stackTrace.length - i < 4 ? stackTrace.length - i : 4;
        String str = "";
        // The first frame taken becomes the right end, and each later, outer frame is put in
        // front. Frames A, B, C (A innermost) give "(C -> B -> A) ". No frames give an empty
        // string without parentheses.
        for (int i3 = i; i3 < i + length; i3++) {
            if (i3 == i) {
                str = stackTrace[i3].getMethodName();
            } else {
                str = stackTrace[i3].getMethodName() + " -> " + str;
            }
        }
        return str.length() > 0 ? StringUtils.concat("(", str, ") ") : "";
    }

    /**
     * Maps the default display's size to a layout scale percentage. Both pixel sizes are first
     * converted by ClockPackUtils.convertDpi, and the checks run widest first.
     */
    public static int getScalePercent(Context context, WindowManager windowManager) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int convertDpi = ClockPackUtils.convertDpi(context, displayMetrics.widthPixels);
        int convertDpi2 = ClockPackUtils.convertDpi(context, displayMetrics.heightPixels);
        int i = 100;
        // For example, a converted width of 1000 fails the >1920 test but passes >=960 and gives
        // 75. A width of 600 with a height of 400 misses the 86 case because the height must
        // exceed 411, so it gives 100.
        if (convertDpi > 1920) {
            i = 50;
        } else if (convertDpi >= 960) {
            i = 75;
        } else if (convertDpi >= 589 && convertDpi2 > 411) {
            i = 86;
        }
        return i;
    }

    /**
     * Looks up the plugin ("friends") clock for a category. Only LOCK_SCREEN reads the
     * plugin_lock_clock secure setting, so every other category leaves the id at -1 and returns
     * null.
     */
    public static ClockInfo getFriendsClockInfo(Context context, Category category) {
        ClockInfo clockInfo = null;
        if (context == null) {
            return null;
        }
        ClockInfoManager instance = ClockInfoManager.getInstance(context);
        if (instance == null) {
            return null;
        }
        int friendsClockId = -1;
        if (category == Category.LOCK_SCREEN) {
            int pluginLockClock = Settings.Secure.getInt(context.getContentResolver(), "plugin_lock_clock", -1);
            if (pluginLockClock > 0) {
                friendsClockId = pluginLockClock;
            }
        }
        ClockLog.logInfo("AODCommonUtils", "getFriendsClockInfo() " + friendsClockId + "/" + category);
        // Ids of zero or less mean no plugin clock is selected. An id that ClockInfoManager
        // rejects with IllegalArgumentException is logged and also gives null.
        if (friendsClockId > 0) {
            try {
                clockInfo = instance.getClockInfo(friendsClockId, category);
            } catch (IllegalArgumentException e) {
                ClockLog.logError("AODCommonUtils", "getFriendsClockInfo: no friends clock " + category);
            }
        }
        return clockInfo;
    }

    /**
     * Each case is a single bit value from 1 to 128. A combined value such as 3 (NONE |
     * EDGE_LIGHTING) matches no case and gives "INVALID".
     */
    public static String getNotificationTypeName(int i) {
        String str;
        switch (i) {
            case 1:
                str = "NONE";
                break;
            case 2:
                str = "EDGE_LIGHTING";
                break;
            case 4:
                str = "TOAST";
                break;
            case 8:
                str = "FINGERPRINT";
                break;
            case 16:
                str = "POWER_UI";
                break;
            case 32:
                str = "CHARGING_INFO";
                break;
            case 64:
                str = "HUN";
                break;
            case 128:
                str = "VOLUME";
                break;
            default:
                str = "INVALID";
                break;
        }
        return str;
    }

    public static int getRoundedCornerColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.roundedCornerColor, typedValue, true);
        // Returns -1 when the theme attribute doesn't resolve to a resource id. Otherwise the
        // color is read from that resource.
        return typedValue.resourceId > 0 ? context.getResources().getColor(typedValue.resourceId) : -1;
    }

    /**
     * Picks a theme clock id for the category and then looks it up the same way
     * getFriendsClockInfo does. z changes which package check is used in the SUB_UI and keyguard
     * branches.
     */
    public static ClockInfo getThemeClockInfo(Context context, Category category, boolean z) {
        ClockInfo clockInfo = null;
        if (context == null) {
            return null;
        }
        ClockInfoManager instance = ClockInfoManager.getInstance(context);
        if (instance == null) {
            return null;
        }
        int i = -1;
        // SUB_UI needs the cover-theme feature flag. It is also off in desktop mode, minimal
        // battery use and emergency mode, or when the flip cover theme isn't supported.
        if (category == Category.SUB_UI) {
            if (FeatureFlags.SUPPORT_COVER_THEME_CLOCK) {
                boolean isDexMode = isDexMode(context);
                boolean isMinimalBatteryUse = ClockPackUtils.isMinimalBatteryUse(context);
                boolean isEmergencyMode = SemEmergencyManager.isEmergencyMode(context);
                boolean isFlipCoverThemeSupported = ClockPackUtils.isFlipCoverThemeSupported(context);
                boolean isTheme = (isDexMode || isMinimalBatteryUse || isEmergencyMode || !isFlipCoverThemeSupported) ? false : true;
                // When z is true the second test repeats isFlipCoverThemeSupported, which isTheme
                // has already required. When z is false the result depends on
                // c_2.hasSubClockThemePackage.
                boolean isCoverThemeSupported = isTheme && (z ? isFlipCoverThemeSupported : com.bumptech.glide.c_2.hasSubClockThemePackage(context));
                ClockLog.log("AODCommonUtils", "isCoverThemeClockEnabled: isDexMode = " + isDexMode + ", isMBU = " + isMinimalBatteryUse + ", isEmer = " + isEmergencyMode + ", isTheme = " + isTheme + ", isCoverThemeClockEnabled = " + isCoverThemeSupported, LogLevel.IMPORTANT);
                boolean isBridaVel = com.bumptech.glide.f_2.isCoverThemeBridaVelEnabled(context);
                if (isCoverThemeSupported) {
                    // The BridaVel flag chooses between the two fixed SUB_UI theme clock ids. If
                    // the cover theme is off, i stays -1.
                    i = isBridaVel ? 50011 : 50008;
                }
            }
        } else if (category == Category.AOD) {
            velmeria.SettingData themeClockSetting = new velmeria.AodClockSettingData(context).selectedThemeClockType;
            // reload refreshes the setting before it is read, so a newly chosen AOD theme clock is
            // seen. A stored 0 means no theme clock.
            themeClockSetting.reload();
            int themeClockType = ((Integer) themeClockSetting.getValue()).intValue();
            ClockLog.log("AODCommonUtils", CommonUtils.concatInt("getThemeClockInfo: ", themeClockType), LogLevel.IMPORTANT);
            if (themeClockType != 0) {
                i = themeClockType;
            }
        } else {
            // All remaining categories, LOCK_SCREEN included, take the keyguard path. The BridaVel
            // flag and the debug property together choose one of four fixed ids.
            boolean isThemeClock = isKeyguardThemeClockEnabled(context, z);
            boolean isBridaVel = ResourceUtils.isKeyguardThemeBridaVelEnabled(context);
            if (isThemeClock) {
                if (isBridaVel) {
                    i = AodDebugProperties.USE_ALTERNATE_THEME_CLOCK ? 50013 : 50012;
                } else {
                    i = AodDebugProperties.USE_ALTERNATE_THEME_CLOCK ? 50010 : 50009;
                }
            }
        }
        ClockLog.logInfo("AODCommonUtils", "getThemeClockInfo() " + i + "/" + category);
        if (i > 0) {
            try {
                clockInfo = instance.getClockInfo(i, category);
            } catch (IllegalArgumentException e) {
                ClockLog.logError("AODCommonUtils", "getThemeClockInfo: no theme clock " + category);
            }
        }
        return clockInfo;
    }

    /**
     * Sets the view group's pivot from flag bits in i. measure(0, 0) passes UNSPECIFIED specs, so
     * the view measures at its preferred size before the pivot is placed.
     */
    public static void setScalePivot(int i, ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.measure(0, 0);
            int measuredWidth = viewGroup.getMeasuredWidth();
            boolean z = viewGroup.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            float f = 0.0f;
            // X pivot: bit 1 picks the start edge (0 in LTR, the full width in RTL), bit 16 the
            // center, and no bit the end edge. Bit 1 wins over 16.
            float f2 = z ? (float) measuredWidth : 0.0f;
            if ((i & 1) <= 0) {
                f2 = (i & 16) > 0 ? ((float) measuredWidth) / 2.0f : z ? 0.0f : (float) measuredWidth;
            }
            viewGroup.setPivotX(f2);
            f2 = (float) viewGroup.getMeasuredHeight();
            // Y pivot: bit 4096 picks the top, bit 65536 the middle, and no bit the bottom. For
            // example, i = 16 | 65536 on a 200×100 view puts the pivot at (100, 50).
            if ((i & 4096) <= 0) {
                f = (i & 65536) > 0 ? f2 / 2.0f : f2;
            }
            viewGroup.setPivotY(f);
        }
    }

    /** Whether the app runs in a restricted profile, where theme and AR-emoji clocks are not offered. */
    public static boolean isRestrictedMode(Context context) {
        android.os.UserManager userManager = (android.os.UserManager) context.getSystemService(Context.USER_SERVICE);
        // A missing UserManager service is treated as not restricted.
        return userManager != null && userManager.isRestrictedProfile();
    }

    public static boolean isPrimaryUser() {
        // True only for user id 0.
        return SemUserHandle.semGetMyUserId() == 0;
    }

    public static boolean isDexMode(Context context) {
        SemDesktopModeManager semDesktopModeManager = (SemDesktopModeManager) context.getSystemService("desktopmode");
        if (semDesktopModeManager != null) {
            SemDesktopModeState desktopModeState = semDesktopModeManager.getDesktopModeState();
            if (desktopModeState != null) {
                ClockLog.log("AODCommonUtils", "isDesktopModeEnabled : desktopModeState = " + desktopModeState, LogLevel.IMPORTANT);
                // Desktop mode counts only when the state's enabled field equals 4. A null manager
                // or null state gives false.
                return desktopModeState.enabled == 4;
            }
        } else {
            ClockLog.log("AODCommonUtils", "isDesktopDualMode : desktopModeManager is null", LogLevel.IMPORTANT);
        }
        return false;
    }

    public static boolean isDualViewDesktopMode(Context context) {
        SemDesktopModeManager semDesktopModeManager = (SemDesktopModeManager) context.getSystemService("desktopmode");
        boolean z = false;
        if (semDesktopModeManager != null) {
            SemDesktopModeState desktopModeState = semDesktopModeManager.getDesktopModeState();
            ClockLog.log("AODCommonUtils", "isDualViewDesktopMode : desktopModeState = " + desktopModeState, LogLevel.IMPORTANT);
            // True only when a manager and state exist and the state's display type is 102.
            if (desktopModeState != null && desktopModeState.getDisplayType() == 102) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Returns the package's ApplicationInfo.enabled flag. A package that isn't installed is logged
     * and reported as disabled.
     */
    public static boolean isEnabledPackage(Context context, String str) {
        try {
            return context.getPackageManager().getApplicationInfo(str, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            ClockLog.logError("AODCommonUtils", "isEnabledPackage : " + str + " not found");
            return false;
        }
    }

    public static boolean isKeyguardFlagSet(Context context) {
        // Asks for the current user's biometric type bitmask and tests it against
        // LockPatternHelper's fingerprintType bits. Any overlapping bit gives true.
        return (LockPatternHelper.getInstance().getBiometricType(SemActivityManager.semGetCurrentUser(), LockPatternHelper.getInstance().createLockPatternUtils(context)) & LockPatternHelper.getInstance().fingerprintType) != 0;
    }

    /**
     * The keyguard theme clock needs an active theme package and none of desktop mode, minimal
     * battery use or emergency mode. z then chooses between a restore-pending package check and a
     * lock theme package check.
     */
    public static boolean isKeyguardThemeClockEnabled(Context context, boolean z) {
        boolean z2 = false;
        if (context == null) {
            return false;
        }
        boolean isDexMode = isDexMode(context);
        boolean isMinimalBatteryUse = ClockPackUtils.isMinimalBatteryUse(context);
        boolean isEmergencyMode = SemEmergencyManager.isEmergencyMode(context);
        boolean z3 = (isDexMode || isMinimalBatteryUse || isEmergencyMode || TextUtils.isEmpty(ClockPackUtils.getActiveThemePackage(context))) ? false : true;
        if (z3 && (z ? ClockUtils.hasRestorePendingPackage(context) : ClockUtils.hasLockThemePackage(context))) {
            z2 = true;
        }
        ClockLog.log("AODCommonUtils", "isKeyguardThemeClockEnabled: isDexMode = " + isDexMode + ", isMBU = " + isMinimalBatteryUse + ", isEmer = " + isEmergencyMode + ", isTheme = " + z3 + ", isThemeClock = " + z2, LogLevel.IMPORTANT);
        return z2;
    }

    /**
     * True when an external or wifi display is attached, unless dual-view desktop mode is active.
     * In that case the method returns false and AOD is still shown.
     */
    public static boolean isMirrorDisplayExist(Context context) {
        boolean z = false;
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        if (displayManager == null) {
            ClockLog.log("trueAODCommonUtils", "DisplayManager is null", LogLevel.IMPORTANT);
            return false;
        }
        Display[] displays = displayManager.getDisplays();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("isMirrorDisplayExist : ");
        // With a single display nothing is mirrored, so the method returns false without looking
        // up display types.
        if (displays.length == 1) {
            stringBuilder.append("[NONE]");
        } else {
            boolean z2 = false;
            for (int i = 0; i < displays.length; i++) {
                // Each display's type is read by reflection, and a null result becomes -1.
                // Internal displays are skipped; unknown and overlay displays are only logged and
                // don't count as mirrors.
                Object type = DisplayConstants.getInstance().invokeMethod("getType", displays[i]);
                int displayType = type == null ? -1 : ((Integer) type).intValue();
                if (displayType != DisplayConstants.getInstance().typeInternal) {
                    if (displayType == DisplayConstants.getInstance().typeExternal) {
                        stringBuilder.append("[EXTERNAL] ");
                        z2 = true;
                    } else if (displayType == DisplayConstants.getInstance().typeWifi) {
                        stringBuilder.append("[WIFI] ");
                        z2 = true;
                    } else if (displayType == DisplayConstants.getInstance().typeUnknown) {
                        stringBuilder.append("[UNKNOWN] ");
                    } else if (displayType == DisplayConstants.getInstance().typeOverlay) {
                        stringBuilder.append("[OVERLAY] ");
                    }
                }
            }
            if (!z2 || !isDualViewDesktopMode(context)) {
                z = z2;
            } else {
                ClockLog.log("AOD_CONFIG@AODCommonUtils", "DualViewDesktopMode. Show AOD", LogLevel.HIGH_IMPORTANT);
            }
            if (z) {
                stringBuilder.append(" - DON'T SHOW AOD");
            }
        }
        ClockLog.log("AOD_CONFIG@AODCommonUtils", stringBuilder.toString(), LogLevel.HIGH_IMPORTANT);
        return z;
    }

    /**
     * Checks for one fixed calendar package by asking for its PackageInfo. NameNotFoundException
     * means it isn't installed and gives false.
     */
    public static boolean isCalendarInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.samsung.android.calendar", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            ClockLog.logError("AODCommonUtils", " isPackageInstalled : e=" + e.toString());
            return false;
        }
    }

    public static boolean isStandAloneDesktopMode(Context context) {
        boolean z = false;
        SemDesktopModeManager semDesktopModeManager = (SemDesktopModeManager) context.getSystemService("desktopmode");
        if (semDesktopModeManager != null) {
            SemDesktopModeState desktopModeState = semDesktopModeManager.getDesktopModeState();
            ClockLog.log("AODCommonUtils", "isStandAloneDesktopMode : desktopModeState = " + desktopModeState, LogLevel.IMPORTANT);
            // True only when the state's display type is 101. It is the counterpart of the 102
            // check in isDualViewDesktopMode.
            if (desktopModeState != null && desktopModeState.getDisplayType() == 101) {
                z = true;
            }
        }
        return z;
    }

    public static boolean isSupportVeltaZo(Context context, ClockInfo clockInfo, int i) {
        boolean z;
        // clockInfo must be non-null, because it is dereferenced at the end in every branch. Live
        // clocks are refused while the device is encrypted, and while AOD shows the home button only
        // (content to show 2).
        if (ClockPackUtils.isDeviceEncrypted(context)) {
            ClockLog.log("AODCommonUtils", "isSupportVeltaZoImagePrecessing : Direct Boot Mode. do not support live clock.", LogLevel.IMPORTANT);
            z = false;
        } else if (((Integer) new AodContentSettingData().contentToShow.getValue()).intValue() == 2) {
            ClockLog.log("AODCommonUtils", "isSupportVeltaZoImagePrecessing : Home key only mode do not support live clock.", LogLevel.IMPORTANT);
            z = false;
        } else {
            ClockLog.log("AODCommonUtils", CommonUtils.concatInt("isSupportVeltaZoImageProcessing veltaZoVersion = ", i), LogLevel.IMPORTANT);
            // Outside those blocked states, only an AOD clock with a positive version i and clock
            // group 2 qualifies. For example, an AOD clock in group 2 with i = 1 passes this step.
            if (clockInfo.getCategory() == Category.AOD && i > 0) {
                z = clockInfo.getClockGroup() == 2;
            } else {
                ClockLog.log("AODCommonUtils", "isSupportVeltaZoImagePrecessing : live clock NOT work - old device", LogLevel.IMPORTANT);
                z = false;
            }
        }
        boolean z2 = (clockInfo.getClockGroup() != 1 || i < 2 || ClockStyleGridSpec.getSpecValue() == 5) && z;
        ClockLog.log("AODCommonUtils", StringUtils.concat("isSupportVeltaZo: ", z2), LogLevel.IMPORTANT);
        return z2;
    }

    /**
     * An invisible setting group is never selectable. Groups 7 and 10 are selectable only when
     * their clock type matches clockInfo2 or clockInfo3 respectively. Group 14 also needs its
     * feature flag and the primary user, and every other group is selectable. clockInfo must not
     * be null, while clockInfo2 and clockInfo3 may be.
     */
    public static boolean isClockSelectable(ClockInfo clockInfo, ClockInfo clockInfo2, ClockInfo clockInfo3) {
        return !clockInfo.isVisibleSettingGroup() ? false : (clockInfo.getClockGroup() != 7 || (clockInfo2 != null && clockInfo.getClockType() == clockInfo2.getClockType())) && (clockInfo.getClockGroup() != 10 || (clockInfo3 != null && clockInfo.getClockType() == clockInfo3.getClockType())) ? clockInfo.getClockGroup() == 14 ? FeatureFlags.SUPPORT_CLOCK_GROUP_14 && isPrimaryUser() : true : false;
    }

    public static void notifyAodClockTypeChanged(Context context) {
        if (context != null) {
            // Only notifies observers of the AOD clock type URI; nothing is written. Observers
            // must re-read the value themselves.
            context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_clock_type"), null);
        }
    }

    /**
     * When the percentage isn't 100, the frame's width is set to that share of the display width,
     * and gravity 1 is set through ClockPackUtils. For example, 1080px at 75 gives 810px.
     */
    public static void applyScaledLayoutWidth(Context context, FrameLayout frameLayout, WindowManager windowManager) {
        if (frameLayout != null) {
            float scalePercent = (float) getScalePercent(context, windowManager);
            if (scalePercent != 100.0f) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                ClockPackUtils.setWidth(frameLayout, Math.round(((float) displayMetrics.widthPixels) * (scalePercent / 100.0f)));
                ClockPackUtils.setViewGravity(frameLayout, 1);
            }
        }
    }

    /**
     * Splits a horizontal row into weights that add up to 100. The content gets the scale
     * percentage and each side spacer half of the rest. At 75 the spacers get 12.5 each and the
     * content gets 75. At 100 the weights are left as they are.
     */
    public static void centerScaledLayout(Context context, LinearLayout linearLayout, View view, View view2, WindowManager windowManager) {
        if (!(linearLayout == null || view == null || view2 == null)) {
            float scalePercent = (float) getScalePercent(context, windowManager);
            if (scalePercent != 100.0f) {
                float sideWeight = (100.0f - scalePercent) / 2.0f;
                ClockPackUtils.setLinearWeight(view, sideWeight);
                ClockPackUtils.setLinearWeight(view2, sideWeight);
                ClockPackUtils.setLinearWeight(linearLayout, scalePercent);
            }
        }
    }

    public static void setRoundedOutline(View view, int i) {
        if (view != null) {
            // Clipping must be on for the outline from RoundedCornerOutline(i) to cut the view's
            // drawing.
            view.setClipToOutline(true);
            view.setOutlineProvider(new RoundedCornerOutline(i));
        }
    }

    public static void scaleView(float f, View view, boolean z) {
        scaleViewRecursive(f, view, z);
    }

    public static void scaleViewDefault(View view, float f) {
        // Uses z = false, so a factor of 1.0 leaves the view untouched.
        scaleView(f, view, false);
    }

    static {
        // Runs once when the class loads, before any helper here can call into ClockPackUtils.
        ClockPackUtils.ensureInitialized();
    }

    /** Whether the lock-task state (screen pinning or a locked task) keeps the screen from going to sleep. */
    public static boolean isStateBlocked(int lockTaskModeState) {
        // Any state other than LOCK_TASK_MODE_NONE counts as blocked, so both pinned and fully
        // locked tasks return true.
        return lockTaskModeState != android.app.ActivityManager.LOCK_TASK_MODE_NONE;
    }
}
