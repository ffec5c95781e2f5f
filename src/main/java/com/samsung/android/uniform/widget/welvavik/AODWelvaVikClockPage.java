/*
 * Hosts one clock view inside a pager page and keeps it in step with the plugin state carried by a
 * PluginEntry. applyPageParams inflates a new clock view when none exists or the clock type
 * changes, and places it in the container found in onFinishInflate. It then pushes each group of
 * changed properties to whichever extension interfaces the view implements. onStart and onStop
 * switch the view's parent transient state and palette refresh around page visibility.
 * getTouchableRect reports the view's on-screen bounds, and the clockView field these methods
 * share stays null until applyPageParams first sees non-null changes.
 */
package com.samsung.android.uniform.widget.welvavik;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.clock.ext.VeltaZoStateListener;
import app.veltazo.VeltaZoState;
import app.util.ClockLog;
import app.util.ClockPackUtils;

import aod.welvavik.page.WelvaVikPage;
import velmeria.LockScreenSettingData;
import fendedex.PluginEntry;
import fendedex.PluginState;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.extension.Animatable;
import com.samsung.android.clockpack.plugins.clock.extension.FaceClockExtension;
import com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension;
import com.samsung.android.clockpack.plugins.clock.extension.PreviewExtension;
import com.samsung.android.clockpack.plugins.clock.extension.ThemeClockExtension;
import com.samsung.android.clockpack.plugins.clock.extension.WorldClockExtension;
import com.samsung.android.uniform.solution.tsp.TouchAction;
import com.samsung.android.uniform.widget.clock.AbsClockView;

public class AODWelvaVikClockPage extends WelvaVikPage {
    private static final String TAG = "AODWelvaVikClockPage";
    public FrameLayout clockContainer;
    public LinearLayout contentContainer;
    public AbsClockView clockView;
    /**
     * True when the page key is "clone". Such a page does not start Animatable playback or GIF
     * theme content, and passes live-clock states through unmapped.
     */
    public boolean clonePage;

    public AODWelvaVikClockPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void applyColorScheme(int index) {
    }

    @Override
    public final void onStart() {
        if (pageParams == null) {
            return;
        }
        PluginState plugin = pageParams.changes;
        if (plugin != null) {
            if (clockView != null && clockView.getPaletteItem() != null) {
                // Acts only while the view is in a transient state (depth above zero). The state
                // is released, and the refresh flag is false only when the plugin is not animating
                // and the view supports doze; otherwise it is true.
                if (clockView.transientStateDepth > 0) {
                    clockView.setParentTransientState(false);
                    clockView.refreshPaletteOnAnimation(!plugin.animating && clockView.isDozeSupported() ? false : true);
                }
            }
        }
    }

    @Override
    public final void onStop() {
        if (pageParams == null) {
            return;
        }
        PluginState plugin = pageParams.changes;
        if (plugin != null) {
            if (clockView != null && clockView.getPaletteItem() != null) {
                // Mirror of onStart. In the non-animating doze case the palette is refreshed
                // without animation; otherwise the current palette is reapplied and the view is
                // put back into parent transient state.
                if (!plugin.animating && clockView.isDozeSupported()) {
                    clockView.refreshPaletteOnAnimation(false);
                } else {
                    clockView.updatePaletteAndPrimaryColor(clockView.getPaletteItem());
                    clockView.setParentTransientState(true);
                }
            }
        }
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void applyPageParams(PluginEntry data) {
        super.applyPageParams(data);
        if (data == null) {
            return;
        }
        PluginState plugin = data.changes;
        if (plugin == null) {
            return;
        }
        // View
        if (clockView == null || clockView.getClockType() != plugin.info.getClockType()) {
            // A view is rebuilt only when none exists or the plugin's clock type differs, so
            // repeated calls for the same clock keep one view and its state.
            clockView = (AbsClockView) View.inflate(context, plugin.info.getLayoutId(), null);
            // The layout's clock-type attribute has a fixed id that this build's aapt cannot give an
            // attribute, so the view takes the type of the clock it was inflated for.
            clockView.clockType = plugin.info.getClockType();
            clockView.setCategory(plugin.info.getCategory());
            clockView.setAntiScreenBurnIn(plugin.showInList);
            clockView.setScaleMode(plugin.offsetY);
            clockView.setAnimationAllowed(plugin.interactive);

            if (plugin.info.getCategory() == Category.AOD) {
                clockView.setFontType(getAODClockFontTypeInternal(), getAODClockFontPathInternal());
            }
            if (plugin.extras != null) {
                clockView.setExtraData(plugin.extras);
            }
            if (clockView instanceof FaceClockExtension) {
                ((FaceClockExtension) clockView).setFaceClockType(plugin.info.getFaceClockType());
            }
            // Without a container from onFinishInflate, the new view is kept in clockView but is
            // not attached anywhere.
            if (clockContainer != null) {
                clockContainer.removeAllViews();
                clockContainer.addView(clockView);
            }
        }
        // Changes
        PluginState changes = data.changes;

        // refresh is true on first use or when the entry carries a different changes object than
        // the stored params; every section below then runs regardless of its hasChange bit. The
        // bits tested are separate powers of two, from 1 up to 4096.
        final boolean refresh = pageParams == null || getPageParams().changes != changes;
        // Computed the same way as refresh; it gates only the gravity section at the end.
        final boolean create = pageParams == null || getPageParams().changes != changes;

        ClockInfo info = changes.info;

        this.clonePage = "clone".equals(getPageKey());

        // Clipping is turned on for the camera cover category only; nothing in this class turns it
        // back off.
        if (changes.category == Category.CAMERA_COVER && clockContainer != null) {
            clockContainer.setClipChildren(true);
            clockContainer.setClipToPadding(true);
        }

        // visibility
        if (refresh || changes.hasChange(1)) {
            // clockView is non-null here, because the block above inflates one whenever it was
            // missing.
            clockView.suspend(!changes.visible);
        }

        // Image
        if (refresh || changes.hasChange(8)) {
            if (clockView instanceof BridaVelExtension) {
                ((BridaVelExtension) clockView).setImageGrayLevel(changes.scale);
                ((BridaVelExtension) clockView).updateBitmapImage(changes.bitmap);
            }
        }

        // GIF
        if (refresh || changes.hasChange(16)) {
            if (clockView instanceof BridaVelExtension) {
                // A null labelText leaves the previous GIF path in place.
                if (changes.labelText != null) {
                    ((BridaVelExtension) clockView).updateGifFilePath(changes.labelText);
                }
            }
        }

        // Animation
        if (refresh || changes.hasChange(512)) {
            if (clockView instanceof Animatable) {
                Animatable animation = ((Animatable) clockView);
                animation.setRepeatMode(changes.selected);
                // The repeat mode is set on every page, but only a non-clone page starts playback.
                if (!clonePage) {
                    animation.play();
                }
            }
        }

        // Cities
        if (refresh || changes.hasChange(64)) {
            if (clockView instanceof WorldClockExtension) {
                ((WorldClockExtension) clockView).setCities(changes.cityArray);
                // Cities on an AOD clock reapply the lock-screen font, read afresh from settings
                // by the two helpers below.
                if (info.getCategory() == Category.AOD) {
                    clockView.setFontType(getAODClockFontTypeInternal(), getAODClockFontPathInternal());
                }
            }
        }

        // Options
        if (refresh || changes.hasChange(128)) {
            if (clockView instanceof ThemeClockExtension) {
                ((ThemeClockExtension) clockView).setThemeTextColor(changes.variant);
                ((ThemeClockExtension) clockView).setImageGrayLevel(changes.scale);
                ((ThemeClockExtension) clockView).setThemeImageContent(changes.bitmap);
                // The clone page receives the theme text, image and content mode but not the
                // animated GIF asset.
                if (!clonePage) {
                    ((ThemeClockExtension) clockView).setThemeAnimagedGifContent(changes.assetFile);
                }
                ((ThemeClockExtension) clockView).setThemeContentMode(changes.colorIndex);
            }
        }

        // Palette
        if ((refresh || changes.hasChange(4)) && 
                ClockPackUtils.isContrastAdjustable(getContext(), info.getClockGroup())) {
            // This whole section runs only when the clock group allows contrast adjustment. The
            // centered flag selects the adaptive theme color; otherwise a non-null palette is
            // applied, except to ThemeClockExtension views, whose text color is set in the Options
            // section.
            if (changes.centered) {
                clockView.setColorThemeAdaptiveColor(changes.alignment, changes.animating);
            } else if (changes.palette != null && !(clockView instanceof ThemeClockExtension)) {
                clockView.updatePaletteOnAnimation(changes.palette, changes.animating);
            }
        }

        // VeltaZoState
        if (refresh || changes.hasChange(256)) {
            VeltaZoState state = changes.veltaZoType;
            if (clockView instanceof VeltaZoStateListener) {
                if (!clonePage) {
                    // On a non-clone page, hardware live-clock states map to their software clone
                    // counterparts and READY becomes NONE; for example, LIVE_CLOCK_HW_STOP is
                    // delivered as LIVE_CLOCK_SW_CLONE_STOP. Any other state, and every state on
                    // the clone page, passes through unchanged.
                    if (VeltaZoState.LIVE_CLOCK_READY == state) {
                        state = VeltaZoState.LIVE_CLOCK_NONE;
                    } else if (VeltaZoState.LIVE_CLOCK_HW_ACTIVATED == state) {
                        state = VeltaZoState.LIVE_CLOCK_SW_CLONE_ACTIVATED;
                    } else if(VeltaZoState.LIVE_CLOCK_HW_SUSPENDED == state) {
                        state = VeltaZoState.LIVE_CLOCK_SW_CLONE_SUSPENDED;
                    } else if(VeltaZoState.LIVE_CLOCK_HW_STOP == state) {
                        state = VeltaZoState.LIVE_CLOCK_SW_CLONE_STOP;
                    }
                }
                ((VeltaZoStateListener) clockView).setVeltaZoState(state);
            }
        }

        if ((refresh || changes.hasChange(1024)) && changes.showAnimation) {
            clockView.getClass();
        }
        if ((refresh || changes.hasChange(2048)) && changes.tickEnabled) {
            clockView.onPaletteChanged();
        }

        // Preview
        if (refresh || changes.hasChange(4096)) {
            if (clockView instanceof PreviewExtension) {
                // Both switches are only ever turned on here; a false flag leaves any earlier
                // setting as it was.
                if (changes.loadedOnce) {
                    ((PreviewExtension) clockView).setPreviewMode(true);
                }
                if (changes.locked) {
                    ((PreviewExtension) clockView).setPaddingStart(true);
                }
            }
        }

        if (create || changes.hasChange(32)) {
            if (contentContainer != null) {
                contentContainer.setGravity(changes.gravity);
            }
        }

        // Finish
        data.flags = 0;
        // The changes and size flags are zeroed only after every hasChange check above has run.
        // Either object may be null, hence the checks.
        if (data.changes != null) {
            data.changes.flags = 0;
        }
        if (data.size != null) {
            data.size.flags = 0;
        }
    }

    @Override
    public void setContentGravity(boolean rightToLeft) {
    }

    @Override
    public TouchAction getTspEventAction() {
        return TouchAction.ACTION_CHANGE_SINGLE_TOUCH_MODE;
    }

    @Override
    public final void onPageHidden() {
        if (clockView != null) {
            // Hiding the page refreshes the clock view, if one has been inflated.
            clockView.refresh();
        }
    }

    /**
     * onFinishInflate resolves clockContainer through this method, so overriding it changes which
     * child hosts the clock.
     */
    public int getClockContainerId() {
        return R.id.common_clock_widget_container;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentContainer = findViewById(R.id.common_face_widget_clock_page_content_container);
        clockContainer = findViewById(getClockContainerId());
    }

    private int getAODClockFontTypeInternal() {
        // Each call builds a new LockScreenSettingData and reads the current value, so this page
        // keeps no copy of the font settings.
        int value = (Integer) new LockScreenSettingData(this.getContext()).lockClockFontType.getValue();
        ClockLog.logInfo(TAG, "getClockFontTypeInternal: " + value);
        return value;
    }

    private String getAODClockFontPathInternal() {
        String value = (String) new LockScreenSettingData(this.getContext()).lockClockFontPath.getValue();
        ClockLog.logInfo(TAG, "getClockFontPathInternal: " + value);
        return value;
    }

    public AbsClockView getClockView() {
        return this.clockView;
    }

    @Override
    public Rect getTouchableRect() {
        // Returns null when there are no params, the params are not available, no clock view
        // exists, or the view is not VISIBLE.
        if (pageParams == null || !pageParams.available) {
            return null;
        }
        View view = this.clockView;
        if (view != null) {
            int visibility = view.getVisibility();
            // Only the view's own visibility flag is checked, not that of its ancestors.
            if (visibility == View.VISIBLE) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                return outRect;
            }
        }
        return null;
    }
}
