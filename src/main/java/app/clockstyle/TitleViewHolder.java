/*
 * Holds the title TextView of a heading row, looked up once; it is null if the inflated layout has
 * no R.id.title view.
 */
package app.clockstyle;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.clockpack.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.title);
    }
}
