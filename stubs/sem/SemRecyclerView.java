// Stand-in for the vendor RecyclerView fork's members that the stock androidx RecyclerView lacks
// (list.X(..) becomes SemRecyclerView.X(list, ..)). Each does the stock equivalent where there is one.
package sem;

import androidx.recyclerview.widget.RecyclerView;

public final class SemRecyclerView {
    private SemRecyclerView() {
    }

    /** A list option of the vendor fork, called under its shrunk name; the stock list has none. */
    public static void D0(RecyclerView list) {
    }
}
