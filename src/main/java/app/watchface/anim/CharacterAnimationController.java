/*
 * A character variant of WatchfaceStateAnimationController that supplies its bundle key, a default
 * character of 1 and a start progress that depends on the previewed character.
 */
package app.watchface.anim;

public final class CharacterAnimationController extends WatchfaceStateAnimationController {
    public CharacterAnimationController(boolean suspended) {
        super(suspended);
    }

    @Override // app.watchface.anim.WatchfaceStateAnimationController
    public final String getExtraDataKey() {
        return "cute_character_image_index";
    }

    @Override // app.watchface.anim.WatchfaceStateAnimationController
    public final float getStartProgress() {
        // Character 5 starts at progress 0.379; every other character starts at 1.0.
        return previewCharacter == 5 ? 0.379f : 1.0f;
    }

    @Override // app.watchface.anim.WatchfaceStateAnimationController
    public final int getDefaultCharacter() {
        return 1;
    }
}
