/*
 * A named state whose id comes from a shared counter in StateAnimTextView, wrapping at 1000 so ids
 * fit the cache key from times 1000 plus to.
 */
package app.anim;

 public final class State {
     public final int stateId;
     public final String label;

     public State(String label) {
         this.stateId = StateAnimTextView.nextStateId;
         StateAnimTextView.nextStateId = (this.stateId + 1) % 1000;
         this.label = label;
     }

     @Override
     public final String toString() {
         StringBuilder sb = new StringBuilder();
         sb.append(label).append("(").append(stateId).append(")");
         return sb.toString();
     }
 }
