/*
 * Picks which animal animation file the JSON controller plays, and trades that choice through a
 * Bundle under "animal_image_index". A preview index set by setExtraData pins the choice. Without
 * a preview, getJsonResName advances the rotating currentIndex on each call. When animation is not
 * allowed and no preview is set, index 0 is used for both the reported and the played animation.
 */
package app.watchface.anim;

import android.os.Bundle;

import app.util.ClockLog;
import app.util.LogLevel;

public final class AnimalAnimationController extends JsonAnimationController {

    /**
     * -1 means no preview. Any value of 0 or more pins the animation in getJsonResName and
     * getExtraData, as long as it is in range.
     */
    public int previewIndex = -1;

    public AnimalAnimationController(boolean suspended) {
        super(suspended);
    }

    @Override
    public final Bundle getExtraData(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        int animIndex;
        // With animation off and no preview, the first entry is reported.
        if (!animationAllowed && previewIndex < 0) {
            animIndex = 0;
        } else {
            animIndex = previewIndex;
            // A preview outside 0..animationCount-1 falls back to the rotating index. For example,
            // with 5 animations a preview of 7 reports currentIndex.
            if (animIndex < 0 || animIndex >= animationCount) {
                animIndex = currentIndex;
            }
        }
        bundle.putInt("animal_image_index", animIndex);
        ClockLog.log("WatchfaceAnimalAnimationController", "getExtraData: " + animIndex, LogLevel.IMPORTANT);
        return bundle;
    }

    @Override
    public final void setExtraData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // A missing key reads back as -1, which clears any earlier preview.
        previewIndex = bundle.getInt("animal_image_index", -1);
        ClockLog.log("WatchfaceAnimalAnimationController", "setExtraData: " + previewIndex, LogLevel.IMPORTANT);
        refreshAnimation();
        updateView();
    }

    @Override
    public final String getJsonResName() {
        int i;
        if (previewIndex >= 0) {
            ClockLog.log("WatchfaceAnimalAnimationController", "getJsonResName: set with preview " + previewIndex, LogLevel.IMPORTANT);
        } else {
            // The rotation only moves when no preview is set, so each call without a preview picks
            // the next index from getNewIndex.
            currentIndex = getNewIndex(animationCount, currentIndex);
        }
        String[] strArr = animationNames;
        int i2 = previewIndex;
        // This is the same rule as getExtraData: animation off with no preview gives entry 0, and
        // an out-of-range preview falls back to currentIndex.
        if (animationAllowed || i2 >= 0) {
            if (i2 >= 0 && i2 < animationCount) {
                i = i2;
                return strArr[i];
            }
            i = currentIndex;
            return strArr[i];
        }
        i = 0;
        return strArr[i];
    }
}
