package messages;

import java.util.Calendar;

/**
 * Tells a clock face when its content is due again, for the update period types of
 * ClockFaceConfig: 1 every minute, 2 every hour, 3 every day, 4 every month, 5 every year.
 * The first check is always due; later checks are due once the current period has changed.
 */
public final class FaceWidgetWindowState {
    public final int periodType;
    private long lastPeriod = Long.MIN_VALUE;

    public FaceWidgetWindowState(int periodType) {
        this.periodType = periodType;
    }

    public boolean isDue() {
        Calendar now = Calendar.getInstance();
        long period;
        switch (periodType) {
            case 1:
                period = now.getTimeInMillis() / 60000L;
                break;
            case 2:
                period = now.getTimeInMillis() / 3600000L;
                break;
            case 3:
                period = now.get(Calendar.YEAR) * 1000L + now.get(Calendar.DAY_OF_YEAR);
                break;
            case 4:
                period = now.get(Calendar.YEAR) * 100L + now.get(Calendar.MONTH);
                break;
            case 5:
                period = now.get(Calendar.YEAR);
                break;
            default:
                return false;
        }
        if (period == lastPeriod) {
            return false;
        }
        lastPeriod = period;
        return true;
    }
}
