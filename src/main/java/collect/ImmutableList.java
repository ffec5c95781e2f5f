/*
 * Indexed immutable collection. Subclasses supply size and get(int), and forEach, spliterator and
 * copyInto all read elements through get.
 */
package collect;

import java.util.Objects;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.stream.IntStream;

public abstract class ImmutableList<E> extends AbstractSetView<E> {
   @Override
   public final ClockSettingsContainer asList() {
      // Each call builds a new wrapper. Only copyInto keeps one, in transientList.
      return new ListAsSet(this);
   }

   @Override
   public void forEach(Consumer<? super E> action) {
      Objects.requireNonNull(action);
      // Size is read once, so the loop relies on the contents not changing while it runs.
      int n = size();

      for(int i = 0; i < n; ++i) {
         action.accept(this.get(i));
      }

   }

   public abstract E get(int index);

   @Override
   public Spliterator<E> spliterator() {
      // Streams the indices 0 to size-1 and maps each one through get.
      return new FeatureFlags(IntStream.range(0, this.size()).spliterator(), this::get, 1297, null);
   }

   @Override
   public final int copyInto(Object[] dst) {
      // Creates the list view lazily and caches it, so repeated copies reuse one wrapper.
      ClockSettingsContainer list = this.transientList;
      if (list == null) {
         list = this.asList();
         this.transientList = list;
      }
      return list.copyInto(dst);
   }

}
