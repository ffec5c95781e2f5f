/*
 * Immutable record of a from state, a to state and a duration in milliseconds for one view, built
 * and cached by getTransition; CharInfo scales the duration by the view's durationScale.
 */
package app.anim;

public final class TransitionData {
    public final StateAnimTextView owner;
    public final State from;
    public final State to;
    public final long duration;

    public TransitionData(StateAnimTextView stateAnimTextView, State fromState, State toState, long duration2) {
        this.owner = stateAnimTextView;
        this.from = fromState;
        this.to = toState;
        this.duration = duration2;
    }

    @Override
    public final String toString() {
        return "TransitionData{from=" + this.from + ", to=" + this.to + ", duration=" + this.duration + ", interpolator=" + 'n' + 'u' + 'l' + 'l' + '}';
    }
}
