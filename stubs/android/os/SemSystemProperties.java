// Stand-in for the vendor platform's android.os.SemSystemProperties, which stock Android lacks.
package android.os;

public class SemSystemProperties {
}
