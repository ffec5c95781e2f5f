// Stand-in for the vendor platform's android.view.SemBlurInfo, which stock Android lacks.
package android.view;

public class SemBlurInfo {

    public class Builder {
    }
}
