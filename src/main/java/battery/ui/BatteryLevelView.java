/*
 * Shows the battery as an icon and percentage text, using child views found in onFinishInflate.
 * updateRegistration runs on attach and from setBatteryLevel. In live mode it registers a
 * BatteryListener of type 0, which calls back into updateFromStatus, and pulls the current status
 * at once. In fixed mode it removes that listener and draws batteryLevel through
 * updateTextWithLevel. statusSource and settingsHelper are never assigned in this class, but
 * registration and the text-visibility checks use them, so they must be set before those paths
 * run.
 */
package battery.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ClockPackUtils;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.uniform.widget.battery.BatteryMeterView;

import app.res.AttrIds;
import app.component.ComponentHolder;
import cover.faceview.ViewBinder;

/**
 * Shows the battery as an icon and percentage text. With batteryLevel at -1 it follows live status
 * from statusSource; otherwise it shows the fixed level.
 */
public abstract class BatteryLevelView extends LinearLayout {
   public static final int DEFAULT_STYLE = 0;
   public BatteryMeterView batteryIcon;
   /**
    * -1 selects live status. Any other value is drawn as a fixed level.
    */
   public int batteryLevel = -1;
   public BatteryListener listener;
   public BatteryMonitor statusSource;
   public ImageView shadowImage;
   public SettingsHelper settingsHelper;
   /**
    * Read from attribute index 0 with a default of -1. Only 0 ties the text's visibility to the
    * settings value; any other value always shows the text.
    */
   public int textVisibilityMode = -1;
   public TextView batteryText;

   public BatteryLevelView(Context context, AttributeSet attrs) {
      super(context, attrs, DEFAULT_STYLE, 0);
      // recycle runs in finally, so the TypedArray is released even if getInt throws.
      TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.batteryLevelViewAttrs);

      try {
         this.textVisibilityMode = array.getInt(0, -1);
      } finally {
         array.recycle();
      }

      ComponentHolder.instance.invokeIfBuilt(new ViewBinder(8, this));
   }

   public final void updateFromStatus(BatteryStatus status) {
      BatteryMeterView iconView = this.batteryIcon;
      if (iconView != null) {
         iconView.setBatteryLevel(status.level);
         this.batteryIcon.setPlugged(status.plugged);
         this.batteryIcon.setBatteryStatus(status.status);
         this.batteryIcon.setVisibility(View.VISIBLE);
         this.batteryIcon.invalidate();
      }

      int level = status.level;
      // A level of -1 still reaches the icon above but leaves the text and its description
      // untouched.
      if (this.batteryText != null && level != -1) {
         String percentText = this.getResources().getString(R.string.common_battery_meter_format, new Object[]{level});
         if (this.textVisibilityMode == 0) {
            // The text is only shown while the setting is enabled
            this.batteryText.setVisibility(
                  this.settingsHelper.getSetting(SettingsHelper.SETTINGS_KEY).getIntValue() != 0 ? View.VISIBLE : View.GONE);
         } else {
            this.batteryText.setVisibility(View.VISIBLE);
         }

         // setText is skipped when the formatted text is already shown.
         if (!this.batteryText.getText().toString().equals(percentText)) {
            this.batteryText.setText(percentText);
         }

         // A charging description is set only when plugged is true and status equals 2. Otherwise
         // an existing description is cleared, so charging wording does not linger after
         // unplugging.
         if (status.plugged && status.status == 2) {
            percentText = this.getResources().getString(R.string.common_battery_charging_percent, new Object[]{level});
            CharSequence previous = this.batteryText.getContentDescription();
            if (previous == null || !percentText.equals(previous.toString())) {
               this.batteryText.setContentDescription(percentText);
            }
         } else if (!TextUtils.isEmpty(this.batteryText.getContentDescription())) {
            this.batteryText.setContentDescription(null);
         }
      }

   }

   public void setShadowStyle(ShadowStyle shadow) {
      // A null style, or one whose shadowColor is 0, clears the shadow instead.
      if (shadow != null && shadow.shadowColor != 0) {
         ClockPackUtils.setTextShadow(shadow, this.batteryText);
      } else {
         ClockPackUtils.clearShadow(this.batteryText);
      }

   }

   // Without a fixed level the view follows live battery updates while attached
   public final void updateRegistration() {
      // The four cases are: attached with -1 registers once and pulls status; attached with a
      // fixed level unregisters and then draws the level; detached with -1 pulls once without
      // registering; detached with a fixed level just draws it. The null check keeps repeated
      // calls from adding a second listener.
      if (this.isAttachedToWindow()) {
         if (this.batteryLevel == -1) {
            if (this.listener == null) {
               this.listener = new BatteryListener(0, this);
               this.statusSource.addListener(this.listener);
            }

            this.refreshFromSource();
            return;
         }

         BatteryListener current = this.listener;
         if (current != null) {
            this.statusSource.removeListener(current);
            this.listener = null;
         }
      } else if (this.batteryLevel == -1) {
         this.refreshFromSource();
         return;
      }

      this.updateTextWithLevel();
   }

   public void bindViews() {
      this.batteryText = (TextView)this.findViewById(R.id.common_battery_text);
      this.batteryIcon = (BatteryMeterView)this.findViewById(R.id.common_battery_icon);
      this.shadowImage = (ImageView)this.findViewById(R.id.common_sub_ui_battery_icon_shadow_image);
   }

   public abstract void onLevelChanged(int value);

   public final void refreshFromSource() {
      // refresh is called before getStatus on every pull, both on attach and when detached.
      this.statusSource.refresh();
      this.updateFromStatus(this.statusSource.getStatus());
   }

   /**
    * The fixed level is drawn with plugged false and status 0, so no charging state shows. The
    * content description is left as it is.
    */
   public final void updateTextWithLevel() {
      BatteryMeterView iconView = this.batteryIcon;
      if (iconView != null) {
         iconView.setBatteryLevel(this.batteryLevel);
         this.batteryIcon.setPlugged(false);
         this.batteryIcon.setBatteryStatus(0);
         this.batteryIcon.setVisibility(View.VISIBLE);
         this.batteryIcon.invalidate();
      }

      if (this.batteryText != null) {
         String percentText = this.getResources().getString(R.string.common_battery_meter_format, new Object[]{this.batteryLevel});
         if (this.textVisibilityMode == 0) {
            TextView textView = this.batteryText;
            boolean enabled;
            if (this.settingsHelper.getSetting(SettingsHelper.SETTINGS_KEY).getIntValue() != 0) {
               enabled = true;
            } else {
               enabled = false;
            }

            int visibility;
            if (enabled) {
               visibility = View.VISIBLE;
            } else {
               visibility = View.GONE;
            }

            textView.setVisibility(visibility);
         } else {
            this.batteryText.setVisibility(View.VISIBLE);
         }

         if (!this.batteryText.getText().toString().equals(percentText)) {
            this.batteryText.setText(percentText);
         }
      }

   }

   public TextView getBatteryTextView() {
      return this.batteryText;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.updateRegistration();
   }

   @Override
   public final void onDetachedFromWindow() {
      // The listener is removed on detach and re-added on the next attach through
      // updateRegistration, so no callbacks arrive while detached.
      super.onDetachedFromWindow();
      BatteryListener current = this.listener;
      if (current != null) {
         this.statusSource.removeListener(current);
         this.listener = null;
      }

   }

   @Override
   public final void onFinishInflate() {
      super.onFinishInflate();
      // Until this runs, batteryText, batteryIcon and shadowImage are null. The update methods
      // check for that, but setCategory, setTextSize and setShadowStyle's callers need inflation
      // done first.
      this.bindViews();
   }

   public void setBatteryLevel(int level) {
      // Passing -1 switches back to live updates, and any other value switches to fixed mode, at
      // once if the view is attached.
      this.batteryLevel = level;
      this.updateRegistration();
   }

   public void setBoltChargerColor(boolean boltChargerColor) {
      BatteryMeterView iconView = this.batteryIcon;
      if (iconView != null) {
         iconView.setBoltChargerColor(boltChargerColor);
      }

   }

   public void setCategory(Category category) {
      ClockPackUtils.setTextColor(ClockPackUtils.getDefaultClockColor(this.getContext(), category), this.batteryText);
      this.batteryIcon.setCategory(category);
   }

   public void setMarginStart(int margin) {
      ClockPackUtils.setMarginStart(this.batteryText, margin);
   }

   public void setPaddingStart(int padding) {
      // Only the start padding changes; top, end and bottom keep their current values.
      this.setPaddingRelative(padding, this.getPaddingTop(), this.getPaddingEnd(), this.getPaddingBottom());
   }

   public void setTextSize(int size) {
      // The size is taken in pixels, not scaled units.
      this.batteryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
   }

   public void setWhiteWallpaper(boolean whiteWallpaper) {
      BatteryMeterView iconView = this.batteryIcon;
      if (iconView != null) {
         iconView.setWhiteWallpaper(whiteWallpaper);
      }

      ImageView shadowView = this.shadowImage;
      if (shadowView != null) {
         int drawableId;
         // The shadow drawable follows the same wallpaper flag that the icon receives.
         if (whiteWallpaper) {
            drawableId = R.drawable.battery_shadow_white;
         } else {
            drawableId = R.drawable.battery_shadow_dark;
         }

         shadowView.setImageResource(drawableId);
      }

   }

   /** The percentage text and the charging mark take the clock's colour. */
   public void setColor(int color) {
      ClockPackUtils.setTextColor(color, this.batteryText);
      if (this.batteryIcon != null) {
         this.batteryIcon.setChargeColor(color);
      }
   }
}
