/*
 * Builds one text item from the incoming list of text items. With plural set and a single
 * whole-number item, it picks a quantity string from a plural resource, looked up in the overlay
 * package and then the base package. Otherwise it uses template as a String.format pattern:
 * MelleRaPositionControllerImpl.FormatString collects one conversion character per argument, and
 * the item count must match. Each item's text is converted to the kind parse assigns, then the
 * pattern is formatted. The result goes through setText into item, a list holding a clone of item
 * is returned, and problems give the text "Error".
 */
package watch.property;

import android.content.res.Resources;
import android.util.Log;
import assets.BitmapFontLoader;
import app.device.ClockFaceUtils;
import watchface.ElementBase;
import app.mellera.MelleRaPositionControllerImpl;
import java.util.ArrayList;

/**
 * Formats a template with the texts of the given spans, or picks a plural string resource.
 */
public final class TemplateProperty2 extends TextModifierPart {
    /**
     * A String.format pattern, or with plural set the name of a plural resource; when that
     * resource is not found the name is used as a pattern.
     */
    public final String template;
    public final boolean plural;

    @SuppressWarnings("all")
    public TemplateProperty2(ElementBase element, String template, boolean plural) {
        super(element);
        this.template = template;
        this.plural = plural;
        // transform writes its result into this item and returns clones of it.
        item = new TextItem();
    }

    @Override
    public final void reset() {
        // nop
    }

    @Override
    @SuppressWarnings("all")
    public final ArrayList transform(ArrayList list) {
        String str = template;
        String s = "";

        // A null template leaves s empty, so the item's text is set to "".
        if (str == null) {
            Log.w("Watch:TemplateProperty", "parse: string is null");
        } else {
            if (plural) {
                BitmapFontLoader g = this.fontLoader;

                int resID = 0;
                // Resources are searched only when the overlay is enabled and the name starts with
                // PLURALS_: the overlay package first, then the base package; otherwise resID
                // stays 0.
                if (g.overlayEnabled && str.startsWith("PLURALS_")) {
                    resID = g.overlayResources.getIdentifier(str, "plurals", g.overlayPackage);
                    if (resID == 0) {
                        resID = g.resources.getIdentifier(str, "plurals", g.packageName);
                    }
                }
                // A found resource with exactly one item takes the plural path; any other case
                // formats template as a pattern.
                if (resID != 0 && list.size() == 1) {
                    String v = ((TextItem) list.get(0)).text;
                    // Accepts an optional minus, digits and an optional fraction, e.g. "3" and
                    // "-2.50" but not "1e3" or ".5"; anything else gives "Error".
                    if (v.matches("-?\\d+(\\.\\d+)?")) {
                        if (v.matches("-?\\d+(\\.\\d+)?")) {
                            float f = Float.parseFloat(v);
                            // Checks the value doesn't have decimals.
                            if (f % 1.0 == 0) {
                                int i = (int) f;
                                g = this.fontLoader;
                                // The lookup is repeated in the same order; if neither package has
                                // the resource, the raw name becomes the text.
                                if (g.overlayEnabled && str.startsWith("PLURALS_")) {
                                    Resources r = g.overlayResources;
                                    resID = r.getIdentifier(str, "plurals", g.overlayPackage);
                                    if (resID != 0) {
                                        s = r.getQuantityString(resID, i, Integer.valueOf(i));
                                    } else {
                                        r = g.resources;
                                        resID = r.getIdentifier(str, "plurals", g.packageName);
                                        if (resID != 0) {
                                            s = r.getQuantityString(resID, i, Integer.valueOf(i));
                                        } else {
                                            s = str;
                                        }
                                    }
                                } else {
                                    s = str;
                                }
                            } else {
                                Log.e("Watch:TemplateProperty", "plural is true, but the element isn't number.");
                                s = "Error";
                            }
                        } else {
                            Log.e("Watch:TemplateProperty", "plural is true, but the element isn't number.");
                            s = "Error";
                        }
                    } else {
                        Log.e("Watch:TemplateProperty", "plural is true, but the element isn't number.");
                        s = "Error";
                    }
                } else {
                    ArrayList args = new ArrayList();
                    ArrayList specifiers = new ArrayList();
                    String format = str;

                    // Jumps from one '%' to the next. FormatString parses the specifier after the
                    // '%', and its count is where scanning resumes; for "%02d:%02d %%" this
                    // collects 'd' and 'd' and skips the %%.
                    for (int i = 0, length = format.length(); i < length; ) {
                        int next = format.indexOf('%', i);
                        if (format.charAt(i) != '%') {
                            i = next == -1 ? length : next;
                            continue;
                        }
                        MelleRaPositionControllerImpl.FormatString m = new MelleRaPositionControllerImpl.FormatString(format, ++i);
                        if (m.specifier.index != -2) {
                            // Except for %% or %n
                            specifiers.add(Character.valueOf(m.specifier.conversion));
                        }
                        i = m.count;
                    }

                    // Items pair with conversions by position, so the counts must match; otherwise
                    // the text is "Error".
                    if (list.size() == specifiers.size()) {
                        for (int i = 0; i < specifiers.size(); i++) {
                            final char specifier = (Character) specifiers.get(i);
                            String element = ((TextItem) list.get(i)).text;

                            // A null text is logged and converted as "".
                            if (element == null) {
                                Log.e("Watch:TemplateProperty", "no value of parameter");
                                element = "";
                            }

                            Object value = null;
                            // FLOAT gives 0f for non-numeric text. INTEGER casts the parsed float
                            // toward zero ("-12.7" becomes -12), maps "true"/"false" in any case
                            // to 1/0, and otherwise gives 0. BOOLEAN is true only for "true",
                            // ignoring case. STRING adds the raw text, and continue skips the
                            // shared add below. INVALID adds null.
                            switch (parse(specifier)) {
                                case FLOAT:
                                    value = (float) 0;
                                    if (element.matches("-?\\d+(\\.\\d+)?")) {
                                        value = Float.parseFloat(element);
                                    } else {
                                        Log.w("Watch:TemplateProperty", "float: element isn't number");
                                    }
                                    break;
                                case INTEGER:
                                    value = 0;
                                    if (element.matches("-?\\d+(\\.\\d+)?")) {
                                        value = (int) Float.parseFloat(element);
                                    } else {
                                        if (element.equalsIgnoreCase("true") || element.equalsIgnoreCase("false")) {
                                            value = Boolean.parseBoolean(element) ? 1 : 0;
                                        } else {
                                            Log.w("Watch:TemplateProperty", "int: element isn't number");
                                        }
                                    }
                                    break;
                                case BOOLEAN:
                                    value = Boolean.parseBoolean(element);
                                    break;
                                case STRING:
                                    args.add(element);
                                    continue;
                                case INVALID:
                                    Log.w("Watch:TemplateProperty", "parse: not supported: " + specifier);
                                    break;
                            }
                            args.add(value);
                        }
                        // String.format uses the default locale, so decimal separators and digits
                        // follow the device settings.
                        s = String.format(str, args.toArray());
                    } else {
                        Log.e("Watch:TemplateProperty", String.format("elements(%d) and specifiers(%d) have different size", list.size(), specifiers.size()));
                        s = "Error";
                    }
                }
            } else {
                // Same collection and conversion as the plural fallback above, used for every
                // non-plural template.
                ArrayList builder = new ArrayList();
                ArrayList types = new ArrayList();
                String format = str;

                for (int i = 0, length = format.length(); i < length; ) {
                    int next = format.indexOf('%', i);
                    if (format.charAt(i) != '%') {
                        i = next == -1 ? length : next;
                        continue;
                    }
                    MelleRaPositionControllerImpl.FormatString m = new MelleRaPositionControllerImpl.FormatString(format, ++i);
                    if (m.specifier.index != -2) {
                        // Except for %% or %n
                        types.add(Character.valueOf(m.specifier.conversion));
                    }
                    i = m.count;
                }

                if (list.size() == types.size()) {
                    for (int i = 0; i < types.size(); i++) {
                        final char type = (Character) types.get(i);
                        String element = ((TextItem) list.get(i)).text;

                        if (element == null) {
                            Log.e("Watch:TemplateProperty", "no value of parameter");
                            element = "";
                        }

                        Object value = null;
                        switch (parse(type)) {
                            case FLOAT:
                                value = (float) 0;
                                if (element.matches("-?\\d+(\\.\\d+)?")) {
                                    value = Float.parseFloat(element);
                                } else {
                                    Log.w("Watch:TemplateProperty", "float: element isn't number");
                                }
                                break;
                            case INTEGER:
                                value = 0;
                                if (element.matches("-?\\d+(\\.\\d+)?")) {
                                    value = (int) Float.parseFloat(element);
                                } else {
                                    if (element.equalsIgnoreCase("true") || element.equalsIgnoreCase("false")) {
                                        value = Boolean.parseBoolean(element) ? 1 : 0;
                                    } else {
                                        Log.w("Watch:TemplateProperty", "int: element isn't number");
                                    }
                                }
                                break;
                            case BOOLEAN:
                                value = Boolean.parseBoolean(element);
                                break;
                            case STRING:
                                builder.add(element);
                                continue;
                            case INVALID:
                                Log.w("Watch:TemplateProperty", "parse: not supported: " + type);
                                break;
                        }
                        builder.add(value);
                    }
                    s = String.format(str, builder.toArray());
                } else {
                    Log.e("Watch:TemplateProperty", String.format("elements(%d) and specifiers(%d) have different size", list.size(), types.size()));
                    s = "Error";
                }
            }
        }

        // Every path reaches here, so the item text is replaced even after an error.
        setText(s);

        // The caller gets a one-element list with a clone of item, not item itself.
        ArrayList builder = new ArrayList();
        builder.add(item.clone());
        return builder;
    }

    /**
     * Integer is tested before float; then 's'/'S' map to STRING and 'b'/'B' to BOOLEAN, and
     * anything else, such as 'h' or 'c', is INVALID.
     */
    private ValueType parse(char f) {
        if (ClockFaceUtils.isIntegerConversion(f)) return ValueType.INTEGER;
        if (ClockFaceUtils.isFloatConversion(f)) return ValueType.FLOAT;

        switch (f) {
            case 'S':
            case 's':
                return ValueType.STRING;
            case 'B':
            case 'b':
                return ValueType.BOOLEAN;
        }

        return ValueType.INVALID;
    }

}
