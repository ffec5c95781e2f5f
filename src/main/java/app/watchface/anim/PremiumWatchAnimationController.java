/*
 * Controller for a single JSON animation: initResources loads its name list, getJsonResName always
 * returns the first entry, getExtraData always reports index 0, and setExtraData ignores the
 * bundle and only calls updateView.
 */
package app.watchface.anim;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;

import app.util.ClockLog;
import app.util.LogLevel;

public final class PremiumWatchAnimationController extends JsonAnimationController {
    public PremiumWatchAnimationController(boolean suspended) { super(suspended); }

    @Override
    public final Bundle getExtraData(Bundle in) {
        Intrinsics.checkNotNullParameter(in, "in");
        in.putInt("premium_watch_index", 0);
        ClockLog.logDebugAt("PremiumWatchAnimationController", "getExtraData: 0", LogLevel.IMPORTANT);
        return in;
    }

    @Override
    public final void setExtraData(Bundle in) {
        ClockLog.logInfo("PremiumWatchAnimationController", "setExtra");
        PremiumWatchAnimationController.this.updateView();
    }

    @Override
    public final String getJsonResName() {
        // Needs initResources to have run with a non-null context; otherwise animationNames is
        // null and this throws, as it also does when the first entry is null.
        String suffixRes = animationNames[0];
        Intrinsics.checkNotNullExpressionValue(suffixRes, "mAnimationArray[DEFAULT_INDEX]");
        return suffixRes;
    }

    @Override
    public final void initResources(Context context, Category category, int clockType, TypedArray styledAttributes) {
        super.initResources(context, category, clockType, styledAttributes);
        Resources res = null;
        if (context != null) { res = context.getResources(); }
        this.animationNames = res == null ? null : res.getStringArray(R.array.watchface_animation_premium_watch_json_list);
    }
}
