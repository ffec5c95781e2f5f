package diagmon;

/**
 * The diagnostic-monitoring logger that f_2.initLogger creates once: before each message f_2's log helpers
 * hand it the current source with a(source), and append its tag suffix b to "DIAGMON_SDK".
 */
public final class DiagMonLogger {
    public String b = "";

    public void a(String source) {
        b = "[" + source + "]";
    }
}
