package holiday;

import calendar.HolidayData;
import com.samsung.android.app.welvavik.utils.LocalHolidayProvider;
import lunar.LunarData;

/**
 * Local holidays of one region, chosen by the CSC: 0 China, 1 Hong Kong and Taiwan, 2 Japan,
 * 3 Korea, 4 Vietnam. Every region but Japan follows the lunar calendar, so those get lunar data.
 */
public final class RegionalHolidayProvider extends LocalHolidayProvider {
    public final int region;

    public RegionalHolidayProvider(int region) {
        this.region = region;
    }

    @Override
    public HolidayData getHolidayData() {
        return region == 2 ? null : new HolidayData(new LunarData());
    }

    @Override
    public boolean isLocalHolidaySupported() {
        return true;
    }
}
