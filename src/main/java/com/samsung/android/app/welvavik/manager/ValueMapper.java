/*
 * Bundles six unrelated one-argument mappings in one Function, selected by kind, with argument as
 * the extra input each needs. Cases 2 to 4 delegate to NodeGenerator, DeviceScreenConfig and
 * TextRenderer. Case 1 colors the day field of a date format with the clock color. Case 5 turns a
 * TextItem into inline drawables or a clone.
 */
package com.samsung.android.app.welvavik.manager;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.samsung.android.app.welvavik.common.WelvaVikKey;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.uniform.widget.clock.DigitalWatchfaceEffectAnimationClockView;
import com.samsung.watchface.WatchFaceContext;
import com.samsung.watchface.controller.NodeGenerator;
import com.samsung.watchface.controller.action.Launch;
import com.samsung.watchface.information.ShapeType;
import com.samsung.watchface.resources.shapes.DeviceScreenConfig;
import com.samsung.watchface.resources.shapes.WatchFaceShapeDefinition;
import com.samsung.watchface.view.text.textproperty.TextElement;
import com.samsung.watchface.view.text.textrenderer.TextRenderer;

import app.util.ClockLog;
import app.util.LogLevel;
import watch.property.InlineDrawables;
import watch.property.MeasuredPaint;
import watch.property.TextItem;

import java.util.ArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Picks one mapping by kind. Kind 0 builds a WelvaVikKey from a location and the package name
 * held in argument. Any kind outside 0 to 5 behaves as 5.
 */
public final class ValueMapper implements Function {
    public final int kind;
    public final Object argument;

    public ValueMapper(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object object) {
        int kind = this.kind;
        Object argument = this.argument;
        switch (kind) {
            default:
            case 5: {
                TextItem textItem = (TextItem) object;
                MeasuredPaint measuredPaint = textItem.paint;
                boolean hasInlineDrawables = measuredPaint != null && measuredPaint.inlineEnabled;
                // With inline drawables enabled the result is never a clone. It is an
                // InlineDrawables with the paint applied, or null when the text is null or no
                // drawables match.
                if (hasInlineDrawables) {
                    String text = textItem.text;
                    if (measuredPaint != null && measuredPaint.inlineEnabled && text != null) {
                        ArrayList drawables = measuredPaint.findDrawables(text);
                        if (drawables != null && drawables.size() > 0) {
                            InlineDrawables inlineDrawables = new InlineDrawables(measuredPaint.findDrawables(text), text);
                            inlineDrawables.applyPaint(measuredPaint);
                            return inlineDrawables;
                        }
                    }
                    return null;
                }
                // Without inline drawables the item is cloned.
                return (TextItem) textItem.clone();
            }
            case 4: {
                TextRenderer textRenderer = (TextRenderer) argument;
                TextElement textElement = (TextElement) object;
                return TextRenderer.renderTextElement(textRenderer, textElement);
            }
            case 3: {
                ShapeType shapeType = (ShapeType) argument;
                WatchFaceShapeDefinition watchFaceShapeDefinition = (WatchFaceShapeDefinition) object;
                return DeviceScreenConfig.resolveShapeDefinition(shapeType, watchFaceShapeDefinition);
            }
            case 2: {
                WatchFaceContext watchFaceContext = (WatchFaceContext) argument;
                Launch.SystemShortcut systemShortcut = (Launch.SystemShortcut) object;
                return NodeGenerator.createShortcutNode(watchFaceContext, systemShortcut);
            }
            case 1: {
                final DigitalWatchfaceEffectAnimationClockView digitalWatchfaceEffectAnimationClockView = (DigitalWatchfaceEffectAnimationClockView) argument;
                final CharSequence charSequence = (CharSequence) object;
                ClockLog.i(digitalWatchfaceEffectAnimationClockView.tag, "updateDateFormat: " + charSequence, LogLevel.IMPORTANT);
                final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
                // Matches runs of the letter d not next to other letters. In "EEE d MMM" it
                // matches index 4 to 5, and in "dd/MM" it matches 0 to 2. In "Md" the d is skipped
                // because M precedes it.
                final Matcher matcher = Pattern.compile("(?<![a-zA-Z])(d+)(?![a-zA-Z]+)").matcher(spannableStringBuilder);
                while (matcher.find()) {
                    ClockLog.i(digitalWatchfaceEffectAnimationClockView.tag, String.format("updateDateFormat: set span: %s, #%X, %d, %d", charSequence.toString(), digitalWatchfaceEffectAnimationClockView.animationController.clockColor, matcher.start(), matcher.end()), LogLevel.IMPORTANT);
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                    // stays uncolored; the color is read from the clock's animation controller on
                    // each match.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(digitalWatchfaceEffectAnimationClockView.animationController.clockColor), matcher.start(), matcher.end(), 33);
                }
                return spannableStringBuilder;
            }
            case 0:
        }
        // Reached only by kind 0, since every other case returns.
        String pkgName = (String) argument;
        return new WelvaVikKey((PageLocation) object, pkgName);
    }
}
