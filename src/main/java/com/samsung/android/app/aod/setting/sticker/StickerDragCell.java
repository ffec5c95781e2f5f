/*
 * A settings list row that shows a sticker package's image, title and toggle switch, with a drag
 * handle used while reordering. onFinishInflate finds every child view by id, so the setters that
 * use mTitleView, mStickerImage or mWidgetSwitch without a null check need inflation to have
 * finished first. applyReorderStyle gives the row its dragged look. mKey is supplied by the caller
 * and is only stored and returned here.
 */
package com.samsung.android.app.aod.setting.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.sticker.StickerPackageData;

import app.util.ClockPackUtils;

import com.samsung.android.app.clockpack.R;

public class StickerDragCell extends RelativeLayout {
    public ImageView mDndHandler;
    public String mKey;
    public LinearLayout mReorderStroke;
    public ImageView mStickerImage;
    public TextView mTitleView;
    public Switch mWidgetSwitch;
    public ImageView mWidgetSwitchDivider;

    public StickerDragCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Swaps in the reorder background and the same elevation set at inflation, then stretches the
     * optional stroke view across the row.
     */
    public final void applyReorderStyle() {
        setBackground(getResources().getDrawable(R.drawable.settings_welvavik_reorder_dragcell_background));
        setElevation(getResources().getDimensionPixelSize(R.dimen.welvavik_settings_drag_cell_reorder_stroke_elevation));
        LinearLayout linearLayout = this.mReorderStroke;
        if (linearLayout != null) {
            // The height copies the cell's current height so the stroke covers
            // the whole row; before the first layout getHeight() is 0.
            ClockPackUtils.setWidth(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT);
            ClockPackUtils.setHeight(this.mReorderStroke, getHeight());
        }
    }

    public ImageView getDndHandler() {
        return this.mDndHandler;
    }

    public String getKey() {
        return this.mKey;
    }

    /**
     * Reads the text currently shown in the title, so it returns whatever setLabelAndDescription
     * last set.
     */
    public String getLabel() {
        return this.mTitleView.getText().toString();
    }

    public Switch getSwitch() {
        return this.mWidgetSwitch;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.mTitleView = (TextView) findViewById(R.id.title);
        this.mStickerImage = (ImageView) findViewById(R.id.sticker_image);
        this.mWidgetSwitch = (Switch) findViewById(R.id.sticker_switch);
        this.mWidgetSwitchDivider = (ImageView) findViewById(R.id.widget_switch_divider);
        this.mDndHandler = (ImageView) findViewById(R.id.dnd_handler);
        ImageView imageView = this.mDndHandler;
        if (imageView != null) {
            // Gives the drag handle a spoken label for accessibility services, since it is an
            // image without text.
            imageView.setContentDescription(getResources().getText(R.string.welvavik_settings_reorder));
        }
        this.mReorderStroke = (LinearLayout) findViewById(R.id.welvavik_list_reorder_stroke);
        // With a screen reader on, the switch stops taking its own clicks and loses its
        // background. mWidgetSwitch is used here without a check, so the layout is expected to
        // hold sticker_switch.
        if (ClockPackUtils.isScreenReaderEnabled(getContext())) {
            this.mWidgetSwitch.setClickable(false);
            this.mWidgetSwitch.setBackground(null);
        }
        // Every row starts with the reorder-stroke elevation, not only rows that are being
        // dragged.
        setElevation(getResources().getDimensionPixelSize(R.dimen.welvavik_settings_drag_cell_reorder_stroke_elevation));
    }

    public void setImage(StickerPackageData stickerPackageData) {
        ImageView imageView;
        int i;
        // Built-in package names get bundled drawables, and both solterex package names share one
        // image. Any other package shows its trayOnBitmap.
        if ("aod".equals(stickerPackageData.packageName)) {
            imageView = this.mStickerImage;
            i = R.drawable.detail_gif;
        } else if ("aremoji".equals(stickerPackageData.packageName)) {
            imageView = this.mStickerImage;
            i = R.drawable.detail_ar_emoji;
        } else if ("solterex".equals(stickerPackageData.packageName) || "com.bitstrips.imoji".equals(stickerPackageData.packageName)) {
            imageView = this.mStickerImage;
            i = R.drawable.detail_solterex;
        } else {
            // For example, a downloaded package with any other name lands here and shows its
            // trayOnBitmap, the same bitmap StickerTab uses for a selected tab.
            this.mStickerImage.setImageBitmap(stickerPackageData.trayOnBitmap);
            return;
        }
        imageView.setImageResource(i);
    }

    public void setKey(String str) {
        this.mKey = str;
    }

    /**
     * The switch's content description reuses the title, so a screen reader announces the switch
     * by the package label.
     */
    public void setLabelAndDescription(String str) {
        this.mTitleView.setText(str);
        Switch widgetSwitch = this.mWidgetSwitch;
        if (widgetSwitch != null) {
            widgetSwitch.setContentDescription(str);
        }
        invalidate();
    }

    /**
     * Calls invalidate so the row redraws after the checked state changes.
     */
    public void setSwitchChecked(boolean z) {
        this.mWidgetSwitch.setChecked(z);
        invalidate();
    }

    public void setSwitchEnabled(boolean z) {
        this.mWidgetSwitch.setEnabled(z);
    }
}
