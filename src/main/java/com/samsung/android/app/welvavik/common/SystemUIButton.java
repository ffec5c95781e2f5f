/*
 * A Button that sizes its text and its leading compound drawable against a clamped font scale, and
 * restyles itself through a visitor when the wallpaper plugin sends a style update. The
 * constructor takes the lock-star manager, wallpaper utils and settings helper from the component
 * registry; these stay null when no component is registered. It also reads the fixed-font
 * attribute and builds the resource data and the visitor. On attach the button records its default
 * area, may switch that area to "top" for lock-star, and registers with the wallpaper utils for
 * the area's location; detach undoes both steps. Updates that arrive while the button is hidden
 * are held and replayed once it becomes visible.
 */
package com.samsung.android.app.welvavik.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Button;

import com.android.systemui.plugins.keyguardstatusview.PluginLockStarStateCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWidgetCallback;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;

import app.device.ClockFaceUtils;
import app.welvavik.injection.WelvaVikComponent;
import app.res.AttrIds;
import locator.ComponentRegistry;

public class SystemUIButton extends Button implements PluginSystemUIWidgetCallback {
    private static final String TAG = "SystemUITextView";

    private Context mContext;
    private boolean mIsFixedFontSize;

    /**
     * Together these bound the keyguard font scale. Any configured scale is clamped into [1.0,
     * 1.2].
     */
    public static final float FONT_MIN_SCALE = 1.0f;
    public static final float FONT_MAX_SCALE = 1.2f;

    private String mDefaultArea;
    /**
     * Caps the configuration font scale before the static clamp is applied.
     */
    private float mMaxFontScale = FONT_MAX_SCALE;
    private float mFontScale = 1.0f;

    /**
     * Remembered so that updateCompoundDrawable() and font-size refreshes keep the last visibility
     * set through updateCompoundVisible.
     */
    private boolean mCompoundVisible = true;
    /**
     * Set only when onAttachedToWindow registered with the wallpaper utils, so detach removes only
     * a registration that was made.
     */
    private boolean mIsCallbackRegistered = false;

    private PluginLockStarStateCallback mLockStarCallback;
    /**
     * Starts at 0 so that the first configuration with a real density counts as a change and
     * applies the text size.
     */
    private int mDensityDpi = 0;
    /**
     * The inflated text size converted to dp. The final pixel size is rebuilt from it each time,
     * so scaling never compounds.
     */
    protected float mOriginalFontSizeDp = 0f;

    public static final float FONT_DEFAULT_SCALE = 1.0f;

    protected final WelvaVikViewResData mResData;
    protected SystemUIUpdateStylePartVisitor mVisitor;

    PluginLockStarManager mPluginLockManager;
    PluginSystemUIWallpaperUtils mPluginWallpaperUtils;
    SettingsHelper mSettingsHelper;

    /**
     * The last applied style flag, replaced on each update rather than combined.
     * updateCompoundDrawable reads bit 0x2 from it.
     */
    protected int mUpdateFlag;
    /**
     * Holds only the most recent flag deferred while the button was not visible; an earlier
     * deferred flag is overwritten.
     */
    private int mPendingUpdateFlag;
    
    public SystemUIButton(final Context context) {
        this(context, null);
    }

    public SystemUIButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemUIButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SystemUIButton(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mUpdateFlag = 0;
        mPendingUpdateFlag = 0;

        // When lock-star toggles, the area switches between "top" and the default area captured at
        // attach. The wallpaper callback is removed and registered again so that it is keyed to
        // the new area's location.
        mLockStarCallback = new PluginLockStarStateCallback() {
            @Override
            public void onLockStarEnabled(final boolean enabled) {
                WelvaVikViewResData resData = mResData;

                if (resData != null) {
                    String newArea;
                    if (enabled) {
                        newArea = "top";
                    } else {
                        newArea = getDefaultArea(SystemUIButton.this);
                    }
                    resData.area = newArea;
                    if (mPluginWallpaperUtils != null) {
                        PluginSystemUIWallpaperUtils pluginSystemUIWallpaperUtils =
                                mPluginWallpaperUtils;
                        if (pluginSystemUIWallpaperUtils != null) {
                            pluginSystemUIWallpaperUtils.removeCallback(
                                    SystemUIButton.this);
                        }
                        PluginSystemUIWallpaperUtils pluginSystemUIWallpaperUtils2 =
                                mPluginWallpaperUtils;
                        if (pluginSystemUIWallpaperUtils2 != null) {
                            pluginSystemUIWallpaperUtils2.registerCallback(
                                    SystemUIButton.this,
                                    (PageLocations.locationOf(
                                            SystemUIButton.this.mResData.area)
                                            | 0x400)
                            );
                        }

                    }
                }
            }
        };

        {
            // Without a registered component all three plugin references stay null, and every
            // later use checks for that except isAdaptiveColor.
            ComponentRegistry registry = ComponentRegistry.INSTANCE;
            WelvaVikComponent component = (WelvaVikComponent) registry.component;
            if (component != null) {
                mPluginLockManager = component.lockStarManagerProvider.get();
                PluginSystemUIWallpaperUtils wallpaperUtils = component.callback.getWallpaperUtils();
                dagger.internal.Preconditions.checkNotNull(wallpaperUtils);
                mPluginWallpaperUtils = wallpaperUtils;
                SettingsHelper helper = component.settingsHelperProvider.get();
                dagger.internal.Preconditions.checkNotNull(helper);
                mSettingsHelper = helper;
            }
        }

        mContext = context;

        // Index 0 is the only entry read from the fixed-font attribute array.
        final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.fixedFontSizeAttrs);
        mIsFixedFontSize = a.getBoolean(0, false);
        a.recycle();

        // The resource data must exist before the visitor, because the visitor is built with it.
        mResData = new WelvaVikViewResData(context, attrs, defStyleAttr, defStyleRes);
        mVisitor = new SystemUIUpdateStylePartVisitor(mContext, mResData);
    }

    /**
     * Clamps to [1.0, 1.2]: 1.5 becomes 1.2, 0.85 becomes 1.0, and 1.1 is kept.
     */
    public static float getFontScaleInKeyguardBoundary(Context context, float fontScale) {
        float maxFontScale = FONT_MAX_SCALE;
        float minFontScale = FONT_MIN_SCALE;

        float result = Math.min(maxFontScale, fontScale);
        return Math.max(minFontScale, result);
    }

    public static String getDefaultArea(SystemUIButton inst) {
        return inst.mDefaultArea;
    }

    /**
     * A resource id of 0 means the name was absent or not looked up, so that color is left
     * unchanged. The shadow keeps its current radius and offsets and changes only its color.
     */
    private void initTextView() {
        int textColor = mResData.textColor;
        int shadowColor = mResData.shadowColor;

        if (textColor > 0) {
            setTextColor(mContext.getResources().getColor(textColor, null));
        }

        if (shadowColor > 0) {
            setShadowLayer(getShadowRadius(), getShadowDx(), getShadowDy()
                    , mContext.getResources().getColor(shadowColor, null));
        }
    }

    /**
     * Hiding clears all four drawables and the padding. Showing requires a positive drawable id
     * and a positive icon size id; otherwise the current drawables are left as they are.
     */
    private void updateCompoundDrawable(boolean show) {
        if (!show) {
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.setCompoundDrawablePadding(0);
        } else {
            if (mResData.drawableId <= 0) {
            } else if (mResData.iconSize <= 0) {
            } else {
                Drawable drawable = mContext.getResources().getDrawable(mResData.drawableId, null);
                int iconSize = (int) mContext.getResources().getDimension(mResData.iconSize);
                float fontScale = getKeyguardFontScale();
                float widthScale = getKeyguardFontScale();

                int size = iconSize;
                // Both factors come from getKeyguardFontScale. At scale 1.2 a 40 px icon becomes
                // 40 × 1.4 = 56 px; at 1.0 it stays 40.
                size = (int) (size * (widthScale - 1.0f + fontScale));
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                }

                int colorFilterColor = 0;
                PorterDuffColorFilter colorFilter = null;
                // 0x2: adaptive color update
                if ((mUpdateFlag & 2) != 0) {
                    // The adaptive filter needs both an adaptive color key and wallpaper utils in
                    // addition to the flag bit.
                    if (mResData.adaptiveColorKey != null) {
                        Log.d(TAG, "apply style: adaptive color");
                        if (mPluginWallpaperUtils != null) {
                            colorFilterColor = getColorThemeColor();
                            colorFilter = new PorterDuffColorFilter(colorFilterColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
                // Because this runs afterwards, a white-wallpaper tint replaces any adaptive
                // filter chosen above. If neither case applies, the filter stays null and clears
                // any earlier filter on the drawable.
                if (mPluginWallpaperUtils != null && mPluginWallpaperUtils.isWhiteKeyguardWallpaper(mResData.area)
                        && mResData.tintColorName != null) {
                    if (mResData.tintColor > 0) {
                        colorFilterColor = mContext.getResources().getColor(mResData.tintColor, null);
                        colorFilter = new PorterDuffColorFilter(colorFilterColor, PorterDuff.Mode.SRC_ATOP);
                    }
                } else {
                    Log.d(TAG, "default case");
                }

                if (drawable != null) {
                    drawable.setColorFilter(colorFilter);
                }
                // The drawable goes in the left slot only; the other three slots are cleared.
                this.setCompoundDrawable(drawable);
            }
        }
    }

    public void updateCompoundDrawable() {
        updateCompoundDrawable(mCompoundVisible);
    }

    /**
     * A zero flag is ignored. While the button is not VISIBLE, the flag is parked for
     * setVisibility instead of being applied.
     */
    private boolean isUpdatableState(int flag) {
        if (flag == 0) {
            return false;
        }
        if (getVisibility() != VISIBLE) {
            mPendingUpdateFlag = flag;
            return false;
        }
        return true;
    }

    /**
     * Converts pixels to dp: 42 px at density 2.625 gives 16 dp. If density is not positive, the
     * previous dp value is kept.
     */
    private void updateFontSize(float fontSize, boolean forceUpdate) {
        if (getContext().getResources().getDisplayMetrics().density > 0f) {
            mOriginalFontSizeDp = fontSize / getContext().getResources().getDisplayMetrics().density;
            Log.d(TAG, "mOriginalFontSizeDp " + mOriginalFontSizeDp + "  " + this.toString());
        }
        updateFontSizeInKeyguardBoundary(getContext().getResources().getConfiguration(), forceUpdate);
    }

    public void updateFontSizeInKeyguardBoundary() {
        updateFontSizeInKeyguardBoundary(getContext().getResources().getConfiguration());
    }

    public void updateFontSizeInKeyguardBoundary(Configuration newConfig) {
        updateFontSizeInKeyguardBoundary(newConfig, false);
    }

    /**
     * A fixed-font view always uses 1.0. Otherwise the configuration scale is capped by
     * mMaxFontScale and then clamped. Text is resized only when the density or the scale changed,
     * or when forced: 16 dp × 1.2 × 2.625 = 50.4 px.
     */
    public void updateFontSizeInKeyguardBoundary(Configuration newConfig, boolean forceUpdate) {
        boolean updated = false;
        float maxFontScale = mMaxFontScale;
        float fontScale;
        if (mIsFixedFontSize) {
            fontScale = FONT_DEFAULT_SCALE;
        } else {
            float res = Math.min(newConfig.fontScale, maxFontScale);
            fontScale = getFontScaleInKeyguardBoundary(mContext, res);
        }
        if (newConfig.densityDpi != mDensityDpi) {
            mDensityDpi = newConfig.densityDpi;
            updated = true;
        }
        if (Float.compare(mFontScale, fontScale) != 0) {
            updated = true;
            mFontScale = fontScale;
        }
        if (updated || forceUpdate) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mOriginalFontSizeDp * mFontScale * mContext.getResources().getDisplayMetrics().density);
            // Icon size depends on the font scale, so the drawable is rebuilt together with the
            // text.
            updateCompoundDrawable(mCompoundVisible);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow attribute cnt : " + mResData.attributeCount);
        // A view without any of these attributes never registers a wallpaper callback, and its
        // default area is not recorded.
        if (mResData.attributeCount > 0) {
            mDefaultArea = mResData.area;
            if (mResData.lockStarAware && mPluginLockManager != null) {
                mPluginLockManager.addCallback(mLockStarCallback);
                // The current lock-star state is applied before registering, so the first
                // registration already uses the right location.
                if (mPluginLockManager.lockStarEnabled) {
                    mResData.area = "top";
                }
            }
            if (mPluginWallpaperUtils != null) {
                // The location for the area is combined with bit 0x400, the same way the lock-star
                // callback does it.
                mPluginWallpaperUtils.registerCallback(this, PageLocations.locationOf(this.mResData.area) | 0x400);
            }

            mIsCallbackRegistered = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mIsCallbackRegistered) {
            mIsCallbackRegistered = false;
            if (mPluginWallpaperUtils != null) {
                mPluginWallpaperUtils.removeCallback(this);
            }
        }

        // This runs whether or not the wallpaper callback was registered. It restores the area so
        // that the next attach starts from the default.
        if (mResData.lockStarAware && mPluginLockManager != null) {
            mPluginLockManager.removeCallback(mLockStarCallback);
            mResData.area = mDefaultArea;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Captures the inflated size in dp before any scaling is applied, and without forcing a
        // resize.
        updateFontSize(getTextSize(), false);
        initTextView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateFontSizeInKeyguardBoundary(newConfig);
    }

    public void accept(WelvaVikWidgetViewVisitor visitor) {
        visitor.visitButton(this);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Replays only the latest deferred flag, then clears it so that the flag is applied
            // once.
            if (mPendingUpdateFlag != 0) {
                updateStyle(mPendingUpdateFlag);
                mPendingUpdateFlag = 0;
            }
        }
    }

    @Override
    public void updateStyle(int styleFlag) {
        updateStyle(styleFlag, null);
    }

    @Override
    public void updateStyle(int flag, Object obj) {

        // A zero flag or a hidden view stops here; the hidden case was already stored for later.
        if (!isUpdatableState(flag)) {
            return;
        }

        Log.d(TAG, "updateStyle() flag=" + Integer.toHexString(mUpdateFlag) + "," + Integer.toHexString(flag) + " : " + this.toString());

        // The visitor and updateCompoundDrawable both read mUpdateFlag, so it must be set before
        // either of them runs.
        mUpdateFlag = flag;
        accept(mVisitor);
        updateCompoundDrawable();
    }

    public int getUpdateFlag() {
        return mUpdateFlag;
    }

    public int getColorThemeColor() {
        return ClockFaceUtils.calculateAdaptiveTextColor(mContext);
    }

    public boolean isThemeWallpaper() {
        return mPluginWallpaperUtils != null && mPluginWallpaperUtils.isOpenThemeLook();
    }

    public boolean isWhiteWallpaper() {
        return mPluginWallpaperUtils != null && mPluginWallpaperUtils.isWhiteKeyguardWallpaper(mResData.area);
    }

    /**
     * The white shadow is used only when its name was given and the wallpaper is white for the
     * area passed in, which may differ from the view's own area.
     */
    public int getShadowColor(String area) {
        if (mResData.whiteShadowColorName != null && mPluginWallpaperUtils != null && mPluginWallpaperUtils.isWhiteKeyguardWallpaper(area)) {
            return mResData.whiteShadowColor;
        }

        return mResData.shadowColor;
    }

    public void updateCompoundVisible(boolean visible) {
        mCompoundVisible = visible;
        updateCompoundDrawable(visible);
    }

    public float getKeyguardFontScale() {
        float result = mFontScale;
        return result;
    }

    public boolean isAdaptiveColor() {
        SettingsHelper helper = mSettingsHelper;
        boolean result = helper.isAdaptiveColorEnabled();
        return result;
    }

    /**
     * Exceptions from setting the drawable or resolving the padding dimension are logged and
     * swallowed, so styling continues.
     */
    public void setCompoundDrawable(Drawable drawable) {
        try {
            setCompoundDrawables(drawable, null, null, null);
            if (mResData.padding > 0) {
                setCompoundDrawablePadding((int) getContext().getResources().getDimension(mResData.padding));
            }
        } catch (Exception exp) {
            Log.d(TAG, "Exception adding mCompoundDrawable!");
        }
    }

    public void semClearAllTextEffect() {
        // Intentionally empty: buttons have no text effects to clear.
    }
}
