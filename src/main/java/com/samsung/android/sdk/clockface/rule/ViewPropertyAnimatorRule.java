/*
 * Holds view transform settings as named rule items and applies them to a View through onApply.
 * When duration or delay is positive, onApply loads every item whose isUpdated() is true into the
 * view's ViewPropertyAnimator and starts it. Otherwise it writes the same properties straight onto
 * the view, adding each "By" item to the current value. The fluent setters fill the items and
 * return this, so calls chain. The easing curve is kept as a string that setInterpolator builds
 * and getInterpolator parses back into a cubic bezier PathInterpolator.
 */
package com.samsung.android.sdk.clockface.rule;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import org.json.JSONObject;

public class ViewPropertyAnimatorRule extends AbsViewRule<View> {
    /**
     * The 300 ms default makes getDuration() positive, so onApply animates unless setDuration(0)
     * is called and the delay stays 0. For example, setDuration(0) alone gives an instant update,
     * while setDuration(0).setDelay(100) still animates with zero duration after 100 ms.
     */
    private RuleItem<Long> duration = new RuleItem<>(Long.class, "duration", 300L);
    private RuleItem<Long> delay = new RuleItem<>(Long.class, "delay", 0L);
    /**
     * x, y and z are absolute positions. Android applies them by changing translation relative to
     * the layout position, so they and the translation items act on the same underlying values.
     */
    private RuleItem<Float> x = new RuleItem<>(Float.class, "x", 0f);
    private RuleItem<Float> xBy = new RuleItem<>(Float.class, "xBy", 0f);
    private RuleItem<Float> y = new RuleItem<>(Float.class, "y", 0f);
    private RuleItem<Float> yBy = new RuleItem<>(Float.class, "yBy", 0f);
    private RuleItem<Float> z = new RuleItem<>(Float.class, "z", 0f);
    private RuleItem<Float> zBy = new RuleItem<>(Float.class, "zBy", 0f);
    private RuleItem<Float> rotation = new RuleItem<>(Float.class, "rotation", 0f);
    private RuleItem<Float> rotationBy = new RuleItem<>(Float.class, "rotationBy", 0f);
    private RuleItem<Float> rotationX = new RuleItem<>(Float.class, "rotationX", 0f);
    private RuleItem<Float> rotationXBy = new RuleItem<>(Float.class, "rotationXBy", 0f);
    private RuleItem<Float> rotationY = new RuleItem<>(Float.class, "rotationY", 0f);
    private RuleItem<Float> rotationYBy = new RuleItem<>(Float.class, "rotationYBy", 0f);
    private RuleItem<Float> translationX = new RuleItem<>(Float.class, "translationX", 0f);
    private RuleItem<Float> translationXBy = new RuleItem<>(Float.class, "translationXBy", 0f);
    private RuleItem<Float> translationY = new RuleItem<>(Float.class, "translationY", 0f);
    private RuleItem<Float> translationYBy = new RuleItem<>(Float.class, "translationYBy", 0f);
    private RuleItem<Float> translationZ = new RuleItem<>(Float.class, "translationZ", 0f);
    private RuleItem<Float> translationZBy = new RuleItem<>(Float.class, "translationZBy", 0f);
    /**
     * Absolute scale and alpha default to 1, the identity values, while their "By" deltas default
     * to 0. Either default leaves the view unchanged if applied.
     */
    private RuleItem<Float> scaleX = new RuleItem<>(Float.class, "scaleX", 1f);
    private RuleItem<Float> scaleXBy = new RuleItem<>(Float.class, "scaleXBy", 0f);
    private RuleItem<Float> scaleY = new RuleItem<>(Float.class, "scaleY", 1f);
    private RuleItem<Float> scaleYBy = new RuleItem<>(Float.class, "scaleYBy", 0f);
    private RuleItem<Float> alpha = new RuleItem<>(Float.class, "alpha", 1f);
    private RuleItem<Float> alphaBy = new RuleItem<>(Float.class, "alphaBy", 0f);
    /**
     * No default is passed. getInterpolator checks the string with TextUtils.isEmpty, which treats
     * null and "" alike and makes it return null.
     */
    private RuleItem<String> interpolator = new RuleItem<>(String.class, "interpolater");

    public ViewPropertyAnimatorRule() {
        super();
    }

    public ViewPropertyAnimatorRule(int id) {
        super(id);
    }

    @Override
    public boolean onApply(View view) {
        // A positive duration or delay selects the animated branch. Otherwise the values are
        // applied synchronously.
        if (getDuration() > 0 || getDelay() > 0) {
            // view.animate() returns the animator owned by this view, so the properties below are
            // queued on it and run with the duration and delay set just before.
            ViewPropertyAnimator viewPropertyAnimator = view.animate();
            viewPropertyAnimator.setDuration(getDuration()).setStartDelay(getDelay());
            // Each property is queued only when its item reports isUpdated(). Items left at their
            // defaults add no animation.
            if (x.isUpdated()) {
                viewPropertyAnimator.x(x.get());
            }
            if (xBy.isUpdated()) {
                viewPropertyAnimator.xBy(xBy.get());
            }
            if (y.isUpdated()) {
                viewPropertyAnimator.y(y.get());
            }
            if (yBy.isUpdated()) {
                viewPropertyAnimator.yBy(yBy.get());
            }
            if (z.isUpdated()) {
                viewPropertyAnimator.z(z.get());
            }
            if (zBy.isUpdated()) {
                viewPropertyAnimator.zBy(zBy.get());
            }
            if (rotation.isUpdated()) {
                viewPropertyAnimator.rotation(rotation.get());
            }
            if (rotationBy.isUpdated()) {
                viewPropertyAnimator.rotationBy(rotationBy.get());
            }
            if (rotationX.isUpdated()) {
                viewPropertyAnimator.rotationX(rotationX.get());
            }
            if (rotationXBy.isUpdated()) {
                viewPropertyAnimator.rotationXBy(rotationXBy.get());
            }
            if (rotationY.isUpdated()) {
                viewPropertyAnimator.rotationY(rotationY.get());
            }
            if (rotationYBy.isUpdated()) {
                viewPropertyAnimator.rotationYBy(rotationYBy.get());
            }
            if (translationX.isUpdated()) {
                viewPropertyAnimator.translationX(translationX.get());
            }
            if (translationXBy.isUpdated()) {
                viewPropertyAnimator.translationXBy(translationXBy.get());
            }
            if (translationY.isUpdated()) {
                viewPropertyAnimator.translationY(translationY.get());
            }
            if (translationYBy.isUpdated()) {
                viewPropertyAnimator.translationYBy(translationYBy.get());
            }
            if (translationZ.isUpdated()) {
                viewPropertyAnimator.translationZ(translationZ.get());
            }
            if (translationZBy.isUpdated()) {
                viewPropertyAnimator.translationZBy(translationZBy.get());
            }
            if (scaleX.isUpdated()) {
                viewPropertyAnimator.scaleX(scaleX.get());
            }
            if (scaleXBy.isUpdated()) {
                viewPropertyAnimator.scaleXBy(scaleXBy.get());
            }
            if (scaleY.isUpdated()) {
                viewPropertyAnimator.scaleY(scaleY.get());
            }
            if (scaleYBy.isUpdated()) {
                viewPropertyAnimator.scaleYBy(scaleYBy.get());
            }
            if (alpha.isUpdated()) {
                viewPropertyAnimator.alpha(alpha.get());
            }
            if (alphaBy.isUpdated()) {
                viewPropertyAnimator.alphaBy(alphaBy.get());
            }
            // The interpolator is attached only when a curve string was set. getInterpolator may
            // still return null for an empty string.
            if (interpolator.isUpdated()) {
                viewPropertyAnimator.setInterpolator(getInterpolator());
            }
            // start() begins the queued animation now instead of waiting for the next frame.
            viewPropertyAnimator.start();
        } else {
            // Within each pair, the absolute setter runs before the delta. With x(100) and xBy(20)
            // both set, the view ends at X = 120.
            if (x.isUpdated()) {
                view.setX(x.get());
            }
            if (xBy.isUpdated()) {
                // A delta is added to the value read from the view at apply time, so applying the
                // rule twice moves the view twice. For example, xBy(20) applied twice from X = 0
                // gives 40.
                view.setX(view.getX() + xBy.get());
            }
            if (y.isUpdated()) {
                view.setY(y.get());
            }
            if (yBy.isUpdated()) {
                view.setY(view.getY() + yBy.get());
            }
            if (z.isUpdated()) {
                view.setZ(z.get());
            }
            if (zBy.isUpdated()) {
                view.setZ(view.getZ() + zBy.get());
            }
            if (rotation.isUpdated()) {
                view.setRotation(rotation.get());
            }
            if (rotationBy.isUpdated()) {
                view.setRotation(view.getRotation() + rotationBy.get());
            }
            if (rotationX.isUpdated()) {
                view.setRotationX(rotationX.get());
            }
            if (rotationXBy.isUpdated()) {
                view.setRotationX(view.getRotationX() + rotationXBy.get());
            }
            if (rotationY.isUpdated()) {
                view.setRotationY(rotationY.get());
            }
            if (rotationYBy.isUpdated()) {
                view.setRotationY(view.getRotationY() + rotationYBy.get());
            }
            if (translationX.isUpdated()) {
                view.setTranslationX(translationX.get());
            }
            if (translationXBy.isUpdated()) {
                view.setTranslationX(view.getTranslationX() + translationXBy.get());
            }
            if (translationY.isUpdated()) {
                view.setTranslationY(translationY.get());
            }
            if (translationYBy.isUpdated()) {
                view.setTranslationY(view.getTranslationY() + translationYBy.get());
            }
            if (translationZ.isUpdated()) {
                view.setTranslationZ(translationZ.get());
            }
            if (translationZBy.isUpdated()) {
                view.setTranslationZ(view.getTranslationZ() + translationZBy.get());
            }
            if (scaleX.isUpdated()) {
                view.setScaleX(scaleX.get());
            }
            if (scaleXBy.isUpdated()) {
                // With scale 1.0 and scaleXBy(0.5), the view's scaleX becomes 1.5.
                view.setScaleX(view.getScaleX() + scaleXBy.get());
            }
            if (scaleY.isUpdated()) {
                view.setScaleY(scaleY.get());
            }
            if (scaleYBy.isUpdated()) {
                view.setScaleY(view.getScaleY() + scaleYBy.get());
            }
            if (alpha.isUpdated()) {
                view.setAlpha(alpha.get());
            }
            if (alphaBy.isUpdated()) {
                // The sum is not clamped here. Alpha 0.8 with alphaBy(0.5) passes 1.3 to setAlpha.
                view.setAlpha(view.getAlpha() + alphaBy.get());
            }
        }
        // Returns true in both branches, whether or not any item was applied.
        return true;
    }

    /**
     * Like every setter below, this stores the value in its item and returns this for chaining,
     * e.g. setDuration(500).alpha(0f).
     */
    public ViewPropertyAnimatorRule alpha(float alpha) {
        this.alpha.set(alpha);
        return this;
    }

    public ViewPropertyAnimatorRule alphaBy(float alphaBy) {
        this.alphaBy.set(alphaBy);
        return this;
    }

    public long getDelay() {
        return delay.get();
    }

    public long getDuration() {
        return duration.get();
    }

    // The stored value holds the four bezier control points, each followed by "f".
    public Interpolator getInterpolator() {
        String interpolatorStr = interpolator.get();
        Interpolator interpolator = null;
        if (!TextUtils.isEmpty(interpolatorStr)) {
            // Starts from the control points 0, 0, 1, 1, a linear curve. Parts missing from the
            // string keep these values. For example, "0.4f0.0f" sets only x1 = 0.4 and y1 = 0,
            // leaving x2 = 1 and y2 = 1.
            float[] intervals = new float[]{0.f, 0.f, 1.f, 1.f};
            // String.split drops trailing empty strings, so the final "f" adds no empty element.
            // "0.4f0.0f0.2f1.0f" splits into four numbers.
            String[] split = interpolatorStr.split("f");
            int splitLen = split.length;
            try {
                // Parts fill intervals in order x1, y1, x2, y2.
                for (int i = 0; i < splitLen; i++) {
                    intervals[i] = Float.valueOf(split[i]);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                interpolator = new AccelerateDecelerateInterpolator();
            }
            if (interpolator == null) {
                // Reached only when parsing succeeded. It builds a cubic bezier from (0,0) to
                // (1,1) with the two parsed control points.
                interpolator = new PathInterpolator(intervals[0], intervals[1], intervals[2], intervals[3]);
            }
        }
        return interpolator;
    }

    @Override
    public boolean onDecode(JSONObject jsonObject) {
        return true;
    }

    @Override
    public boolean onEncode() {
        return true;
    }

    public ViewPropertyAnimatorRule rotation(float rotation) {
        this.rotation.set(rotation);
        return this;
    }

    public ViewPropertyAnimatorRule rotationBy(float rotationBy) {
        this.rotationBy.set(rotationBy);
        return this;
    }

    public ViewPropertyAnimatorRule rotationX(float rotationX) {
        this.rotationX.set(rotationX);
        return this;
    }

    public ViewPropertyAnimatorRule rotationXBy(float rotationXBy) {
        this.rotationXBy.set(rotationXBy);
        return this;
    }

    public ViewPropertyAnimatorRule rotationY(float rotationY) {
        this.rotationY.set(rotationY);
        return this;
    }

    public ViewPropertyAnimatorRule rotationYBy(float rotationYBy) {
        this.rotationYBy.set(rotationYBy);
        return this;
    }

    public ViewPropertyAnimatorRule scaleX(float scaleX) {
        this.scaleX.set(scaleX);
        return this;
    }

    public ViewPropertyAnimatorRule scaleXBy(float scaleXBy) {
        this.scaleXBy.set(scaleXBy);
        return this;
    }

    public ViewPropertyAnimatorRule scaleY(float scaleY) {
        this.scaleY.set(scaleY);
        return this;
    }

    public ViewPropertyAnimatorRule scaleYBy(float scaleYBy) {
        this.scaleYBy.set(scaleYBy);
        return this;
    }

    public ViewPropertyAnimatorRule setDelay(long delay) {
        this.delay.set(delay);
        return this;
    }

    public ViewPropertyAnimatorRule setDuration(long duration) {
        this.duration.set(duration);
        return this;
    }

    /**
     * Float concatenation uses Float.toString. Arguments (0.4, 0, 0.2, 1) give "0.4f0.0f0.2f1.0f",
     * which getInterpolator splits on "f" and parses back with Float.valueOf.
     */
    public ViewPropertyAnimatorRule setInterpolator(float x1, float y1, float x2, float y2) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(x1 + "f");
        stringBuilder.append(y1 + "f");
        stringBuilder.append(x2 + "f");
        stringBuilder.append(y2 + "f");
        interpolator.set(stringBuilder.toString());
        return this;
    }

    public ViewPropertyAnimatorRule translationX(float translationX) {
        this.translationX.set(translationX);
        return this;
    }

    public ViewPropertyAnimatorRule translationXBy(float translationXBy) {
        this.translationXBy.set(translationXBy);
        return this;
    }

    public ViewPropertyAnimatorRule translationY(float translationY) {
        this.translationY.set(translationY);
        return this;
    }

    public ViewPropertyAnimatorRule translationYBy(float translationYBy) {
        this.translationYBy.set(translationYBy);
        return this;
    }

    public ViewPropertyAnimatorRule translationZ(float translationZ) {
        this.translationZ.set(translationZ);
        return this;
    }

    public ViewPropertyAnimatorRule translationZBy(float translationZBy) {
        this.translationZBy.set(translationZBy);
        return this;
    }

    public ViewPropertyAnimatorRule x(float x) {
        this.x.set(x);
        return this;
    }

    public ViewPropertyAnimatorRule xBy(float xBy) {
        this.xBy.set(xBy);
        return this;
    }

    public ViewPropertyAnimatorRule y(float y) {
        this.y.set(y);
        return this;
    }

    public ViewPropertyAnimatorRule yBy(float yBy) {
        this.yBy.set(yBy);
        return this;
    }

    public ViewPropertyAnimatorRule z(float z) {
        this.z.set(z);
        return this;
    }

    public ViewPropertyAnimatorRule zBy(float zBy) {
        this.zBy.set(zBy);
        return this;
    }
}
