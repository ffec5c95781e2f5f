/*
 * Base for set views. Equality follows the Set contract: it compares size, then membership. There
 * is a hook that runs when the other object is also a view, and a field to cache the list form
 * that subclasses provide.
 */
package collect;

import java.util.Set;

public abstract class AbstractSetView<E> extends ComponentBinding implements Set<E> {

   @Override
   public final boolean equals(Object object) {
      if (object == this) {
         return true;
      } else {
         if (object instanceof AbstractSetView) {
            // Runs only when the other object is also a view, and always before the content
            // comparison.
            this.onEqualsCheck();
         }

         if (this == object) {
            return true;
         }
         if (object instanceof Set) {
            Set<?> set = (Set<?>) object;
            try {
               // For sets, equal sizes plus containsAll mean the same members, so {a,b} equals
               // {b,a}.
               return this.size() == set.size() && this.containsAll(set);
            } catch (NullPointerException | ClassCastException e) {
               return false;
            }
         }
         return false;
      }
   }

   public abstract ClockSettingsContainer asList();

   // for subclasses to override
   public void onEqualsCheck() {
   }

   @Override
   public int hashCode() {
      return com.bumptech.glide.e_2.hashSetElements(this);
   }

   /**
    * Cache for asList. ImmutableList.copyInto fills it the first time it is needed.
    */
   public transient ClockSettingsContainer transientList;

}
