package apppicker;

/** An app picker entry: the app's package, its shown label and its activity. */
public class BaseItem {
    public final String packageName;
    public final String label;
    public final String activityName;

    public BaseItem(String packageName, String label, String activityName) {
        this.packageName = packageName;
        this.label = label;
        this.activityName = activityName;
    }
}
