/*
 * Callbacks Animation2 makes on each value change and when its repeats run out.
 */
package watchface.animation;

public interface AnimationListener {
    void onFinish();

    void onProgress(Animation2 animation);
}
