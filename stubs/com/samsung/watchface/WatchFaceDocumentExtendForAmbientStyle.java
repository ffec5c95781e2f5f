// Stand-in for the watch-face engine library this app bundles (absent here): the ambient-style part of a face
// document: tests on its elements.
package com.samsung.watchface;

import com.samsung.watchface.parser.Tag;

public final class WatchFaceDocumentExtendForAmbientStyle {
    private WatchFaceDocumentExtendForAmbientStyle() {
    }

    public static boolean isImageTag(Tag tag) {
        return "Image".equals(tag.getName());
    }

    public static boolean matchesAmbientTag(Tag tag) {
        return isImageTag(tag);
    }

    public static boolean matchesTag(String id, Tag tag) {
        return id.equals(tag.getAttribute("id").stringValue());
    }

    public static boolean matchesTagValue(String value, Tag tag) {
        return value.equals(tag.getAttribute("value").stringValue());
    }
}
