package descriptor;

import android.content.ComponentName;

import datasource.DataSourceType2;

/**
 * Where a complication's data comes from: a system source by id, or another app's provider by
 * componentName. Nothing is set until a subclass parses the source.
 */
public class AnalysisResult {
    public final int kind;
    public int id = -1;
    public DataSourceType2 type;
    public ComponentName componentName;

    public AnalysisResult(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "type=" + type + " id=" + id + " component=" + componentName;
    }
}
