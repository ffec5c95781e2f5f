package holiday;

import calendar.HolidayData;
import com.samsung.android.app.welvavik.utils.LocalHolidayPolicy;

/**
 * The local holiday policy of one region (same region numbers as RegionalHolidayProvider): the
 * display is on, and the holidays come from that region's provider.
 */
public final class RegionalHolidayPolicy extends LocalHolidayPolicy {
    public final RegionalHolidayProvider provider;

    public RegionalHolidayPolicy(int region) {
        this.provider = new RegionalHolidayProvider(region);
    }

    @Override
    public boolean isLocalHolidayEnabled() {
        return provider.isLocalHolidaySupported();
    }

    @Override
    public HolidayData getHolidayProvider() {
        return provider.getHolidayData();
    }
}
