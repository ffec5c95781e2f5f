/*
 * Plain state holder: an array of SlotPredicate slots plus nextIndex and count integers.
 */
package flow;

public abstract class SlotHolder {
    public SlotPredicate[] slots;
    public int nextIndex;
    public int count;
}
