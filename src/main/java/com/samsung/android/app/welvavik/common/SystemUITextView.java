/*
 * Shows text whose size follows the system font scale, limited to 1.0–1.2, or fixed at 1.0, and
 * restyles its text, shadow and tinted compound icon when a style flag arrives. The constructor
 * takes the lock-star manager, wallpaper utils and settings helper from the registry component if
 * there is one, reads attributes into mResData and builds a style visitor over that data.
 * onFinishInflate stores the inflated size in dp as the base that later configuration changes
 * rescale from. updateStyle stores the flag, passes this view to the visitor for colors, then
 * redraws the icon; updates that arrive while the view is hidden are held until it becomes visible
 * again. On attach the view registers with wallpaper utils for the page location of its area, with
 * bit 0x400 added, and with the lock-star manager; on detach it undoes both.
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
import android.widget.TextView;

import app.util.ClockPackUtils;

import app.device.ClockFaceUtils;
import app.res.AttrIds;
import app.welvavik.injection.WelvaVikComponent;
import app.welvavik.injection.PluginMarker;
import locator.ComponentRegistry;

import com.android.systemui.plugins.keyguardstatusview.PluginLockStarStateCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWidgetCallback;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;

/**
 * TextView class that updated font according to SystemUI font scale
 */
public class SystemUITextView extends TextView implements PluginSystemUIWidgetCallback {
    private static final String TAG = "SystemUITextView";
    /**
     * These bounds set the range that getFontScaleInKeyguardBoundary clamps to.
     */
    public static final float FONT_MAX_SCALE = 1.2f;
    public static final float FONT_MIN_SCALE = 1.0f;
    public static final float FONT_DEFAULT_SCALE = 1.0f;
    protected final WelvaVikViewResData mResData;
    protected SystemUIUpdateStylePartVisitor mVisitor;
    private Context mContext;
    PluginLockStarManager mPluginLockManager;

    /**
     * Read from the first entry of AttrIds.systemUiTextViewAttrs; when true, the scale stays at
     * 1.0 whatever the configuration says.
     */
    private boolean mIsFixedFontSize;
    /**
     * Base size in dp, set in updateFontSize; each rescale multiplies it by mFontScale and the
     * display density.
     */
    protected float mOriginalFontSizeDp = 0.0f;
    /**
     * Last flag accepted by updateStyle; isAdaptiveColor, the visitor and the icon tint read its
     * bits 2 and 0x400.
     */
    protected int mUpdateFlag = 0;
    private float mMaxFontScale = FONT_MAX_SCALE;
    /**
     * Starts at 1.0 and mDensityDpi starts at 0, so the first configuration with a real density
     * always counts as a change.
     */
    private float mFontScale = FONT_MIN_SCALE;
    private int mDensityDpi = 0;
    /**
     * Area captured on attach, so it can be restored when lock star turns off or the view
     * detaches.
     */
    private String mDefaultArea;
    private boolean mCompoundVisible = true;
    Drawable mCompoundDrawble;

    private boolean mIsCallbackRegistered = false;
    PluginSystemUIWallpaperUtils mPluginWallpaperUtils;
    SettingsHelper mSettingsHelper;
    /**
     * Holds only the latest flag refused while the view was not visible; setVisibility replays it.
     */
    private int mPendingUpdateFlag = 0;

    /**
     * Moves the area to "top" while lock star is on and back to the default otherwise, then
     * re-registers with wallpaper utils, because the registration is keyed by the area's location.
     */
    private PluginLockStarStateCallback mLockStarCallback = new PluginLockStarStateCallback() {
        @Override
        public void onLockStarEnabled(boolean enabled) {
            if (mResData != null) {
                mResData.area = enabled ? "top" : getDefaultArea(SystemUITextView.this);
                if (mPluginWallpaperUtils != null) {
                    mPluginWallpaperUtils.removeCallback(SystemUITextView.this);
                    mPluginWallpaperUtils.registerCallback(SystemUITextView.this,
                            PageLocations.locationOf(mResData.area) | 0x400);
                }
            }
        }
    };

    public SystemUITextView(Context context) {
        this(context, null /* attrs */);
    }

    public SystemUITextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemUITextView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public SystemUITextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // The component can be null; then all three collaborators stay null and later calls skip
        // them through null checks.
        PluginMarker marker = (PluginMarker) ComponentRegistry.instance.component;
        if (marker != null) {
            WelvaVikComponent component = (WelvaVikComponent) marker;
            mPluginLockManager = component.lockStarManagerProvider.get();
            PluginSystemUIWallpaperUtils wallpaperUtils = component.callback.getWallpaperUtils();
            // Throws NullPointerException when the component supplies no wallpaper utils, so
            // construction fails instead of keeping a null.
            dagger.internal.Preconditions.checkNotNull(wallpaperUtils);
            mPluginWallpaperUtils = wallpaperUtils;
            SettingsHelper settingsHelper = component.settingsHelperProvider.get();
            dagger.internal.Preconditions.checkNotNull(settingsHelper);
            mSettingsHelper = settingsHelper;
        }
        mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.systemUiTextViewAttrs);
        mIsFixedFontSize = ta.getBoolean(0, false);
        // The TypedArray must be recycled once its value is read.
        ta.recycle();
        mResData = new WelvaVikViewResData(context, attrs, defStyle, defStyleRes);
        mVisitor = new SystemUIUpdateStylePartVisitor(context, mResData);
        // Resource ids are treated as set only when positive; with no id the view starts without
        // an icon.
        mCompoundDrawble = mResData.drawableId > 0 ? mContext.getResources().getDrawable(mResData.drawableId, null) : null;
    }

    /**
     * Applies the resource text color and shadow color once after inflation; the shadow keeps its
     * inflated radius and offsets and only its color changes.
     */
    private void initTextView() {
        int textColor = mResData.textColor;
        int shadowColor = mResData.shadowColor;

        if (textColor > 0) {
            setTextColor(mContext.getResources().getColor(textColor, null));
        }

        if (shadowColor > 0) {
            setShadowLayer(getShadowRadius(), getShadowDx(), getShadowDy(), mContext.getResources().getColor(shadowColor, null));
        }
    }

    /**
     * Clamps to [1.0, 1.2]: 1.3 gives 1.2, 0.85 gives 1.0, and 1.1 is kept.
     */
    public static float getFontScaleInKeyguardBoundary(Context context, float fontScale) {
        float fontMinScale = FONT_MIN_SCALE;
        float fontMaxScale = FONT_MAX_SCALE;

        float newFontScale = Math.max(fontMinScale, Math.min(fontMaxScale, fontScale));

        return newFontScale;
    }

    public static String getDefaultArea(SystemUITextView systemUITextView) {
        return systemUITextView.mDefaultArea;
    }

    /**
     * When hidden, this clears every compound drawable and its padding. Otherwise it scales the
     * icon by 2×scale−1: with a 24 px dimension and a scale of 1.2, the size is 24×1.4=33.6,
     * truncated to 33.
     */
    private void updateCompoundDrawable(boolean isCompoundVisisble) {
        if (!isCompoundVisisble) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setCompoundDrawablePadding(0);
            return;
        }

        if (mCompoundDrawble != null && mResData.iconSize > 0) {
            int size = (int) mContext.getResources().getDimension(mResData.iconSize);
            size = (int) (size * (getKeyguardFontScale() - FONT_DEFAULT_SCALE + getKeyguardFontScale()));
            if (mCompoundDrawble != null) {
                mCompoundDrawble.setBounds(0, 0, size, size);
            }

            PorterDuffColorFilter filter = null;
            // The adaptive tint needs bit 2 of the flag and an adaptive color key; the branches
            // below replace it whenever they find a positive color id.
            if ((mUpdateFlag & 2) != 0 && mResData.adaptiveColorKey != null) {
                Log.d(TAG, "apply style: adaptive color");
                if (mPluginWallpaperUtils != null) {
                    int color = getColorThemeColor();
                    filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            }
            // The wallpaper-based tint is applied after the adaptive color check and may replace it
            if (mPluginWallpaperUtils != null && mPluginWallpaperUtils.isWhiteKeyguardWallpaper(mResData.area) && mResData.tintColorName != null) {
                if (mResData.tintColor > 0) {
                    int color = mContext.getResources().getColor(mResData.tintColor, null);
                    filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            } else {
                if (mResData.textColor > 0) {
                    int color = mContext.getResources().getColor(mResData.textColor, null);
                    filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
                Log.d(TAG, "default case");
            }

            if (mCompoundDrawble != null) {
                mCompoundDrawble.setColorFilter(filter);
            }
            setCompoundDrawable(mCompoundDrawble);
        }
    }

    @Override
    public void updateStyle(int flag) {
        updateStyle(flag, null);
    }

    public void semClearAllTextEffect() {
    }

    /**
     * Double dispatch: the visitor gets this view through visitTextView and restyles it.
     */
    public void accept(WelvaVikWidgetViewVisitor visitor) {
        visitor.visitTextView(this);
    }

    public void updateCompoundDrawable() {
        updateCompoundDrawable(mCompoundVisible);
    }

    public void updateFontSizeInKeyguardBoundary() {
        updateFontSizeInKeyguardBoundary(getContext().getResources().getConfiguration());
    }

    @Override
    public void updateStyle(int flag, Object data) {
        if (!isUpdatableState(flag)) {
            return;
        }

        // Logs the previous flag before the new one, in hex.
        Log.d(TAG, "updateStyle() flag=" + Integer.toHexString(mUpdateFlag) + "," + Integer.toHexString(flag) + " : "
                + this.toString());

        // The flag must be stored before accept, because the visitor reads it back through
        // isAdaptiveColor.
        mUpdateFlag = flag;
        accept(mVisitor);
        updateCompoundDrawable();
    }

    private boolean isUpdatableState(int flag) {
        if (flag == 0) {
            return false;
        }
        int visibility = getVisibility();
        if (visibility != VISIBLE) {
            mPendingUpdateFlag = flag;
            return false;
        }
        return true;
    }

    /**
     * Converts the pixel size to dp: 42 px at density 3.0 gives 14 dp. When density is not
     * positive, the earlier base is kept.
     */
    private void updateFontSize(float fontSize, boolean forceUpdate) {
        if (getContext().getResources().getDisplayMetrics().density > 0) {
            mOriginalFontSizeDp = fontSize / getContext().getResources().getDisplayMetrics().density;
            Log.d(TAG, "mOriginalFontSizeDp " + mOriginalFontSizeDp + "  " + this.toString());
        }

        updateFontSizeInKeyguardBoundary(getContext().getResources().getConfiguration(), forceUpdate);
    }

    public void updateFontSizeInKeyguardBoundary(Configuration config) {
        updateFontSizeInKeyguardBoundary(config, false);
    }

    public void updateFontSizeInKeyguardBoundary(Configuration config, boolean forceUpdate) {
        // With config.fontScale 1.5 and mMaxFontScale 1.2, min gives 1.2 and the clamp keeps it,
        // so 14 dp at density 3.0 becomes 14×1.2×3.0=50.4 px.
        float fontScale = mIsFixedFontSize ? FONT_DEFAULT_SCALE : getFontScaleInKeyguardBoundary(mContext, Math.min(config.fontScale, mMaxFontScale));
        boolean isUpdated = false;

        if (config.densityDpi != mDensityDpi) {
            mDensityDpi = config.densityDpi;
            isUpdated = true;
        }

        if (Float.compare(mFontScale, fontScale) != 0) {
            mFontScale = fontScale;
            isUpdated = true;
        }

        // The view resizes only when the density or the clamped scale changed, unless forceUpdate
        // is set; the icon is resized with it.
        if (isUpdated || forceUpdate) {
            float density = mContext.getResources().getDisplayMetrics().density;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mOriginalFontSizeDp * mFontScale * density);
            updateCompoundDrawable(mCompoundVisible);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateFontSizeInKeyguardBoundary(newConfig);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The inflated size becomes the base before the colors are applied; because mDensityDpi
        // starts at 0, this first call normally sets the size.
        updateFontSize(getTextSize(), false);
        initTextView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow attribute cnt : " + mResData.attributeCount);

        // Views without declared attributes never register, and then nothing is removed on detach.
        if (mResData.attributeCount > 0) {
            mDefaultArea = mResData.area;
            if (mResData.lockStarAware && mPluginLockManager != null) {
                mPluginLockManager.addCallback(mLockStarCallback);
                // If lock star is already on when the view attaches, the callback does not fire,
                // so the area is set to "top" here before registering.
                if (mPluginLockManager.lockStarEnabled) {
                    mResData.area = "top";
                }
            }
            if (mPluginWallpaperUtils != null) {
                mPluginWallpaperUtils.registerCallback(this,
                        PageLocations.locationOf(mResData.area) | 0x400);
            }
            // Set even when wallpaper utils is null; detach checks for null again before removing.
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

        // The area is restored to its default only for lock-star-aware views, which are the only
        // views that change it.
        if (mResData.lockStarAware && mPluginLockManager != null) {
            mPluginLockManager.removeCallback(mLockStarCallback);
            mResData.area = mDefaultArea;
        }
    }

    public void setCompoundDrawable(Drawable drawable) {
        try {
            // In right-to-left layouts the icon goes on the right side, otherwise on the left.
            if (ClockPackUtils.isRtlLayout(mContext)) {
                setCompoundDrawables(null, null, drawable, null);
            } else {
                setCompoundDrawables(drawable, null, null, null);
            }
            // Padding changes only when a padding resource id is set; otherwise the current
            // padding stays.
            if (mResData.padding > 0) {
                setCompoundDrawablePadding((int) getContext().getResources().getDimension(mResData.padding));
            }
        } catch (Exception e) {
            // Any exception while placing the icon is logged and dropped, so a styling pass never
            // throws from here.
            Log.d(TAG, "Exception adding mCompoundDrawable!");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // super runs first, so the replayed updateStyle sees VISIBLE and is not deferred again.
        if (visibility == VISIBLE && mPendingUpdateFlag != 0) {
            updateStyle(mPendingUpdateFlag);
            mPendingUpdateFlag = 0;
        }
    }

    /**
     * Passing null goes back to the icon from resources; the icon is shown only if one exists, and
     * mCompoundVisible is left unchanged.
     */
    public void setCompoundDrawableValue(Drawable drawable) {
        if (drawable != null) {
            mCompoundDrawble = drawable;
        } else {
            mCompoundDrawble = mResData.drawableId > 0 ? mContext.getResources().getDrawable(mResData.drawableId, null) : null;
        }

        updateCompoundDrawable(mCompoundDrawble != null);
    }

    public boolean isThemeWallpaper() {
        return mPluginWallpaperUtils != null && mPluginWallpaperUtils.isOpenThemeLook();
    }

    public boolean isWhiteWallpaper() {
        return mPluginWallpaperUtils != null && mPluginWallpaperUtils.isWhiteKeyguardWallpaper(mResData.area);
    }

    public void updateCompoundVisible(boolean visible) {
        mCompoundVisible = visible;
        updateCompoundDrawable(mCompoundVisible);
    }

    /**
     * The white-wallpaper shadow id is used only when its name is set and the wallpaper behind the
     * given area is white.
     */
    public int getShadowColor(String area) {
        int shadowColor = (mResData.whiteShadowColorName != null && mPluginWallpaperUtils != null
                && mPluginWallpaperUtils.isWhiteKeyguardWallpaper(area)) ? mResData.whiteShadowColor : mResData.shadowColor;
        return shadowColor;
    }

    public int getUpdateFlag() {
        return mUpdateFlag;
    }

    /**
     * True only when adaptive color is on in settings and the flag has bit 2 or bit 0x400.
     */
    public boolean isAdaptiveColor() {
        return mSettingsHelper.isAdaptiveColorEnabled() && (((mUpdateFlag & 2) != 0)
                || ( (mUpdateFlag & 0x400) != 0 ));
    }

    public float getKeyguardFontScale() {
        return mFontScale;
    }

    /**
     * Recomputed on each call from the current context, so each styling pass uses the current
     * theme color.
     */
    public int getColorThemeColor() {
        int color = ClockFaceUtils.calculateAdaptiveTextColor(mContext);
        return color;
    }
}
