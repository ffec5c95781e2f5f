// Stand-in for the watch-face engine library this app bundles (absent here): fills animated image parts from the
// document: each <Image source="..."/> child is a frame.
package com.samsung.watchface.controller;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.samsung.watchface.WatchFaceContext;
import com.samsung.watchface.parser.Tag;
import com.samsung.watchface.view.image.PartAnimatedImageNode;
import com.samsung.watchface.view.image.PartImageNode;
import com.samsung.watchface.view.image.imageproperty.ImageAnimationProperty;

import java.util.List;

public final class PartAnimatedImageFactory {
    private PartAnimatedImageFactory() {
    }

    public static void collectImageTag(List list, Tag tag) {
        if ("Image".equals(tag.getName())) {
            list.add(tag);
        }
    }

    /** Adds the tag's image as a frame of property and shows it on node. */
    public static void applyImageAnimation(ImageAnimationProperty property, PartImageNode node, WatchFaceContext context, Tag tag) {
        if (context.getResourceManager() == null) {
            return;
        }
        Bitmap bitmap = context.getResourceManager().getBitmap(tag.getAttribute("source").stringValue());
        if (bitmap != null) {
            property.addFrame(new BitmapDrawable(context.getContext().getResources(), bitmap));
        }
        node.setProperty(property);
    }

    public static void applyAnimatedImageAnimation(ImageAnimationProperty property, PartAnimatedImageNode node, WatchFaceContext context, Tag tag) {
        applyImageAnimation(property, node, context, tag);
    }
}
