package watchface;

/**
 * The options a face document declares for the viewer: how often it ticks, whether it uses step
 * data and its goal, whether texts are string ids, the preview time, the clock type and the heart
 * rate measuring interval (minutes).
 */
public final class WatchfaceOptions {
    public int ticksPerSecond = 1;
    public boolean useSteps;
    public int stepGoal = 6000;
    public boolean useStringId;
    public String previewTime;
    public String clockType;
    public int hrMeasuringInterval;
}
