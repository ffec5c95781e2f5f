package diagmon;

/**
 * The diagnostic-monitoring logger that f_2.initLogger creates once: before each message f_2's log helpers
 * hand it the current source with setSource(source), and append its tagSuffix to "DIAGMON_SDK".
 */
public final class DiagMonLogger {
    public String tagSuffix = "";

    public void setSource(String source) {
        tagSuffix = "[" + source + "]";
    }
}
