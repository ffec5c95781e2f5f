/*
 * Caches one world clock row's views, its City and the font scale it was last scaled to;
 * WorldClockAdapter keeps it as the row view's tag.
 */
package app.clock.settings;

import android.view.View;
import android.widget.ImageView;

import com.samsung.android.clockpack.plugins.clock.util.city.City;
import com.samsung.android.uniform.widget.clock.CityClockView;

public final class WorldClockViewHolder {
    public View addLayout;
    public View buttonLayout;
    public City city;
    public CityClockView clockView;
    public ImageView closeButton;
    public ImageView dualDivider;
    public ImageView homeDivider;
    public View itemView;
    public ImageView plusButton;
    /**
     * Assigned only for AOD rows, so it stays null in other categories.
     */
    public ImageView reorderButton;
    public float scale;
    public View touchArea;
}
