/*
 * Builds the animation controller for a clock style from the integer at index 0 of a styled
 * attribute array, passing the suspended flag to each controller's constructor. Each listed value
 * maps to one AbsClockAnimationController subclass. The array is only read here, so recycling it
 * stays with the caller.
 */
package app.clock.ext;

import android.content.res.TypedArray;

import app.watchface.anim.AbsClockAnimationController;
import app.watchface.anim.AnimalAnimationController;
import app.watchface.anim.ArEmojiAnimationController;
import app.watchface.anim.BigNumberAnimationController;
import app.watchface.anim.CharacterAnimationController;
import app.watchface.anim.CircleAnimationController;
import app.watchface.anim.EffectAnimationController;
import app.watchface.anim.EndangeredAnimalsAnimationController;
import app.watchface.anim.FacesAnimationController;
import app.watchface.anim.FlowerGardenAnimationController;
import app.watchface.anim.GradientFontAnimationController;
import app.watchface.anim.PremiumWatchAnimationController;

public interface ClockStyleFactory {
    static AbsClockAnimationController create(final TypedArray typedArray, boolean suspended) {
        // The value is read with a default of 0, so an array without that attribute yields an
        // EffectAnimationController. Values 1 and 6 have no case; like any other unlisted or
        // negative value they fall through to the default. Case order has no effect, so 5 listed
        // after 7 changes nothing.
        switch (typedArray.getInt(0, 0)) {
            case 0:
                return new EffectAnimationController(suspended);
            case 2:
                return new CharacterAnimationController(suspended);
            case 3:
                return new BigNumberAnimationController(suspended);
            case 4:
                return new CircleAnimationController(suspended);
            case 7:
                return new FlowerGardenAnimationController(suspended);
            case 5:
                return new EndangeredAnimalsAnimationController(suspended);
            case 8:
                return new GradientFontAnimationController(suspended);
            case 9:
                return new ArEmojiAnimationController(suspended);
            case 10:
                return new FacesAnimationController(suspended);
            case 11:
                return new PremiumWatchAnimationController(suspended);
            // Example: a style value of 6 or 42 returns an AnimalAnimationController.
            default:
                return new AnimalAnimationController(suspended);
        }
    }
}
