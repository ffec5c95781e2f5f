package com.samsung.android.sdk.clockface.rule;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.samsung.android.sdk.clockface.rule.action.ViewGenerateAction;

import org.json.JSONObject;

/**
 * viewPropertyRule make view property.
 */
public class ViewPropertyRule extends AbsViewRule<View> {

    // View Properties
    private RuleItem<Float> viewX = new RuleItem<>(Float.class, "viewX", 0f);
    /**
     * Each item reaches the view only when isUpdated() is true; the third argument is the default
     * returned by get() before any setter runs.
     */
    private RuleItem<Float> viewY = new RuleItem<>(Float.class, "viewY", 0f);
    private RuleItem<Float> viewZ = new RuleItem<>(Float.class, "viewZ", 0f);
    private RuleItem<Float> viewRotation = new RuleItem<>(Float.class, "viewRotation", 0f);
    private RuleItem<Float> viewRotateX = new RuleItem<>(Float.class, "viewRotateX", 0f);
    private RuleItem<Float> viewRotateY = new RuleItem<>(Float.class, "viewRotateY", 0f);
    private RuleItem<Float> viewRotateZ = new RuleItem<>(Float.class, "viewRotateZ", 0f);

    private RuleItem<Float> viewTranslationX = new RuleItem<>(Float.class, "viewTranslationX", 0f);
    private RuleItem<Float> viewTranslationY = new RuleItem<>(Float.class, "viewTranslationY", 0f);
    private RuleItem<Float> viewTranslationZ = new RuleItem<>(Float.class, "viewTranslationZ", 0f);

    private RuleItem<Float> viewScaleX = new RuleItem<>(Float.class, "viewScaleX", 1f);
    private RuleItem<Float> viewScaleY = new RuleItem<>(Float.class, "viewScaleY", 1f);
    /**
     * Pivots are fractions of the measured size, not pixels; 0.5 puts the pivot at the centre.
     */
    private RuleItem<Float> viewPivotX = new RuleItem<>(Float.class, "viewPivotX", 0.5f);
    private RuleItem<Float> viewPivotY = new RuleItem<>(Float.class, "viewPivotY", 0.5f);

    private RuleItem<Float> viewAlpha = new RuleItem<>(Float.class, "viewAlpha", 1f);
    private RuleItem<Integer> viewWidth = new RuleItem<>(Integer.class, "viewWidth", 0);
    private RuleItem<Integer> viewHeight = new RuleItem<>(Integer.class, "viewHeight", 0);
    /**
     * The default 0 equals View.VISIBLE.
     */
    private RuleItem<Integer> viewVisibility = new RuleItem<>(Integer.class, "viewVisibility", 0);
    private RuleItem<Integer> viewBackgroundColor = new RuleItem<>(Integer.class, "viewBackgroundColor", 0);

    /**
     * The two rates are multiplied into x, y and the x/y translations only by the onApply overload
     * that takes a ViewType. A value of 1 leaves positions as given.
     */
    private RuleItem<Float> viewDeviceDensityRate = new RuleItem<>(Float.class, "viewDeviceDensityRate", 1f);
    /**
     * The key is "viewUserDensityRate", matching the user density rate named in the setter docs,
     * not the field name.
     */
    private RuleItem<Float> viewCustomDensityRate = new RuleItem<>(Float.class, "viewUserDensityRate", 1f);

    public ViewPropertyRule() {
        super();
    }

    public ViewPropertyRule(int ruleId) {
        super(ruleId);
    }

    /**
     * Nothing is encoded; this always reports success.
     */
    @Override
    public boolean onEncode() {
        return true;
    }

    /**
     * The JSON is not read; this always reports success.
     */
    @Override
    public boolean onDecode(JSONObject json) {
        return true;
    }

    /**
     * Values are written to the view unscaled, with no density rates. Only items marked updated
     * are written, so untouched view properties keep their current values.
     */
    @Override
    public boolean onApply(View view) {
        if(viewX.isUpdated()){
            view.setX(viewX.get());
        }
        if(viewY.isUpdated()){
            view.setY(viewY.get());
        }
        if(viewZ.isUpdated()){
            view.setZ(viewZ.get());
        }
        if(viewRotation.isUpdated()){
            view.setRotation(viewRotation.get());
        }
        if(viewRotateX.isUpdated()){
            view.setRotationX(viewRotateX.get());
        }
        if(viewRotateY.isUpdated()){
            view.setRotationY(viewRotateY.get());
        }
        // This maps to plain setRotation, the in-plane rotation about the Z axis.
        if(viewRotateZ.isUpdated()){
            view.setRotation(viewRotateZ.get());
        }

        if(viewTranslationX.isUpdated()){
            view.setTranslationX(viewTranslationX.get());
        }
        if(viewTranslationY.isUpdated()){
            view.setTranslationY(viewTranslationY.get());
        }
        if(viewTranslationZ.isUpdated()){
            view.setTranslationZ(viewTranslationZ.get());
        }
        if(viewScaleX.isUpdated()){
            view.setScaleX(viewScaleX.get());
        }
        if(viewScaleY.isUpdated()){
            view.setScaleY(viewScaleY.get());
        }

        if(viewAlpha.isUpdated()){
            view.setAlpha(viewAlpha.get());
        }

        // The pivot scales by the measured size, so 0.5 on a 200 px wide view gives 100. Before
        // measurement the size is 0 and the step is skipped, leaving the pivot where it was, so it
        // must be applied again after measure.
        if(viewPivotX.isUpdated() && view.getMeasuredWidth()>0){
            view.setPivotX(viewPivotX.get() * view.getMeasuredWidth());
        }
        if(viewPivotY.isUpdated() && view.getMeasuredHeight()>0){
            view.setPivotY(viewPivotY.get() * view.getMeasuredHeight());
        }
        if(viewVisibility.isUpdated()){
            view.setVisibility(viewVisibility.get());
        }

        if(viewBackgroundColor.isUpdated()){
            view.setBackgroundColor(viewBackgroundColor.get());
        }

        return true;
    }

    /**
     * Pixel positions are scaled by device rate times custom rate. With x = 100, device 1.5 and
     * custom 2, the view lands at 300. Z, rotation, scale, alpha and pivot are not scaled. The
     * type argument is not read.
     */
    public boolean onApply(View view, ViewGenerateAction.ViewType type) {
        if(viewX.isUpdated()){
            view.setX(viewX.get() * viewDeviceDensityRate.get() * viewCustomDensityRate.get());
        }

        if(viewY.isUpdated()){
            view.setY(viewY.get() * viewDeviceDensityRate.get() * viewCustomDensityRate.get());
        }

        if(viewZ.isUpdated()){
            view.setZ(viewZ.get());
        }

        // viewRotation and viewRotateZ both set the same rotation. When both are updated,
        // viewRotateZ, applied later, wins.
        if(viewRotation.isUpdated()) {
            view.setRotation(viewRotation.get());
        }

        if(viewRotateX.isUpdated()){
            view.setRotationX(viewRotateX.get());
        }

        if(viewRotateY.isUpdated()){
            view.setRotationY(viewRotateY.get());
        }

        if(viewRotateZ.isUpdated()){
            view.setRotation(viewRotateZ.get());
        }

        if(viewTranslationX.isUpdated()){
            view.setTranslationX(viewTranslationX.get() * viewDeviceDensityRate.get() * viewCustomDensityRate.get());
        }

        if(viewTranslationY.isUpdated()){
            view.setTranslationY(viewTranslationY.get() * viewDeviceDensityRate.get() * viewCustomDensityRate.get());
        }

        if(viewTranslationZ.isUpdated()){
            view.setTranslationZ(viewTranslationZ.get());
        }

        if(viewScaleX.isUpdated()){
            view.setScaleX(viewScaleX.get());
        }

        if(viewScaleY.isUpdated()){
            view.setScaleY(viewScaleY.get());
        }

        if(viewAlpha.isUpdated()){
            view.setAlpha(viewAlpha.get());
        }

        if(viewPivotX.isUpdated() && view.getMeasuredWidth()>0){
            view.setPivotX(viewPivotX.get() * view.getMeasuredWidth());
        }

        if(viewPivotY.isUpdated() && view.getMeasuredHeight()>0){
            view.setPivotY(viewPivotY.get() * view.getMeasuredHeight());
        }

        if(viewVisibility.isUpdated()){
            view.setVisibility(viewVisibility.get());
        }

        if(viewBackgroundColor.isUpdated()){
            view.setBackgroundColor(viewBackgroundColor.get());
        }

        return true;
    }

    public float getX() {
        return viewX.get();
    }

    public float getY() {
        return viewY.get();
    }

    public float getScaleX() {
        return viewScaleX.get();
    }

    public float getScaleY() {
        return viewScaleY.get();
    }

    /**
     * An explicit layout width (>= 0) is preferred. MATCH_PARENT and WRAP_CONTENT are negative, so
     * they fall back to the laid-out width, which is 0 before layout.
     */
    public int getViewWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params!=null && params.width>=0){
            return params.width;
        }
        return view.getWidth();
    }

    /**
     * Same rule as getViewWidth, for height.
     */
    public int getViewHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params!=null && params.height>=0){
            return params.height;
        }
        return view.getHeight();
    }

    /**
     * Only CENTER_INSIDE yields a rect; every other scale type returns null. Offsets are rounded
     * to whole pixels.
     */
    public RectF getBitmapPositionInsideImageView(ImageView imageView) {
        RectF rect = new RectF();

        if (ImageView.ScaleType.CENTER_INSIDE == imageView.getScaleType()) {
            float widthSrc = imageView.getDrawable() != null ? imageView.getDrawable().getIntrinsicWidth() : 0;
            float heightSrc = imageView.getDrawable() != null ? imageView.getDrawable().getIntrinsicHeight() : 0;
            float widthDst = getViewWidth(imageView);
            float heightDst = getViewHeight(imageView);
            float xDstInside, yDstInside, widthDstInside, heightDstInside;
            float scale;

            // The source fits at scale 1 and is centred. A 100 px source in a 200 px view is
            // offset by 50.
            if (widthSrc <= widthDst && heightSrc <= heightDst) {
                //center
                scale = 1.0f;
                xDstInside = Math.round((widthDst - widthSrc * scale) * 0.5f);
                yDstInside = Math.round((heightDst - heightSrc * scale) * 0.5f);

                widthDstInside = widthSrc;
                heightDstInside = heightSrc;
            }
            else{
                // fitCenter
                // Compute the scale and offsets necessary to fit
                // the source bounds into the view bounds.
                float widthRatio = widthDst / widthSrc;
                float heightRatio = heightDst / heightSrc;
                // The smaller ratio keeps the whole source inside. A 400x100 source in a 200x100
                // view gives ratios 0.5 and 1, so scale 0.5, x offset 0 and y offset 25.
                scale = Math.min(widthRatio, heightRatio);
                xDstInside = Math.round((widthDst - widthSrc * scale) * 0.5f);
                yDstInside = Math.round((heightDst - heightSrc * scale) * 0.5f);

                widthDstInside = widthSrc * scale;
                heightDstInside = heightSrc * scale;
            }

            // change matrix
            Matrix drawMatrix = new Matrix();
            drawMatrix.setScale(scale, scale);
            drawMatrix.postTranslate(xDstInside, yDstInside);

            rect.set(xDstInside, yDstInside, xDstInside + widthDstInside, yDstInside + heightDstInside);
        }else{
            // Callers must handle null for non-CENTER_INSIDE image views.
            rect = null;
        }
        return rect;
    }

    /**
     * set alpha.
     * @param alpha 0.0 : invisible, 1.0 : visible, default 1.0
     * @return this
     */
    public ViewPropertyRule setAlpha(float alpha) {
        this.viewAlpha.set(alpha);
        return this;
    }

    /**
     * set background color.
     * @param color format 0xAARRGGBB
     * @return this
     */
    public ViewPropertyRule setBackgroundColor(int color) {
        this.viewBackgroundColor.set(color);
        return this;
    }

    /**
     * specifies the rate of custom density converted by user.
     * @param rate high resolution / low resolution, default 1.0
     * @return this
     */
    public ViewPropertyRule setCustomDensityRate(float rate) {
        // Multiplied with the device rate, so the two compound: 1.5 and 2 give 3.
        this.viewCustomDensityRate.set(rate);
        return this;
    }

    /**
     * this value is used to adjust density by multiply.
     * @param rate hdpi / xxhdpi, default 1.0
     * @return this
     */
    public ViewPropertyRule setDeviceDensityRate(float rate) {
        // Affects only the ViewType overload of onApply.
        this.viewDeviceDensityRate.set(rate);
        return this;
    }


    /**
     * set pivot x axis.
     * @param pivotX pivot X position, range 0 to 1 (measured value in objects)
     * @return this
     */
    public ViewPropertyRule setPivotX(float pivotX) {
        // Not clamped. Values outside 0..1 put the pivot outside the view bounds.
        this.viewPivotX.set(pivotX);
        return this;
    }

    /**
     * set pivot y axis.
     * @param pivotY pivot Y position, range 0 to 1 (measured value in objects)
     * @return this
     */
    public ViewPropertyRule setPivotY(float pivotY) {
        this.viewPivotY.set(pivotY);
        return this;
    }

    /**
     * set x axis rotation.
     * @param rotateX rotation x, degree
     * @return this
     */
    public ViewPropertyRule setRotateX(float rotateX) {
        this.viewRotateX.set(rotateX);
        return this;
    }

    /**
     * set y axis rotation.
     * @param rotateY rotation y, degree
     * @return this
     */
    public ViewPropertyRule setRotateY(float rotateY) {
        this.viewRotateY.set(rotateY);
        return this;
    }

    /**
     * set z axis rotation.
     * @param rotateZ rotation z, degree
     * @return this
     */
    public ViewPropertyRule setRotateZ(float rotateZ) {
        this.viewRotateZ.set(rotateZ);
        return this;
    }

    /**
     * set rotation.
     * @param rotation rotation angle, degree
     * @return this
     */
    public ViewPropertyRule setRotation(float rotation) {
        // Overridden by setRotateZ when both are set before either onApply runs.
        this.viewRotation.set(rotation);
        return this;
    }

    /**
     * set x axis scale.
     * @param scaleX new x scale
     * @return this
     */
    public ViewPropertyRule setScaleX(float scaleX) {
        this.viewScaleX.set(scaleX);
        return this;
    }

    /**
     * set y axis scale.
     * @param scaleY new y scale
     * @return this
     */
    public ViewPropertyRule setScaleY(float scaleY) {
        this.viewScaleY.set(scaleY);
        return this;
    }

    /**
     * set x axis translation, x axis is converted by x*(device density rate)*(user density rate)
     * @param translationX new x translation, px
     * @return this
     */
    public ViewPropertyRule setTranslationX(float translationX) {
        this.viewTranslationX.set(translationX);
        return this;
    }

    /**
     * set y axis translation, y axis is converted by y*(device density rate)*(user density rate)
     * @param translationY new y translation, px
     * @return this
     */
    public ViewPropertyRule setTranslationY(float translationY) {
        this.viewTranslationY.set(translationY);
        return this;
    }

    /**
     * set z axis translation.
     * @param translationZ new z translation, px
     * @return this
     */
    public ViewPropertyRule setTranslationZ(float translationZ) {
        this.viewTranslationZ.set(translationZ);
        return this;
    }

    /**
     * set view height
     * @param height new height, px
     * @return this
     */
    public ViewPropertyRule setViewHeight(int height) {
        this.viewHeight.set(height);
        return this;
    }

    /**
     * set view width
     * @param width new width, px
     * @return this
     */
    public ViewPropertyRule setViewWidth(int width) {
        this.viewWidth.set(width);
        return this;
    }

    /**
     * set visibility
     * @param visibility visibility enum in view
     * @return this
     */
    public ViewPropertyRule setVisibility(int visibility) {
        // Only VISIBLE, INVISIBLE and GONE are stored. Any other value is logged and ignored,
        // keeping the previous visibility.
        if(visibility == View.VISIBLE || View.INVISIBLE == visibility || View.GONE == visibility){
            this.viewVisibility.set(visibility);
        }
        else{
            Log.w(TAG, "setVisibility: invalid value " + visibility);
        }
        return this;
    }

    /**
     * set x axis position.
     * @param x x, X axis is converted by x*(device density rate)*(user density rate)
     * @return this
     */
    public ViewPropertyRule setX(float x) {
        this.viewX.set(x);
        return this;
    }

    /**
     * set y axis position.
     * @param y y, Y axis is converted by y*(device density rate)*(user density rate)
     * @return this
     */
    public ViewPropertyRule setY(float y) {
        this.viewY.set(y);
        return this;
    }

    /**
     * set z axis position.
     * @param z z
     * @return this
     */
    public ViewPropertyRule setZ(float z) {
        this.viewZ.set(z);
        return this;
    }
}
