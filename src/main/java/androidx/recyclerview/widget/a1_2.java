package androidx.recyclerview.widget;

/**
 * A view's padding in relative terms, kept so that repeated inset passes start from the same values: a start,
 * b top, c end, d bottom.
 */
public final class a1_2 {
    public int a;
    public int b;
    public int c;
    public int d;

    public a1_2(int start, int top, int end, int bottom) {
        this.a = start;
        this.b = top;
        this.c = end;
        this.d = bottom;
    }
}
