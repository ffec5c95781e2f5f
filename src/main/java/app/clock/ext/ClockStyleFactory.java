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
    /**
     * Picks the controller from the integer at index 0 of the typed array. If that attribute is
     * absent, 0 is used, which selects the effect controller. Cases appear out of numeric order,
     * which is harmless because a switch matches by value.
     */
    static AbsClockAnimationController create(final TypedArray typedArray, boolean docked) {
        switch (typedArray.getInt(0, 0)) {
            case 0:
                return new EffectAnimationController(docked);
            case 2:
                return new CharacterAnimationController(docked);
            case 3:
                return new BigNumberAnimationController(docked);
            case 4:
                return new CircleAnimationController(docked);
            case 7:
                return new FlowerGardenAnimationController(docked);
            case 5:
                return new EndangeredAnimalsAnimationController(docked);
            case 8:
                return new GradientFontAnimationController(docked);
            case 9:
                return new ArEmojiAnimationController(docked);
            case 10:
                return new FacesAnimationController(docked);
            case 11:
                return new PremiumWatchAnimationController(docked);
            // Values 1 and 6, and any other unlisted value, fall through to the animal controller.
            default:
                return new AnimalAnimationController(docked);
        }
    }
}
