// Stand-in for the watch-face engine library this app bundles (absent here): a downloadable face's
// document, read from the face package's asset watchface.xml. Only what the app reads is kept: the
// configurations with their list options and the complication slots.
package com.samsung.watchface;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Xml;

import com.samsung.watchface.data.common.complication.ComplicationInfo;
import com.samsung.watchface.data.configuration.Configuration;
import com.samsung.watchface.data.configuration.ListOption;

import org.xmlpull.v1.XmlPullParser;

import component.Component2;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WatchFaceDocument {
    public final Context context;
    public final Context packageContext;
    public final String fileName;
    public final Map<String, Configuration> configurations = new LinkedHashMap<>();
    public final List<ComplicationInfo> complications = new ArrayList<>();
    public int width = 360;
    public int height = 360;
    /** The whole document as an element tree; valid once it was read. */
    public Component2 root;
    public boolean valid;
    public final Options options = new Options();
    public final Metadata metadata = new Metadata();
    /** The slots the legacy face view made from this document (app.watch.data.ComplicationProvider). */
    public List complicationProviders;

    public static final class Options {
        public boolean enabled;
    }

    public static final class Metadata {
        public int frameRate = 15;
    }

    public WatchFaceDocument(Context context, Context packageContext, String fileName) {
        this.context = context;
        this.packageContext = packageContext;
        this.fileName = fileName;
        // fileName names the face package ("wfs://" for a studio face): its document is the package's asset
        // watchface.xml, read through the package's resources.
        try (InputStream in = context.getPackageManager()
                .getResourcesForApplication(packageContext.getPackageName()).getAssets().open("watchface.xml")) {
            parse(in);
            valid = root != null;
        } catch (Exception e) {
            Log.e("DWF:WatchFaceDocument", "cannot read " + fileName + ": " + e);
        }
    }

    private void parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        Configuration configuration = null;
        ArrayDeque<Component2> open = new ArrayDeque<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.END_TAG) {
                open.pop();
            } else if (event == XmlPullParser.START_TAG) {
                Component2 element = new Component2(parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                if (open.isEmpty()) {
                    root = element;
                } else {
                    open.peek().children.add(element);
                }
                open.push(element);
            }
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            switch (parser.getName()) {
                case "Scene":
                    width = intAttribute(parser, "width", width);
                    height = intAttribute(parser, "height", height);
                    break;
                case "ListConfiguration":
                case "Configuration":
                    configuration = new Configuration(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "defaultValue"));
                    configurations.put(configuration.getId(), configuration);
                    break;
                case "ListOption":
                    if (configuration != null) {
                        configuration.getListOptions().add(new ListOption(parser.getAttributeValue(null, "id")));
                    }
                    break;
                case "Complication": {
                    String id = parser.getAttributeValue(null, "id");
                    if (id == null || id.isEmpty()) {
                        break;
                    }
                    if (!id.startsWith("COMPLICATION.")) {
                        id = "COMPLICATION." + id;
                    }
                    String types = parser.getAttributeValue(null, "supportedType");
                    List<String> supported = Arrays.asList((types == null ? "SHORT_TEXT" : types).split(" "));
                    String defaultType = parser.getAttributeValue(null, "defaultType");
                    complications.add(new ComplicationInfo(complications.size(), id, supported,
                            parser.getAttributeValue(null, "defaultProvider"),
                            defaultType == null ? supported.get(0) : defaultType,
                            !"false".equals(parser.getAttributeValue(null, "customizable")),
                            intAttribute(parser, "x", 0), intAttribute(parser, "y", 0),
                            intAttribute(parser, "width", 0), intAttribute(parser, "height", 0)));
                    break;
                }
                default:
                    break;
            }
        }
    }

    private static int intAttribute(XmlPullParser parser, String name, int fallback) {
        String value = parser.getAttributeValue(null, name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Map<String, Configuration> getConfigurations() {
        return configurations;
    }

    public List<ComplicationInfo> getComplications() {
        return complications;
    }

    /** Where the face comes from: its package and file. */
    public Uri getUri() {
        return new Uri.Builder().scheme("android.resource").authority(packageContext.getPackageName()).appendPath(fileName).build();
    }

    public static boolean isDataSourceTag(com.samsung.watchface.parser.DataSourceTag tag) {
        return tag != null && !tag.getSource().isEmpty();
    }

    public static boolean matchesDataSourceTag(com.samsung.watchface.parser.DataSourceTag tag) {
        return isDataSourceTag(tag);
    }

    public static boolean matchesDataSource(String source, com.samsung.watchface.parser.DataSourceTag tag) {
        return source.equals(tag.getSource());
    }

    public static boolean matchesDataSourceValue(String value, com.samsung.watchface.parser.DataSourceTag tag) {
        return value.equals(tag.getValue());
    }

    /** Binds tag to the field type of the complication complicationId. */
    public static void setComplicationSource(com.samsung.watchface.parser.DataSourceTag tag, String complicationId,
            com.samsung.watchface.data.common.complication.ComplicationDataSet.Type type) {
        tag.setAttribute("source", complicationId + "." + type.name());
    }
}
