/*
 * Array-backed list in which get reads array[offset + index]. The only constructor sets offset to
 * 0, so an index maps straight into the array. min and max go only to the parent. EMPTY wraps a
 * zero-length array.
 */
package collect;

public final class RegularImmutableList<E> extends ClockStyleGridSpec<E> {
	public final Object[] array;
	public final int offset;
	public static final RegularImmutableList<Object> EMPTY = new RegularImmutableList(0, 0, new Object[0]);

	public RegularImmutableList(int min, int max, Object[] array) {
		super(min, max);
		this.array = array;
		this.offset = 0;
	}

	@Override
	public final Object get(int index) {
		return this.array[this.offset + index];
	}

}
