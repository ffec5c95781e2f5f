/*
 * Adapter that presents an ImmutableList as an AbstractImmutableCollection. It forwards size and
 * indexed get, and reports the list as its backing collection.
 */
package collect;

public final class ListAsSet<E> extends AbstractImmutableCollection<E> {
   public final ImmutableList<? extends E> list;

   public ListAsSet(ImmutableList<? extends E> list) {
      this.list = list;
   }

   @Override
   public final int size() {
      return this.list.size();
   }

   @Override
   public final Object get(int index) {
      return this.list.get(index);
   }

   @Override
   public final ComponentBinding backingCollection() {
      return this.list;
   }
}
