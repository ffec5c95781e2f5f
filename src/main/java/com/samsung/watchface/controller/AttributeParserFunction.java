/*
 * Turns a String into a parsed value, and the action number fixed at construction picks the
 * parser. Most actions call the fromString method of one transformable's Attribute type, while
 * action 4 and every unlisted action parse the text as a Float. Several actions share a parser: 0
 * to 3 all use DrawableTransformable.Attribute, and 10, 11, 13, 15 and 16 use
 * ShapeTransformable.Attribute. So the action value selects a parser, not a distinct behaviour.
 * The input is cast to String, so passing any other type throws ClassCastException.
 */
package com.samsung.watchface.controller;

import com.samsung.watchface.view.DrawableTransformable;
import com.samsung.watchface.view.SceneTransformable;
import com.samsung.watchface.view.draw.gradient.LinearGradientTransformable;
import com.samsung.watchface.view.draw.gradient.RadialGradientTransformable;
import com.samsung.watchface.view.draw.gradient.SweepGradientTransformable;
import com.samsung.watchface.view.draw.shape.ArcTransformable;
import com.samsung.watchface.view.draw.shape.LineTransformable;
import com.samsung.watchface.view.draw.shape.RoundRectangleTransformable;
import com.samsung.watchface.view.draw.shape.ShapeTransformable;
import com.samsung.watchface.view.draw.style.StrokeStyleTransformable;
import com.samsung.watchface.view.text.textrenderer.CircularTextTransformable;

import java.util.function.Function;

public final class AttributeParserFunction implements Function {
    /**
     * Selects the switch branch in apply. It is final, so one instance always parses the same way.
     */
    public final int action;

    public AttributeParserFunction(int action) {
        this.action = action;
    }

    public final Object apply(Object obj) {
        switch (this.action) {
            case 0:
                return DrawableTransformable.Attribute.fromString((String) obj);
            case 1:
                return DrawableTransformable.Attribute.fromString((String) obj);
            case 2:
                return DrawableTransformable.Attribute.fromString((String) obj);
            case 3:
                return DrawableTransformable.Attribute.fromString((String) obj);
            case 4:
                // Float.valueOf throws NumberFormatException on text that is not a number: "12.5"
                // gives 12.5f, but "abc" throws.
                return Float.valueOf((String) obj);
            case 5:
                return StrokeStyleTransformable.Attribute.fromString((String) obj);
            case 6:
                return LinearGradientTransformable.Attribute.fromString((String) obj);
            case 7:
                return RadialGradientTransformable.Attribute.fromString((String) obj);
            case 8:
                return SweepGradientTransformable.Attribute.fromString((String) obj);
            case 9:
                return LineTransformable.Attribute.fromString((String) obj);
            case 10:
                return ShapeTransformable.Attribute.fromString((String) obj);
            case 11:
                return ShapeTransformable.Attribute.fromString((String) obj);
            case 12:
                return RoundRectangleTransformable.Attribute.fromString((String) obj);
            case 13:
                return ShapeTransformable.Attribute.fromString((String) obj);
            case 14:
                return ArcTransformable.Attribute.fromString((String) obj);
            case 15:
                return ShapeTransformable.Attribute.fromString((String) obj);
            case 16:
                return ShapeTransformable.Attribute.fromString((String) obj);
            case 17:
                return CircularTextTransformable.Attribute.fromString((String) obj);
            case 18:
                return SceneTransformable.Attribute.fromString((String) obj);
            // Any action outside 0 to 18, such as -1 or 19, lands here and parses the text as a
            // Float, the same as action 4.
            default:
                return Float.valueOf((String) obj);
        }
    }
}
