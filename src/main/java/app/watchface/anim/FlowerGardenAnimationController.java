/*
 * Adds sub-launcher handling to a state-based animation controller: a still background image in
 * place of the animation, scene 0 on the first show, and suspend colors for the container, texts
 * and tint. The image-only flag and firstLoad are both driven by the bundle passed to setExtraData
 * and are read later by showAnimationImmediately and showAnimationView.
 */
package app.watchface.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.pages.music.MusicTaskRunnable;
import com.samsung.android.clockpack.plugins.Category;

public final class FlowerGardenAnimationController extends WatchfaceStateAnimationController {
    /**
     * Background drawable names, indexed by resolveCharacterIndex in showAnimationImmediately.
     */
    public String[] bgNames;

    public boolean imageOnlyMode = false;

    public boolean firstLoad = true;

    public FlowerGardenAnimationController(boolean suspended) {
        super(suspended);
    }

    @Override
    public final int getDefaultCharacter() {
        return 0;
    }

    @Override
    public final String getExtraDataKey() {
        return "flower_garden_image_index";
    }

    @Override
    public final void setExtraData(Bundle bundle) {
        // Stored before the base call so anything that call shows already sees the new mode.
        this.imageOnlyMode = bundle.getBoolean("image_only_mode", false);
        super.setExtraData(bundle);
        // Cleared only after the base call, so a show run during that call still sees firstLoad.
        if (this.firstLoad && this.previewCharacter == -1) {
            this.firstLoad = false;
        }
    }

    @Override
    public final void onSuspendChanged(boolean suspended) {
        View view = this.animationContainer;
        if (view == null) return;
        if (view.getBackground() instanceof GradientDrawable) {
            // Suspended uses the fixed doze color; awake uses the current character's entry in
            // colorArray.
            int color = suspended
                ? this.context.getColor(R.color.common_watchface_clock_graphical_dual_time_doze_bg_color)
                : this.colorArray[getCharacterIndex()];
            ((GradientDrawable) this.animationContainer.getBackground()).setColor(color);
        }
        int color2 = this.context.getColor(R.color.common_watchface_clock_graphical_dual_time_text_color);
        // Titles and the background tint share one color, limited through clampColorValue with 204
        // while suspended.
        if (suspended) {
            color2 = ClockPackUtils.clampColorValue(color2, 204);
        }
        ClockPackUtils.setTextColor(color2, this.titleView, this.subtitleView);
        ClockPackUtils.setImageTint(color2, this.backgroundView);
    }

    @Override
    public final void initResources(Context context, Category categoryInfo, int clockType, TypedArray typedArray) {
        super.initResources(context, categoryInfo, clockType, typedArray);
        this.bgNames = context.getResources().getStringArray(R.array.watchface_animation_flower_garden_bg_list);
    }

    @Override
    public final void showAnimationImmediately() {
        if (this.animationView == null) return;
        if (com.bumptech.glide.e_2.isSubLauncher(this.categoryInfo)) {
            ClockLog.log(
                "WatchfaceFlowerGardenAnimationController",
                "showAnimationImmediately(SubLauncher): ImageOnlyMode(" + this.imageOnlyMode + ")",
                LogLevel.IMPORTANT
            );
            if (this.imageOnlyMode) {
                this.animationView.post(new MusicTaskRunnable(7, this));
                return;
            }
            this.animationView.setAlpha(1.0f);
            this.animationView.setVisibility(View.VISIBLE);
            String bgName = this.bgNames[resolveCharacterIndex()];
            Drawable drawable = this.resourceReader.getDrawable(bgName);
            Drawable mutated;
            Drawable.ConstantState constantState;
            Drawable copy;
            // Show an independent copy of the background drawable
            if (drawable != null && (mutated = drawable.mutate()) != null
                    && (constantState = mutated.getConstantState()) != null) {
                // mutate gives the drawable its own state and newDrawable builds a fresh instance
                // from it, so the view gets an instance separate from the one the reader returned.
                copy = constantState.newDrawable();
            } else {
                // Any null along the way clears the image.
                copy = null;
            }
            this.animationView.setImageDrawable(copy);
            return;
        }
        super.showAnimationImmediately();
    }

    @Override
    public final void showAnimationView() {
        if (com.bumptech.glide.e_2.isSubLauncher(this.categoryInfo)) {
            // Only in the sub launcher: the first show with no preview uses scene 0 and character
            // 0, later ones reload through refreshAnimation.
            if (this.firstLoad && this.previewCharacter == -1) {
                setAnimationResource(this.animationNames[0]);
                this.character = 0;
            } else {
                refreshAnimation();
            }
        }
        super.showAnimationView();
    }
}
