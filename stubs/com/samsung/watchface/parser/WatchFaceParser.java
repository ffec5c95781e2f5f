// Stand-in for the watch-face engine library this app bundles (absent here): reads a face document into elements.
package com.samsung.watchface.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public final class WatchFaceParser {
    private WatchFaceParser() {
    }

    /** The document's root element, or null when it cannot be read. */
    public static Tag parse(InputStream in) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            Deque<Tag> open = new ArrayDeque<>();
            Tag root = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Tag tag = parser.getAttributeValue(null, "source") != null ? new DataSourceTag(parser.getName()) : new Tag(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        tag.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    if (open.isEmpty()) {
                        root = tag;
                    } else {
                        open.peek().addChild(tag);
                    }
                    open.push(tag);
                } else if (event == XmlPullParser.END_TAG) {
                    open.pop();
                }
            }
            return root;
        } catch (Exception e) {
            return null;
        }
    }

    /** Adds tag and every element below it to list. */
    public static void collectParsedTag(List list, Tag tag) {
        list.add(tag);
        tag.getChildren().forEach(child -> collectParsedTag(list, child));
    }
}
