/*
 * Subscribes to a data source or action request and routes each new value to a target object,
 * choosing the handling by an integer kind. Kinds 0 to 5 set a colour filter, a drawable, number
 * text, an animated counting number, an inline image or transform text. Kind 6 stores a pending
 * intent. Kind 7, and any other unlisted number, toggles a node's enabled state. After setting the
 * value, each branch asks its target to redraw or refresh, except the intent branch.
 */
package watch.scene;

import android.app.PendingIntent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.emoji2.text.WatchDataProvider;

import app.dataprovider.DataSubscriber;
import com.samsung.watchface.data.common.DataSource;
import app.watch.data.DataValue2;

import com.samsung.watchfacestudio.controller.action.IntentAction;

import drawable.DirectDrawableSource;

import scenegraph.ArcCenterSource;
import scenegraph.ImageNode;
import scenegraph.ToggleNode;

import effects.ColorAdjustFilter;

import action.ActionRequest;

import complication.ComplicationHolder;

import watchface.animation.Animation2;

import watch.property.AmbientAwareElement;
import watch.property.AnimatedValueText;
import watch.property.TextPartBase;
import watch.property.InlineImageProperty;
import watch.property.NumberProperty;
import watch.property.TransformProperty;

public final class PropertyUpdateAction extends DataSubscriber
{
    /**
     * Picks the branch in onDataChanged and therefore the type target must have; the last two
     * constructors fix it at 6 and 7.
     */
    public final int kind;
    /**
     * Cast according to kind on every change, so a mismatched kind and target throws
     * ClassCastException there.
     */
    public final Object target;
    
    public PropertyUpdateAction(final WatchDataProvider dispatcher, final DataSource dataSource, final Object target, final int kind) {
        super(dispatcher, dataSource);
        this.kind = kind;
        this.target = target;
    }
    
    public PropertyUpdateAction(final WatchDataProvider dispatcher, final ActionRequest actionRequest, final TextPartBase target, final int kind) {
        super(dispatcher, actionRequest);
        this.kind = kind;
        this.target = target;
    }
    
    /**
     * Stores the pending intent delivered by the data source in the given action.
     */
    public PropertyUpdateAction(final IntentAction action, final WatchDataProvider dispatcher, final DataSource dataSource) {
        super(dispatcher, dataSource);
        this.kind = 6;
        this.target = action;
    }
    
    /**
     * Drives the node's enabled state from action results.
     */
    public PropertyUpdateAction(final ToggleNode toggleNode, final WatchDataProvider dispatcher, final ActionRequest actionRequest) {
        super(dispatcher, actionRequest);
        this.kind = 7;
        this.target = toggleNode;
    }
    
    @Override
    public final void onDataChanged(final DataValue2 dataValue) {
        switch (this.kind) {
            // Handles kind 7 and any kind not listed below.
            default: {
                final ToggleNode value = (ToggleNode)this.target;
                final boolean enabled = dataValue.toBoolean();
                // Only a real change does work, so repeating the same value neither invalidates
                // nor posts again.
                if (enabled != value.isEnabled()) {
                    value.setEnabled(enabled);
                    final ComplicationHolder holder = value.complicationHolder;
                    if (holder != null) {
                        holder.renderer.invalidate();
                    }
                    // Posts the new state as "ENABLE" or "DISABLE" after the renderer is
                    // invalidated.
                    value.stateNotifier.post(enabled ? "ENABLE" : "DISABLE");
                }
                return;
            }
            case 6: {
                ((IntentAction)this.target).pendingIntent = (PendingIntent)dataValue.getValue();
                return;
            }
            case 5: {
                final TransformProperty transformProperty = (TransformProperty)this.target;
                final String asString = dataValue.asString();
                transformProperty.setText(asString);
                return;
            }
            case 4: {
                final InlineImageProperty inlineImageProperty = (InlineImageProperty)this.target;
                final Drawable drawable = (Drawable)dataValue.getValue();
                // A null drawable is ignored, so the previously attached image stays.
                if (drawable != null) {
                    // Sizes the drawable to the property before attaching, e.g. a 48 by 48
                    // property yields bounds 0,0,48,48.
                    drawable.setBounds(0, 0, inlineImageProperty.width, inlineImageProperty.height);
                    inlineImageProperty.attachDrawable(drawable);
                    inlineImageProperty.update();
                }
                return;
            }
            case 3: {
                final AmbientAwareElement ambientAwareElement = (AmbientAwareElement)this.target;
                final String text = dataValue.asString();
                // Only numeric values are counted towards.
                if (text == null || text.isEmpty() || !text.matches("-?\\d+(\\.\\d+)?")) {
                    return;
                }
                // The old value is captured before being overwritten and becomes the animation's
                // start value.
                final float progress = ambientAwareElement.progress;
                final float newValue = Float.parseFloat(text);
                // An equal value returns early, so the animation is not restarted.
                if (newValue == ambientAwareElement.progress) {
                    return;
                }
                ambientAwareElement.progress = newValue;
                // True when the number has no fractional part, e.g. "12.0" gives true and "12.5"
                // gives false.
                boolean wholeNumber = false;
                wholeCheck: {
                    if (text.matches("-?\\d+(\\.\\d+)?")) {
                        if (Float.parseFloat(text) % 1.0 == 0.0) {
                            wholeNumber = true;
                            break wholeCheck;
                        }
                    }
                    wholeNumber = false;
                }
                final Animation2 animation = ambientAwareElement.animation;
                if (animation != null) {
                    final AnimatedValueText animatedValueText = new AnimatedValueText(ambientAwareElement, progress, newValue, wholeNumber);
                    animation.listeners.add(animatedValueText);
                    ambientAwareElement.animation.start();
                    // When not running or in ambient mode, an animation in state 2 is taken off
                    // the frame timer and set to state 1, and the text jumps straight to the final
                    // value.
                    if (!ambientAwareElement.running || ambientAwareElement.ambient) {
                        final Animation2 currentAnimation = ambientAwareElement.animation;
                        if (currentAnimation.state == 2) {
                            currentAnimation.frameTimer.remove(currentAnimation);
                            currentAnimation.state = 1;
                        }
                        // String.valueOf on a float always includes a decimal part, e.g. 12
                        // becomes "12.0".
                        ambientAwareElement.setText(String.valueOf(newValue));
                    }
                }
                else {
                    Log.w("Watch:CountingNumberProperty", ambientAwareElement + " has no animation");
                    ambientAwareElement.setText(String.valueOf(newValue));
                }
                // Runs on both the animated and the direct path.
                ambientAwareElement.update();
                return;
            }
            case 2: {
                final NumberProperty numberProperty = (NumberProperty)this.target;
                numberProperty.setText(dataValue.asString());
                return;
            }
            case 1: {
                final DirectDrawableSource directDrawableSource = (DirectDrawableSource)this.target;
                Drawable image;
                // Any non-Drawable value, including null, clears the stored drawable.
                if (dataValue.getValue() instanceof Drawable) {
                    image = (Drawable)dataValue.getValue();
                }
                else {
                    image = null;
                }
                directDrawableSource.drawable = image;
                final ImageNode source = directDrawableSource.source;
                // The drawable is stored even when no image node is attached; only the redraw is
                // skipped.
                if (source != null) {
                    source.update();
                }
                return;
            }
            case 0: {
                final ColorAdjustFilter colorAdjustFilter = (ColorAdjustFilter)this.target;
                // The value must be an android.graphics.Color; the host is then marked dirty
                // before refresh so it redraws.
                colorAdjustFilter.applyColor((Color)dataValue.getValue());
                final ArcCenterSource arcCenterSource = (ArcCenterSource)colorAdjustFilter.host;
                arcCenterSource.dirty = true;
                arcCenterSource.refresh();
                return;
            }
        }
    }
}
