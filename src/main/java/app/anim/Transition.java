/*
 * Mutable progress of one TransitionData for one character: linear fraction and animatedFraction
 * in 0..1, a start time on the owner's frameTime clock, and started and finished flags, which
 * begin as not started and finished so an idle transition reports no motion.
 */
package app.anim;

public final class Transition {
    public final StateAnimTextView owner;
    public TransitionData data;
    public float fraction;
    public float animatedFraction;
    public long startTime;
    public boolean started;
    public boolean finished;

    public Transition(StateAnimTextView stateAnimTextView, TransitionData transitionData) {
        this.owner = stateAnimTextView;
        this.started = false;
        this.finished = true;
        this.data = transitionData;
        this.fraction = 0.0f;
        this.animatedFraction = 0.0f;
        this.startTime = stateAnimTextView.frameTime;
        this.started = false;
        this.finished = true;
    }

    @Override
    public final String toString() {
        return "Transition{transitionData=" + this.data + ", fraction=" + this.fraction + ", animatedFraction=" + this.animatedFraction + ", startTime=" + this.startTime + ", started=" + this.started + ", finished=" + this.finished + '}';
    }
}
