/*
 * Shows two parallel lists as list rows: each row reuses or inflates the event item layout and
 * fills its time and title from the same position in each list. It styles both from the widget's
 * text colour and text size resources. The widget is read again on every bind, so a change to its
 * colour or sizes shows the next time a row is bound.
 */
package page;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.widget.welvavik.TodaysEventWidget;

import java.util.List;

/**
 * The rows of today's events: row i shows the time text and the title of event i, in the
 * widget's text colour and text sizes.
 */
public final class AlphaHolder extends BaseAdapter {
    public final TodaysEventWidget widget;
    public final List timeInfoList;
    public final List descInfoList;

    public AlphaHolder(TodaysEventWidget widget, List timeInfoList, List descInfoList) {
        this.widget = widget;
        this.timeInfoList = timeInfoList;
        this.descInfoList = descInfoList;
    }

    @Override
    public int getCount() {
        // Counting the shorter list means no position past the end of either list is ever asked
        // for: with 3 times and 2 titles, 2 rows show.
        return Math.min(this.timeInfoList.size(), this.descInfoList.size());
    }

    @Override
    public Object getItem(int position) {
        return this.descInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row only skips inflation; every field below is still set, because it still
        // holds the text and style of the position it showed before.
        View row = convertView != null ? convertView
                : LayoutInflater.from(this.widget.getContext()).inflate(R.layout.common_layout_todays_event_item, parent, false);
        TextView time = row.findViewById(R.id.common_face_widget_event_item_time);
        TextView title = row.findViewById(R.id.common_face_widget_event_item_title);
        // Entries of both lists must be CharSequence, or the cast fails here.
        time.setText((CharSequence) this.timeInfoList.get(position));
        title.setText((CharSequence) this.descInfoList.get(position));
        time.setTextColor(this.widget.textColor);
        title.setTextColor(this.widget.textColor);
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX rather than
        // scaled again as sp.
        time.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.widget.getResources().getDimension(this.widget.timeTextSizeRes));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.widget.getResources().getDimension(this.widget.eventTextSizeRes));
        return row;
    }
}
