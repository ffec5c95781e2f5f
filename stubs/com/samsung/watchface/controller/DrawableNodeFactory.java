// Stand-in for the watch-face engine library this app bundles (absent here): reads a node's variants from its tag:
// each child <AmbientMode target="..." value="..."/> (or <Variant mode="AMBIENT" .../>) becomes an
// ambient-mode transform of the attribute that parser names.
package com.samsung.watchface.controller;

import com.samsung.watchface.WatchFaceContext;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.IcuData;
import com.samsung.watchface.parser.Tag;
import com.samsung.watchface.view.transform.AmbientModeTransform;
import com.samsung.watchface.view.transform.Transformable;
import com.samsung.watchface.view.transform.Variant;

import java.util.function.Function;

public final class DrawableNodeFactory {
    private DrawableNodeFactory() {
    }

    public static void parseVariant(WatchFaceContext context, Tag tag, IcuData icuData, Variant variant, Function parser) {
        for (Tag child : tag.getChildren()) {
            boolean ambient = "AmbientMode".equals(child.getName())
                    || ("Variant".equals(child.getName()) && "AMBIENT".equals(child.getAttribute("mode").stringValue()));
            if (!ambient) {
                continue;
            }
            Object attribute = parser.apply(child.getAttribute("target").stringValue());
            if (attribute instanceof Transformable.Attribute) {
                variant.addAmbientTransform(new AmbientModeTransform((Transformable.Attribute) attribute,
                        valueOf((Transformable.Attribute) attribute, child.getAttribute("value").stringValue())));
            }
        }
    }

    /** text read as the type of the attribute's initial value. */
    private static DataValue valueOf(Transformable.Attribute attribute, String text) {
        DataValue initial = attribute.getInitialValue();
        try {
            switch (initial.getType()) {
                case INTEGER:
                    return new DataValue(Integer.parseInt(text));
                case FLOAT:
                    return new DataValue(Float.parseFloat(text));
                case COLOR:
                    return new DataValue(android.graphics.Color.valueOf(android.graphics.Color.parseColor(text)));
                default:
                    return new DataValue(text);
            }
        } catch (IllegalArgumentException e) {
            return initial;
        }
    }

    public static void updateVariant(WatchFaceContext context, Variant variant) {
        NodeGenerator.updateVariant(context, variant);
    }

    /** Marks seen when tag has an ambient variant; the walk goes on until one is found. */
    public static boolean visitTag(java.util.concurrent.atomic.AtomicBoolean seen, Tag tag) {
        if ("AmbientMode".equals(tag.getName())) {
            seen.set(true);
        }
        return !seen.get();
    }

    /** The node's id and place from its tag. */
    public static void parseDrawableNodeAttribute(com.samsung.watchface.data.DataManager dataManager,
            com.samsung.watchface.view.DrawableNode node, Tag tag) {
        node.setId(tag.getAttribute("id").stringValue(null));
        float x = tag.getAttribute("x").floatValue(0.0F);
        float y = tag.getAttribute("y").floatValue(0.0F);
        node.setRect(x, y, x + tag.getAttribute("width").floatValue(0.0F), y + tag.getAttribute("height").floatValue(0.0F));
    }

    /** Nothing to localise without a locale attribute. */
    public static void parseLocalization(com.samsung.watchface.data.DataManager dataManager,
            com.samsung.watchface.view.DrawableNode node, Tag tag) {
    }

    public static void setVisibleInAmbient(com.samsung.watchface.view.DrawableNode node, Tag tag) {
        node.isVisibleInAmbient = tag.getAttribute("visibleInAmbient").boolValue(true);
    }

    public static void parseVectorImageNode(WatchFaceContext context, com.samsung.watchface.view.image.PartVectorImageNode node, Tag tag) {
        parseDrawableNodeAttribute(context.getDataManager(), node, tag);
        setVisibleInAmbient(node, tag);
    }

    public static void parseImageNode(WatchFaceContext context, com.samsung.watchface.view.image.PartImageNode node, Tag tag) {
        parseDrawableNodeAttribute(context.getDataManager(), node, tag);
        setVisibleInAmbient(node, tag);
    }

    public static void parseAnimatedImageNode(WatchFaceContext context, com.samsung.watchface.view.image.PartAnimatedImageNode node, Tag tag) {
        parseDrawableNodeAttribute(context.getDataManager(), node, tag);
        setVisibleInAmbient(node, tag);
    }

    public static void parseDrawNode(WatchFaceContext context, com.samsung.watchface.view.draw.PartDrawNode node, Tag tag) {
        parseDrawableNodeAttribute(context.getDataManager(), node, tag);
        setVisibleInAmbient(node, tag);
    }
}
