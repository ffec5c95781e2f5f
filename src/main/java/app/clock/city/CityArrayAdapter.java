package app.clock.city;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.samsung.android.clockpack.plugins.clock.util.city.City;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;

/**
 * List adapter over the editor's city list. Subclasses tell which rows are cities (the rows the
 * user may drag and remove) as opposed to the current-location row or the "add city" slot.
 */
public abstract class CityArrayAdapter extends ArrayAdapter<City> {

    public CityArrayAdapter(Context context, int resource, CityArray cities) {
        super(context, resource, cities);
    }

    public abstract boolean isCityItem(int position);

    /**
     * Called once the owner holds this adapter: the first refresh of the list.
     */
    public void initialize() {
        notifyDataSetChanged();
    }
}
