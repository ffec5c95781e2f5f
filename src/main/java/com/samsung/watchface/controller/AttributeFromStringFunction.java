/*
 * Turns a string into a typed attribute value, with the parser chosen by the index fixed at
 * construction, so one Function class can serve many parse sites. Most indexes call the fromString
 * method of an attribute type nested in a drawable, shape, gradient, stroke, circular-text or
 * scene transformable. Index 5, and any index outside 0 to 19, returns a boxed Float instead.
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

public final class AttributeFromStringFunction implements Function {
    /**
     * Fixed at construction, so a given instance uses the same parser on every call.
     */
    public final int index;

    public AttributeFromStringFunction(int index) {
        this.index = index;
    }

    // The index selects which attribute type the string is parsed into.
    @Override
    public final Object apply(Object obj) {
        // Several indexes share a result type: 0 to 4 all give DrawableTransformable.Attribute,
        // and 11, 12, 14, 16 and 17 all give ShapeTransformable.Attribute.
        switch (this.index) {
            case 0:
                // Each branch casts the input to String, so any other object type throws
                // ClassCastException before parsing starts.
                return DrawableTransformable.Attribute.fromString((String) obj);
            case 1:
                return DrawableTransformable.Attribute.fromString((String) obj);
            case 2:
                return DrawableTransformable.Attribute.fromString((String) obj);
            case 3:
                return DrawableTransformable.Attribute.fromString((String) obj);
            case 4:
                return DrawableTransformable.Attribute.fromString((String) obj);
            case 5:
                // Float.valueOf parses decimal text, so "1.5" becomes 1.5f; a null or non-numeric
                // string throws rather than yielding a default.
                return Float.valueOf((String) obj);
            case 6:
                return StrokeStyleTransformable.Attribute.fromString((String) obj);
            case 7:
                return LinearGradientTransformable.Attribute.fromString((String) obj);
            case 8:
                return RadialGradientTransformable.Attribute.fromString((String) obj);
            case 9:
                return SweepGradientTransformable.Attribute.fromString((String) obj);
            case 10:
                return LineTransformable.Attribute.fromString((String) obj);
            case 11:
                return ShapeTransformable.Attribute.fromString((String) obj);
            case 12:
                return ShapeTransformable.Attribute.fromString((String) obj);
            case 13:
                return RoundRectangleTransformable.Attribute.fromString((String) obj);
            case 14:
                return ShapeTransformable.Attribute.fromString((String) obj);
            case 15:
                return ArcTransformable.Attribute.fromString((String) obj);
            case 16:
                return ShapeTransformable.Attribute.fromString((String) obj);
            case 17:
                return ShapeTransformable.Attribute.fromString((String) obj);
            case 18:
                return CircularTextTransformable.Attribute.fromString((String) obj);
            case 19:
                // SceneManager passes index 19 when it reads a scene's variant, so scene attribute
                // names are parsed by this branch.
                return SceneTransformable.Attribute.fromString((String) obj);
            default:
                // Negative and unknown indexes fall through to Float parsing rather than failing.
                return Float.valueOf((String) obj);
        }
    }
}
