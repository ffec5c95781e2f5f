// Stand-in for the nexus rendering library (bundled with the vendor's clock faces, absent here):
// told when a layer animator starts, advances and ends.
package animation;

public interface AnimationListener {
    void onAnimationStart(ClockAnimator animator);

    void onAnimationUpdate(ClockAnimator animator, float value);

    void onAnimationEnd(ClockAnimator animator);
}
