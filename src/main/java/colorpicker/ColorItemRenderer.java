package colorpicker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import app.clock.settings.IntList;
import app.clock.settings.ItemViewProvider;

import com.samsung.android.app.clockpack.R;

import java.util.ArrayList;

/**
 * Draws the items of a colour selector as circles: an entry with one colour is filled with it, an
 * entry with two is a top-to-bottom gradient, and the empty first entry shows drawableRes.
 * colorMode is the controller's mode (16 plain, 4096 colour duo, 1048576 gradient font).
 */
public final class ColorItemRenderer implements ItemViewProvider {
    public final Context context;
    public final int colorMode;
    public final ArrayList items;
    public int drawableRes = R.drawable.clock_pack_clock_circle_solid;

    public ColorItemRenderer(Context context, int colorMode, ArrayList items) {
        this.context = context;
        this.colorMode = colorMode;
        this.items = items;
    }

    @Override
    public View createItemView(int position) {
        ImageView view = new ImageView(context);
        ArrayList colors = ((IntList) items.get(position)).values;
        if (colors.isEmpty()) {
            view.setImageResource(drawableRes);
            return view;
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        if (colors.size() == 1) {
            circle.setColor((Integer) colors.get(0));
        } else {
            circle.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            circle.setColors(new int[]{(Integer) colors.get(0), (Integer) colors.get(1)});
        }
        view.setImageDrawable(circle);
        return view;
    }
}
