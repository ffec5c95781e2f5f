/*
 * Read-only view of the values of a LockWidgetSetting map. Size comes straight from the map, and
 * contains scans the entry set. forEach and spliterator hand out each entry's value, and both
 * iterator methods return an AlphaHolder built over this view.
 */
package collect;

import iterators.UnmodifiableIterator;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Spliterator;
import java.util.function.Consumer;

public final class MapValues extends ComponentBinding {
   public static final int RESERVED;
   public final LockWidgetSetting map;

   static {
      RESERVED = 0;
   }

   public MapValues(LockWidgetSetting map) {
      this.map = map;
   }

   @Override
   public final int size() {
      return this.map.size();
   }

   @Override
   public final boolean contains(Object value) {
      // Returns false for null without scanning, whatever the map holds.
      if (value == null) {
         return false;
      } else {
         Iterator iterator = this.map.entrySet().unmodifiableIterator();

         Object valueEntry;
         // Linear scan that stops at the first entry whose value equals the argument. For values
         // {1,2}, contains(2) checks 1, then 2, and returns true.
         do {
            if (!iterator.hasNext()) {
               return false;
            }

            valueEntry = iterator.next();
         } while(!value.equals(((Map.Entry) valueEntry).getValue()));

         return true;
      }
   }

   @Override
   public final UnmodifiableIterator unmodifiableIterator() {
      return new AlphaHolder(this);
   }

   @Override
   public final Iterator iterator() {
      return new AlphaHolder(this);
   }

   @Override
   public final void forEach(Consumer action) {
      Objects.requireNonNull(action);
      // Keys are ignored; only each value reaches the action.
      this.map.forEach((key, value) -> action.accept(value));
   }

   @Override
   public final Spliterator spliterator() {
      // Maps each element of the entry-set spliterator to that entry's value.
      return new MappedSpliterator(this.map.entrySet().spliterator(), (m) -> {
         return ((Map.Entry) m).getValue();
      });
   }
}
