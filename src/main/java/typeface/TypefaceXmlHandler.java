package typeface;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a font package's typeface description: the root element's displayname attribute is the
 * typeface's name and the text of each filename element one of its font files.
 */
public final class TypefaceXmlHandler extends DefaultHandler {
    public TypefaceData typeface;
    public final StringBuilder text = new StringBuilder();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String tag = localName == null || localName.isEmpty() ? qName : localName;
        if (typeface == null) {
            typeface = new TypefaceData();
            typeface.name = attributes.getValue("displayname");
        }
        if ("filename".equals(tag)) {
            text.setLength(0);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = localName == null || localName.isEmpty() ? qName : localName;
        if ("filename".equals(tag)) {
            String file = text.toString().trim();
            if (!file.isEmpty()) {
                typeface.fonts.add(file);
            }
        }
    }
}
