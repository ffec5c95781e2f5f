// Stand-in for the vendor platform's android.view.SemBlurInfo, which stock Android lacks: the description of a
// window-background blur. Stock views cannot apply it (see sem.SemView.semSetBlurInfo).
package android.view;

public class SemBlurInfo {
    private final int mode;
    private final int radius;
    private final float[] colorCurve;

    private SemBlurInfo(int mode, int radius, float[] colorCurve) {
        this.mode = mode;
        this.radius = radius;
        this.colorCurve = colorCurve;
    }

    /** Builds a blur description for one blur mode. */
    public static class Builder {
        private final int mode;
        private int radius;
        private float[] colorCurve;

        public Builder(int mode) {
            this.mode = mode;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setColorCurve(float saturation, float curve, float minX, float maxX, float minY, float maxY) {
            this.colorCurve = new float[]{saturation, curve, minX, maxX, minY, maxY};
            return this;
        }

        public SemBlurInfo build() {
            return new SemBlurInfo(mode, radius, colorCurve);
        }
    }
}
