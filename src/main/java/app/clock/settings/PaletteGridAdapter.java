/*
 * Builds the cells of a colour swatch grid from a list of PaletteItem values, marking the cell at
 * selectedPos with a ring. getView turns each item into a tinted solid circle, a gradient circle
 * or a special icon (a picker at controller.lockIndex, an adaptive swatch at position 0 for lock
 * palettes). Taps go to ItemClickListener and keys to ClockStyleKeyListener, both given the cell's
 * position. The fields selectedPos, animateSelection and furthestPos persist between getView calls
 * and steer how the ring is shown and how gradient cells are described.
 */
package app.clock.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.avatar.ItemClickListener;
import app.device.ClockFaceUtils;
import app.palette2.PaletteControllerImpl;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import listener.ClickListener;
import com.bumptech.glide.f_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;

import java.util.ArrayList;

public final class PaletteGridAdapter extends ArrayAdapter {
    /**
     * When true, the selection ring fades to its new alpha instead of jumping.
     */
    public boolean animateSelection;
    public final Context context;
    /**
     * Highest position drawn as a solid swatch so far; gradient descriptions are numbered from it.
     */
    public int furthestPos = -1;
    public final LayoutInflater inflater;
    public final ArrayList items;
    public final PaletteCode paletteCode;
    public final boolean gradientEnabled;
    public int selectedPos = -1;
    public final PalettePickerController controller;
    public Toast toast = null;

    public PaletteGridAdapter(PalettePickerController controller, Context context, ArrayList<PaletteItem> items, int currentSelectedPosition, PaletteCode paletteCode, boolean gradientEnabled) {
        // SUB_UI and CAMERA_COVER use the sub-screen item layout; getView makes the same choice
        // when inflating.
        super(context, ((controller.category == Category.SUB_UI || controller.category == Category.CAMERA_COVER) ? R.layout.clock_pack_layout_palette_view_item_sub : R.layout.clock_pack_layout_palette_view_item), items);
        this.controller = controller;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.selectedPos = currentSelectedPosition;
        this.paletteCode = paletteCode;
        this.gradientEnabled = gradientEnabled;
    }

    @Override
    public final PaletteItem getItem(int pos) {
        // Out-of-range or missing data yields null plus an error log; getView then logs a warning
        // and leaves the icon unset.
        if (items == null) {
            ClockLog.logError("ClockPaletteController", "GridViewAdapter : getItem : item list is null");
            return null;
        } else if (pos < 0 || items.size() <= pos) {
            ClockLog.logError("ClockPaletteController", "GridViewAdapter : getItem : out of index!  requested pos : " + pos + " list size : " + items.size());
            return null;
        } else {
            return (PaletteItem)items.get(pos);
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ImageViewHolder holder;
        // For SUB_UI the first cell shows the category's own entry and later cells shift back by
        // one, so cell 3 shows item 2.
        if (controller.category == Category.SUB_UI) {
            if (position == 0) {
                position = PaletteControllerImpl.getInstance(controller.context).getCategoryIndex(controller.category);
            } else if (position > 0) {
                position--;
            } else {
                position++;
            }
        }
        PaletteItem item = getItem(position);
        int boundaryVisibility = 0;
        boolean isSelected = position == selectedPos;
        float selectedAlpha = isSelected ? 1.0f : 0.0f;
        Drawable innerImage = null;
        // New cells cache their three image views in a tag holder; recycled cells reuse the
        // holder.
        if (convertView == null) {
            itemView = inflater.inflate(controller.category != Category.SUB_UI && controller.category != Category.CAMERA_COVER ? R.layout.clock_pack_layout_palette_view_item : R.layout.clock_pack_layout_palette_view_item_sub, null, false);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder = new ImageViewHolder();
            holder.primaryIcon = itemView.findViewById(R.id.clock_pack_palette_item_image);
            holder.secondaryIcon = itemView.findViewById(R.id.clock_pack_palette_item_image_boundary);
            holder.dividerIcon = itemView.findViewById(R.id.clock_pack_palette_item_selected_ring);
            itemView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
            itemView = convertView;
        }
        itemView.setFocusable(true);
        if (isSelected) {
            itemView.requestFocus();
        }
        // Listeners are rebound on every call, since a recycled cell may now show another
        // position.
        itemView.setOnClickListener(new ItemClickListener(position, 2, this));
        itemView.setOnKeyListener(new ClockStyleKeyListener(this, position));
        // Without animation the ring alpha is set now, so the duration computed below comes out 0.
        if (!animateSelection) {
            holder.dividerIcon.setAlpha(selectedAlpha);
        }
        // View visibility 0 shows the ring and 4 hides it but keeps its space; the boundary ring
        // is GONE (8) when the cell is selected.
        holder.dividerIcon.setVisibility(isSelected ? 0 : 4);
        if (isSelected) {
            boundaryVisibility = 8;
        }
        holder.secondaryIcon.setVisibility(boundaryVisibility);
        // The duration scales with how far the alpha must move: from 0 to 1 it is 200 ms, from 0.5
        // to 1 it is 100 ms.
        long animationDuration = (long) (Math.abs(holder.dividerIcon.getAlpha() - selectedAlpha) * 200.0f);
        if (animateSelection) {
            holder.dividerIcon.animate().alpha(selectedAlpha).setDuration(animationDuration).start();
        }
        if (item == null) {
            ClockLog.logWarn("ClockPaletteController", "getView: PaletteItem is null");
        } else {
            int iconSize = R.dimen.clock_pack_palette_gridview_item_size;
            if (item.getType() == PaletteItem.TYPE.SOLID) {
                boolean isLight = ClockFaceUtils.isLockScreenTextLight(context);
                Drawable setItemImage = context.getResources().getDrawable(R.drawable.clock_pack_clock_circle_solid, null);
                // In a lock palette the lockIndex cell shows the picker icon, cell 0 the adaptive
                // swatch, and all others a circle tinted with the item colour.
                if (PalettePickerController.isLockPalette(paletteCode)) {
                    if (position == controller.lockIndex) {
                        setItemImage = context.getResources().getDrawable(R.drawable.clock_pack_ic_picker_mtrl, null);
                    } else if (position == 0) {
                        int itemSize = context.getResources().getDimensionPixelOffset(R.dimen.clock_pack_palette_gridview_item_size);
                        int imgSize = context.getResources().getDimensionPixelSize(R.dimen.clock_pack_palette_gridview_item_img_size);
                        Drawable adaptiveImage = context.getResources().getDrawable(R.drawable.lock_setting_clockstyle_ic_adaptive_mtrl, null);
                        adaptiveImage.setBounds(0, 0, imgSize, imgSize);
                        // With gradients on, the adaptive cell shows the computed adaptive colour
                        // and an icon tinted by whether lock text is light. With gradients off,
                        // the cell is drawn in the default lock clock colour with a faint icon,
                        // cannot be focused or clicked, and gets a ClickListener in place of the
                        // item listener.
                        if (gradientEnabled) {
                            PaletteItem adaptiveItem = new PaletteItem(ClockFaceUtils.calculateAdaptiveTextColor(controller.context));
                            // The gradient runs top to bottom over itemSize pixels. CLAMP repeats
                            // the end colors past the stops. A gradient takes two stops at least, so
                            // the solid adaptive colour is given as two.
                            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, (float) itemSize, adaptiveItem.getColors(2), adaptiveItem.getPositions(2), Shader.TileMode.CLAMP);
                            setItemImage = f_2.getLinearGradientDrawable(this.context, setItemImage, itemSize, itemSize, -30.0f, linearGradient);
                            adaptiveImage.setTint(Color.parseColor(isLight ? "#FAFAFA" : "#252525"));
                        } else {
                            itemView.setFocusable(false);
                            itemView.setClickable(false);
                            setItemImage.setTint(context.getResources().getColor(R.color.common_default_lock_clock_color, null));
                            setItemImage.setTintMode(PorterDuff.Mode.SRC_IN);
                            adaptiveImage.setTint(Color.parseColor("#26444444"));
                            itemView.setOnClickListener(new ClickListener(9, this));
                        }
                        innerImage = adaptiveImage;
                    } else {
                        setItemImage.setTint(item.getColor());
                        setItemImage.setTintMode(PorterDuff.Mode.SRC_IN);
                    }
                } else if (position == controller.lockIndex) {
                    setItemImage = context.getResources().getDrawable(R.drawable.clock_pack_ic_picker_mtrl, null);
                } else {
                    setItemImage.setTint(item.getColor());
                    setItemImage.setTintMode(PorterDuff.Mode.SRC_IN);
                }
                holder.primaryIcon.setBackground(setItemImage);
                holder.primaryIcon.setImageDrawable(innerImage);
                int description = item.getDescription();
                if (description != 0) {
                    String desc = context.getResources().getString(description);
                    // The selected cell's spoken description adds the selected-state string after
                    // a comma.
                    if (position == selectedPos) {
                        desc = new StringBuilder(desc + ", ").append(getContext().getString(R.string.settings_clock_style_color_selected)).toString();
                    }
                    itemView.setContentDescription(desc);
                }
                // The picker cell in a lock palette is left out so that it does not shift the
                // numbering of gradient descriptions.
                if (furthestPos < position && !(PalettePickerController.isLockPalette(paletteCode) && position == controller.lockIndex)) {
                    furthestPos = position;
                }
            } else if (item.getType() == PaletteItem.TYPE.GRADIENT) {
                int description = item.getDescription();
                Drawable gradientBase = context.getResources().getDrawable(R.drawable.clock_pack_clock_circle_solid, null);
                Resources res = context.getResources();
                if (controller.category == Category.SUB_UI || controller.category == Category.CAMERA_COVER) {
                    // Sub-screen categories draw the gradient at the subscreen item size.
                    iconSize = R.dimen.clock_pack_palette_gridview_item_size_subscreen;
                }
                int circleOrRectSize = res.getDimensionPixelOffset(iconSize);
                BitmapDrawable gradientImage = f_2.getLinearGradientDrawable(this.context, gradientBase, circleOrRectSize, circleOrRectSize, -30.0f, new LinearGradient(0.0f, 0.0f, 0.0f, (float) circleOrRectSize, item.getColors(), item.getPositions(), Shader.TileMode.CLAMP));
                holder.primaryIcon.setImageDrawable(null);
                holder.primaryIcon.setBackground(gradientImage);
                if (description != 0) {
                    // Gradients are numbered after the last solid swatch: with solids up to
                    // position 5, a gradient at position 7 gets index 2.
                    int currentIndex = position - furthestPos;
                    StringBuilder gradientDesc = new StringBuilder();
                    gradientDesc.append(ClockPackUtils.getColorDescription(context, description, currentIndex));
                    if (position == selectedPos) {
                        gradientDesc.append(", " + getContext().getString(R.string.settings_clock_style_color_selected));
                    }
                    itemView.setContentDescription(gradientDesc);
                }
            }
        }
        // When controller.showLabels is false, all three icons dim to 0.4 and the cell is
        // disabled; these alphas are set after the ring's alpha above.
        holder.primaryIcon.setAlpha(controller.showLabels ? 1.0f : 0.4f);
        holder.secondaryIcon.setAlpha(controller.showLabels ? 1.0f : 0.4f);
        holder.dividerIcon.setAlpha(controller.showLabels ? 1.0f : 0.4f);
        itemView.setEnabled(controller.showLabels);
        return itemView;
    }
}
