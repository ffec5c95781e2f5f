/*
 * A horizontal row of sticker tab views, plus a store (plus) button. bindStoreButton must run
 * first, because it finds the plus button, its container and the indicator scroll that
 * setSelectedTab uses. setSelectedTab scrolls the chosen tab to the center and redraws every tab
 * icon. The first child is a recents tab, the last a settings tab, and the tabs between take their
 * icon from the StickerPackageData at the same index.
 */
package com.samsung.android.app.aod.setting.sticker;

import util.StringUtils;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import listener.ClickListener;

import app.sticker.StickerPackageData;

import app.util.ClockLog;

import com.samsung.android.app.clockpack.R;

import java.util.ArrayList;
import sem.SemView;

public class StickerTab extends LinearLayout {
    public static final int FIRST_POSITION = 0;
    public HorizontalScrollView indicatorScroll;
    public ImageView plusButton;
    public View plusButtonContainer;

    public StickerTab(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Changes no visibility. It points upward focus at gridView and tints the plus button with the
     * focus color when z is true, and with the unselected color otherwise.
     */
    private void setStoreButtonVisibility(boolean z) {
        this.plusButtonContainer.setNextFocusUpId(R.id.gridView);
        setTabIconTint(this.plusButton, z);
    }

    public final void setTabIconTint(ImageView imageView, boolean z) {
        Resources resources;
        int i;
        if (z) {
            resources = getContext().getResources();
            i = R.color.settings_clockstyle_imagetab_focus_icon_tint_color;
        } else {
            resources = getContext().getResources();
            i = R.color.settings_clockstyle_imagetab_unselected_icon_tint_color;
        }
        // The null theme argument resolves the color state list without theme attributes.
        imageView.setImageTintList(resources.getColorStateList(i, null));
    }

    public final void bindStoreButton(View view, ClickListener clickListener) {
        this.plusButton = (ImageView) view.findViewById(R.id.sticker_plus_button);
        this.plusButtonContainer = view.findViewById(R.id.sticker_plus_button_container);
        SemView.semSetHoverPopupType(this.plusButtonContainer, 1);
        this.plusButtonContainer.setOnClickListener(clickListener);
        this.indicatorScroll = (HorizontalScrollView) view.findViewById(R.id.viewpager_indicator_bar);
        this.indicatorScroll.setHorizontalScrollBarEnabled(false);
        // Dims the divider to 45 percent opacity.
        view.findViewById(R.id.sticker_tab_divider).setAlpha(0.45f);
    }

    public final void setSelectedTab(ArrayList<StickerPackageData> arrayList, View view, int i) {
        int childCount = getChildCount();
        ClockLog.logInfo("StickerTab",
                StringUtils.newBuilder("setSelectedTab tabCount:", childCount, " , stickerPackageDataList size:").append(arrayList.size())
                .append(" , position:").append(i).toString());
        // No scroll happens for the last (settings) tab or for a negative position.
        if (i != childCount - 1 && i >= 0) {
            View childAt = getChildAt(i);
            if (childAt != null && this.indicatorScroll != null) {
                // Scroll so that the selected tab ends up centered in the given view
                int scrollX = childAt.getLeft() - (view.getWidth() - childAt.getWidth()) / 2;
                this.indicatorScroll.smoothScrollTo(scrollX, 0);
            }
        }
        ClockLog.logInfo("StickerTab", "refreshIcon position:" + i);
        int tabCount = getChildCount();
        int lastIndex = tabCount - 1;
        // The plus button gets the focus tint only when the last tab is the selected position.
        setStoreButtonVisibility(lastIndex == i);
        // List entries are read by child index, so arrayList needs an entry for every index from 1
        // up to tabCount - 2.
        for (int index = 0; index < tabCount; index++) {
            View tab = getChildAt(index);
            tab.setNextFocusUpId(R.id.gridView);
            ImageView tabImage = (ImageView) tab.findViewById(R.id.sticker_image_tab);
            boolean selected;
            if (index != 0) {
                // The settings tab always gets the normal tint and skips the selection tint at the
                // end of the loop.
                if (index == lastIndex) {
                    tabImage.setImageResource(R.drawable.toolbar_setting);
                    tabImage.setImageTintList(getContext().getResources()
                            .getColorStateList(R.color.settings_clockstyle_imagetab_normal_icon_tint_color, null));
                    continue;
                }
                int drawableId;
                // AR emoji and solterex tabs switch between full and dim drawables instead of
                // tinting. Other third-party packages switch between their tray on and off
                // bitmaps.
                if ("aremoji".equals(arrayList.get(index).packageName)) {
                    drawableId = index == i ? R.drawable.toolbar_ar_emoji : R.drawable.toolbar_ar_emoji_dim;
                    tabImage.setImageResource(drawableId);
                    continue;
                }
                if ("solterex".equals(arrayList.get(index).packageName) || "com.bitstrips.imoji".equals(arrayList.get(index).packageName)) {
                    drawableId = index == i ? R.drawable.toolbar_solterex : R.drawable.toolbar_solterex_dim;
                    tabImage.setImageResource(drawableId);
                    continue;
                }
                // Only "aod" falls through to the GIF icon. That tab and the recents tab are the
                // only ones tinted by selection.
                if (!"aod".equals(arrayList.get(index).packageName)) {
                    StickerPackageData stickerPackageData = arrayList.get(index);
                    tabImage.setImageBitmap(index == i ? stickerPackageData.trayOnBitmap : stickerPackageData.trayOffBitmap);
                    continue;
                }
                tabImage.setImageResource(R.drawable.toolbar_gif);
                selected = i == index;
            } else {
                tabImage.setImageResource(R.drawable.toolbar_recent);
                selected = i == index;
            }
            setTabIconTint(tabImage, selected);
        }
        // Redraws the strip after all icons have been updated.
        invalidate();
    }
}
