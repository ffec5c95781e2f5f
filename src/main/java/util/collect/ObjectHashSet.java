/*
 * Supports only insertion and keeps its size, mask, threshold and table as public mutable fields.
 * Adding null throws NullPointerException from hashCode, and an item equal to a stored one leaves
 * the set unchanged.
 */
package util.collect;

/** Open-addressing hash set with linear probing; the table doubles once it is 75% full. */
public final class ObjectHashSet {
  public int size;

  public int mask;

  public int threshold;

  public Object[] table;

  public ObjectHashSet() {
    // numberOfLeadingZeros(15) is 28, so the capacity is 1 << 4 = 16, the mask is 15 and the
    // threshold is 12.
    int capacity = 1 << (32 - Integer.numberOfLeadingZeros(15));
    mask = capacity - 1;
    threshold = (int) ((float) capacity * 0.75F);
    table = new Object[capacity];
  }

  public final void add(Object item) {
    Object[] table = this.table;
    int mask = this.mask;
    // Multiplies the hash by the constant, then XORs in the high half so that the mask's low bits
    // depend on the whole hash.
    int hash = item.hashCode() * -1640531527;
    int code = (hash ^ hash >>> 16) & mask;
    Object probe = table[code];
    if (probe != null) {
      if (probe.equals(item)) return;
      while (true) {
        code++;
        code &= mask;
        probe = table[code];
        if (probe == null) break;
        if (probe.equals(item)) return;
      }
    }
    table[code] = item;
    // Growth happens on the insert that reaches the threshold. The 12th item in a 16-slot table
    // doubles it to 32 slots with a threshold of 24.
    if (++size >= threshold) {
      Object[] oldTable = this.table;
      int n = oldTable.length;
      int capacity2 = n << 1;
      int m = capacity2 - 1;
      Object[] newTable = new Object[capacity2];
      int count = size;
      // Re-insert every stored element into the doubled table.
      while (count-- != 0) {
        Object next;
        // Walks down from the old table's end, skipping empty slots. Counting down from size moves
        // exactly the stored items, and no equality checks are needed.
        do {
          next = oldTable[--n];
        } while (next == null);
        int hashValue = next.hashCode() * -1640531527;
        int slot = (hashValue ^ hashValue >>> 16) & m;
        while (newTable[slot] != null) {
          slot = (slot + 1) & m;
        }
        newTable[slot] = oldTable[n];
      }
      this.mask = m;
      threshold = (int) (capacity2 * 0.75F);
      this.table = newTable;
    }
  }
}
