package holiday;

import calendar.HolidayData;
import com.samsung.android.app.welvavik.utils.LocalHolidayProvider;
import lunar.LunarData;

/**
 * Local holidays of one region, chosen by the CSC: 0 China, 1 Hong Kong and Taiwan, 2 Japan,
 * 3 Korea, 4 Vietnam. Every region but Japan follows the lunar calendar; its lunar date is read
 * from lunarData, the lunar table, which the program does not carry yet (null: no lunar date).
 */
public final class RegionalHolidayProvider extends LocalHolidayProvider {
    public final int region;
    public LunarData lunarData;

    public RegionalHolidayProvider(int region) {
        this.region = region;
    }

    @Override
    public HolidayData getHolidayData() {
        return region == 2 || lunarData == null ? null : new HolidayData(lunarData);
    }

    @Override
    public boolean isLocalHolidaySupported() {
        return true;
    }
}
