/*
 * Shows a CoverMusicWidget, or a no-music text when there is no title; setMusicWidgetVisibility
 * switches between them, and subclasses implement setNoMusicVisibility for the text side. The two
 * text resource ids start at built-in defaults. applyPageParams replaces them with the entry's
 * size width and height when the size changed or hasChange(1) holds, then resets the entry's
 * flags. musicStatusListener is attached to the widget in onFinishInflate.
 */
package aod.welvavik.page;

import android.content.Context;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.uniform.solution.tsp.TouchAction;
import com.samsung.android.uniform.widget.music.CoverMusicWidget;

import app.clock.TypedDelegate;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import clock.style.BaseModel;
import fendedex.PluginEntry;
import fendedex.PluginSize;

public abstract class MusicWelvaVikPage extends WelvaVikPage {

   public final TypedDelegate musicStatusListener;
   /**
    * Resource ids used by getNoMusicTextId; after applyPageParams they hold the entry size's
    * height and width rather than the defaults.
    */
   public int musicClosedTextId;
   public int noMusicTextId;
   public String musicTitle;
   public CoverMusicWidget musicWidget;
   public FrameLayout container;
   public TextView noMusicView;

   public MusicWelvaVikPage(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.musicStatusListener = new TypedDelegate(16, this);
      this.noMusicTextId = R.string.common_face_widget_no_music_guide;
      this.musicClosedTextId = R.string.common_face_widget_music_closed;
   }

   /**
    * When both ids are equal, returns that id without reading settings. Otherwise, the
    * "servicebox_show_music_oobe_text" system setting chooses: nonzero, defaulting to 1 when
    * unset, picks noMusicTextId, and zero picks musicClosedTextId.
    */
   private int getNoMusicTextId() {
      int textId = this.noMusicTextId;
      if(textId == this.musicClosedTextId) {
         return textId;
      } else {
         return Settings.System.getInt(this.context.getContentResolver(), "servicebox_show_music_oobe_text", 1) != 0
               ? this.noMusicTextId : this.musicClosedTextId;
      }
   }


   @Override
   public void applyPageParams(PluginEntry pluginEntry) {
      super.applyPageParams(pluginEntry);
      if(pluginEntry != null) {
         PluginSize size = pluginEntry.size;
         if(size != null) {
            // pageParams still holds the previous entry here, because
            // WelvaVikPage.setPageParams assigns it only after this method returns.
            boolean changed = this.pageParams == null || this.getPageParams().size != size;

            if(changed || pluginEntry.hasChange(1)) {
               ClockLog.logDebugAt("AODWelvaVikMusicPage", "dispatchPageParamsChanged: UPDATE", LogLevel.IMPORTANT);
               this.noMusicTextId = size.width;
               this.musicClosedTextId = size.height;
               ClockLog.logDebugAt("AODWelvaVikMusicPage", "onMusicPageParamsChanged: ", LogLevel.IMPORTANT);
               // Re-applying visibility makes the new text id show at once while no title is set.
               this.setMusicWidgetVisibility(!TextUtils.isEmpty(this.musicTitle));
            }
         }

         // Flags on the entry, its changes model and its size are reset to 0 after they have been
         // read; PluginSize is assigned to a BaseModel variable, so it is a BaseModel subtype.
         pluginEntry.flags = 0;
         BaseModel model = pluginEntry.changes;
         if(model != null) {
            model.flags = 0;
         }

         model = pluginEntry.size;
         if(model != null) {
            model.flags = 0;
         }

      }
   }

   @Override
   public Rect getTouchableRect() {
      // pageParams is dereferenced without a check, so this must not run before setPageParams.
      // Touch is allowed only on the visible widget, as its on-screen rectangle.
      if(!this.pageParams.available) {
         return null;
      } else {
         CoverMusicWidget widget = this.musicWidget;
         if(widget != null && widget.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            this.musicWidget.getGlobalVisibleRect(rect);
            return rect;
         } else {
            return null;
         }
      }
   }

   @Override
   public TouchAction getTspEventAction() {
      return TouchAction.ACTION_CHANGE_SINGLE_TOUCH_MODE;
   }

   @Override
   public final void applyColorScheme(int color) {
      ClockPackUtils.setTextColorAll(color, this.noMusicView);
      CoverMusicWidget widget = this.musicWidget;
      // musicWidget must already be inflated. The app name is colored only on STRIPE_COVER; other
      // categories color title and artist only.
      if(widget.category != Category.STRIPE_COVER) {
         ClockPackUtils.setTextColorAll(color, widget.titleView, widget.artistView);
      } else {
         ClockPackUtils.setTextColorAll(color, widget.titleView, widget.artistView, widget.appNameView);
      }
   }

   @Override
   public final void onPageHidden() {
   }

   /**
    * Receives View visibility values; setMusicWidgetVisibility passes 8 to hide the text and 0 to
    * show it.
    */
   public abstract void setNoMusicVisibility(int visibility);

   @Override
   public void onFinishInflate() {
      super.onFinishInflate();
      this.container = (FrameLayout)this.findViewById(R.id.common_face_widget_music_page_content_container);
      CoverMusicWidget widget = (CoverMusicWidget)this.findViewById(R.id.common_face_widget_music_widget);
      this.musicWidget = widget;
      widget.setMusicStatusChangeListener(this.musicStatusListener);
      this.noMusicView = (TextView)this.findViewById(R.id.common_face_widget_music_page_no_music);
   }

   @Override
   public void setCategory(Category category) {
      super.setCategory(category);
      // musicWidget is used unchecked, so the category can only be set after onFinishInflate.
      this.musicWidget.setCategory(category);
   }

   @Override
   public void setContentGravity(boolean centered) {
      // Only CLEAR_COVER pages are realigned. WelvaVikPage.applyPageParams calls setCategory
      // before setContentGravity, so the category checked here is the new one.
      if(this.category == Category.CLEAR_COVER) {
         this.getContext();
         ClockPackUtils.setGroupGravity(this.container, centered);
         CoverMusicWidget widget = this.musicWidget;
         int gravity;
         if(centered) {
            gravity = Gravity.CENTER_HORIZONTAL;
         } else {
            gravity = Gravity.START;
         }

         ClockPackUtils.setViewGravity(widget, gravity);
         // Info content sticks to the top and buttons to the bottom, while both keep the
         // horizontal alignment.
         ClockPackUtils.setViewGravity(widget.musicInfoContainer, gravity | Gravity.TOP);
         ClockPackUtils.setViewGravity(widget.buttonContainer, gravity | Gravity.BOTTOM);
         ClockPackUtils.setViewGravity(widget.artistView, gravity);
         ClockPackUtils.setViewGravity(widget.appNameView, gravity);
         ClockPackUtils.setViewGravity(widget.titleView, gravity);
         TextView textView = this.noMusicView;
         int textGravity;
         if(centered) {
            textGravity = Gravity.CENTER;
         } else {
            textGravity = Gravity.START;
         }

         textView.setGravity(textGravity);
      }

   }

   public void setMusicWidgetVisibility(boolean visible) {
      ClockLog.logDebugAt("AODWelvaVikMusicPage", "updateMusicVisibility : " + visible, LogLevel.IMPORTANT);
      // Only one of the widget and the no-music text is shown; when hiding the widget, the text is
      // set first so it never appears with an outdated message.
      if(visible) {
         this.musicWidget.setVisibility(View.VISIBLE);
         this.setNoMusicVisibility(8);
      } else {
         this.noMusicView.setText(this.getNoMusicTextId());
         this.setNoMusicVisibility(0);
         this.musicWidget.setVisibility(View.GONE);
      }

   }
}
