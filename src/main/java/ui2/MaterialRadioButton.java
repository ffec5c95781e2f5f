/*
 * A radio button that can tint its button with colors derived from the current theme. The
 * constructor reads an optional explicit tint and a theme-colors flag from styled attributes. When
 * the view is attached with the flag on and no tint set, it installs a lazily built, cached
 * ColorStateList that layers theme colors over the surface color. setUseMaterialThemeColors
 * switches that tint on, or replaces it with null.
 */
package ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.attrs.AttrIdTable;

import com.bumptech.glide.e_2;
import com.google.android.material.color.MaterialColors;
import com.samsung.android.app.clockpack.R;
import com.samsung.context.sdk.samsunganalytics.internal.sender.SenderUtils;

import theme.ThemeHelper;

import widget.ButtonTintHelper;

public final class MaterialRadioButton extends AppCompatRadioButton {
   /**
    * Each row is one state combination, matched by index to the color at the same position in the
    * list built in getMaterialThemeColorsTintList.
    */
   public static final int[][] tintStates = new int[][]{new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
   public ColorStateList tintList;
   public boolean useMaterialThemeColors;

   public MaterialRadioButton(Context context, AttributeSet attrs) {
      // The context has to be wrapped inside the super call, so getContext() below returns the
      // themed context that the attributes are resolved against.
      super(ThemeHelper.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, 0);
      Context themedContext = this.getContext();
      TypedArray array = ThemeHelper.obtainStyledAttributes(themedContext, attrs, AttrIdTable.radioButtonAttrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
      // Index 0 is an explicit button tint and index 1 the theme-colors flag; a tint set here
      // later stops onAttachedToWindow from replacing it.
      if (array.hasValue(0)) {
         ColorStateList buttonTint = SenderUtils.getColorStateList(themedContext, array, 0);
         ButtonTintHelper.setButtonTintList(this, buttonTint);
      }

      this.useMaterialThemeColors = array.getBoolean(1, false);
      array.recycle();
   }

   private ColorStateList getMaterialThemeColorsTintList() {
      if (this.tintList == null) {
         int controlActivated = e_2.resolveViewColor(this, R.attr.colorControlActivated);
         int onSurface = e_2.resolveViewColor(this, R.attr.colorOnSurface);
         int surface = e_2.resolveViewColor(this, R.attr.colorSurface);
         // The first state gets the activated color at full opacity over the surface; the other
         // three get the on-surface color composited over the surface at 0.54, 0.38 and 0.38
         // alpha.
         int[] colors = new int[]{MaterialColors.layer(surface, controlActivated, 1.0F), MaterialColors.layer(surface, onSurface, 0.54F), MaterialColors.layer(surface, onSurface, 0.38F), MaterialColors.layer(surface, onSurface, 0.38F)};
         ColorStateList list = new ColorStateList(tintStates, colors);
         this.tintList = list;
      }

      return this.tintList;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // This is deferred to attachment and skipped when any tint is already set, so an explicit
      // tint wins over the theme colors.
      if (this.useMaterialThemeColors && ButtonTintHelper.getButtonTintList(this) == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      ColorStateList list;
      // Turning the flag off sets a null tint, which also drops any tint set explicitly.
      if (useMaterialThemeColors) {
         list = this.getMaterialThemeColorsTintList();
      } else {
         list = null;
      }

      ButtonTintHelper.setButtonTintList(this, list);
   }
}
