/*
 * Font part of a text element. refresh turns the family, style, weight, slant and width names into
 * a Typeface, and applyTo then writes that typeface, the size and the family name into a paint.
 * The static tables map style names to numeric weights, slant names to an italic flag, and width
 * names to a family suffix. Until refresh has run, applyTo leaves the paint's typeface as it was.
 */
package watch.property;

import android.graphics.Typeface;
import android.util.Log;

import app.clock.TypedDelegate;
import app.common.util.CommonUtils;

import assets.BitmapFontLoader;

import watchface.ElementBase;

import font.FontContext;

import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class FontProperty2 extends TextPartBase {
    public static final HashMap<String, Integer> weightTable;
    public static final HashMap<String, Boolean> slantTable;
    public static final HashMap<String, String> widthTable;

    public String family;
    public final String weightName, slantName, styleName, widthName;
    public final float size;
    public Typeface typeface = null;

    public FontProperty2(ElementBase element, String family, float size, String weightName, String slantName, String styleName, String widthName) {
        super(element);
        this.family = family;
        this.size = size;
        this.weightName = weightName;
        this.slantName = slantName;
        this.styleName = styleName;
        this.widthName = widthName;
    }

    @Override  // watch.property.TextPartBase
    public final void applyTo(MeasuredPaint paint) {
        if(super.enabled) {
            if(this.typeface != null) {
                paint.setTypeface(this.typeface);
            }

            paint.setTextSize(this.size);
            // The paint's text field receives the family name, and textApplied is the flag that
            // resolveFor checks later.
            paint.text = this.family;
            paint.textApplied = true;
        }
    }

    @Override  // watch.property.TextPartBase
    public final String describe() {
        Object[] args = new Object[2];
        args[0] = this.family;
        // Yields for example "sans-serif: 12:30", or "sans-serif: null" before an item exists.
        args[1] = super.item == null ? null : super.item.text;
        return String.format("%s: %s", args);
    }

    @Override  // watch.property.TextPartBase
    public final ArrayList resolveFor(TypedDelegate delegate, FontContext fontContext, MeasuredPaint paint) {
        MeasuredPaint resolvedPaint;
        // If the paint already has text applied, it is copied before this font is applied, so the
        // caller's paint is left untouched. Otherwise the font goes onto the caller's paint first,
        // and the copy inherits it.
        if(paint.textApplied) {
            resolvedPaint = new MeasuredPaint(paint);
            TypedDelegate.applyPaint(this, resolvedPaint);
        }
        else {
            TypedDelegate.applyPaint(this, paint);
            resolvedPaint = new MeasuredPaint(paint);
        }

        return this.buildSpans(delegate, fontContext, resolvedPaint);
    }

    @Override  // watch.property.TextPartBase
    public final void refresh()
    {
        int weightProp;
        int weightValue;
        /** Style Name Case Check **/
        if(this.styleName.isEmpty()) {
            if(!this.weightName.isEmpty()) {
                int match = -1;
                switch(this.weightName) {
                    case "bold": {
                        match = 0;
                        break;
                    }
                    case "regular": {
                        match = 1;
                        break;
                    }
                }

                weightProp = match == 0 ? Typeface.BOLD : Typeface.NORMAL;
            }
            else {
                weightProp = -1;
            }
            weightValue = 0;
        }
        else {
            // styleName must be a key of weightTable, for example "BOLD" gives 700; an unknown
            // name yields null, and unboxing it throws.
            weightValue = weightTable.get(this.styleName);
            weightProp = -1;
        }

        boolean slanted;
        // A non-empty weightName forces the style path here even when styleName set a numeric
        // weight, and "italic" adds Typeface.ITALIC: NORMAL 0 plus 2 gives ITALIC.
        if(this.slantName.isEmpty()) {
            if(!this.weightName.isEmpty()) {
                if(weightProp < 0) {
                    weightProp = 0;
                }
                if(this.weightName.equals("italic")) {
                    weightProp += 2;
                }
            }
            slanted = false;
        }
        else {
            slanted = slantTable.get(this.slantName);
        }

        boolean isSYNCED;
        // Fonts the loader knows by name are used directly and marked synced. This lets the weight
        // code below derive from the loaded typeface rather than from the family name.
        if(!"SYNC_TO_DEVICE".equals(this.family) && this.fontLoader.hasFont(this.family)) {
            this.typeface = this.fontLoader.getTypeface(this.family);
            isSYNCED = true;
        }
        else {
            Typeface loaded;
            if("SYNC_TO_DEVICE".equals(this.family)) {
                loaded = Typeface.DEFAULT;
            }
            else {
                BitmapFontLoader loader = this.fontLoader;
                String name = this.family;
                // Otherwise a bundled font resource mapped to the name is preferred, with a system
                // typeface created from the family name as the fallback.
                if(BitmapFontLoader.fontResources.containsKey(name)) {
                    int fontId = BitmapFontLoader.fontResources.get(name);
                    loaded = loader.resources.getFont(fontId);
                }
                else {
                    loaded = Typeface.create(name, Typeface.NORMAL);
                }
            }
            this.typeface = loaded;

            // A width such as "CONDENSED" attaches "-" and "condensed" to the family, as the log
            // line reports, so the name-based creation below looks up for example
            // "sans-serif-condensed".
            if(!"SYNC_TO_DEVICE".equals(this.family) && !this.widthName.isEmpty()) {
                String width = widthTable.get(this.widthName);
                this.family = CommonUtils.appendToBuilder(new StringBuilder(), this.family, "-");
                this.family = CommonUtils.appendToBuilder(new StringBuilder(), this.family, width);
                Log.d("Watch:FontProperty", StringUtils.newBuilder("font, Attached [", this.widthName, "] to the family : ").append(this.family).toString());
            }
            isSYNCED = false;
        }

        float fontSize = this.size;
        Typeface typefaceUser;
        if(weightProp > -1) {
            Log.d("Watch:FontProperty", "font, family : " + this.family + ", style : " + weightProp + ", size : " + fontSize);
            typefaceUser = Typeface.create(this.typeface, weightProp);
        }
        else {
            Log.d("Watch:FontProperty", "font, family : " + this.family + ", weight : " + weightValue + ", slant : " + slanted + ", size : " + fontSize);
            if(weightValue > 0) {
                // For a numeric weight, a synced font is re-created from its loaded typeface and
                // any other font from the family name with its width suffix; the weight and slant
                // are then applied.
                typefaceUser = Typeface.create((isSYNCED ? Typeface.create(this.typeface, Typeface.NORMAL) : Typeface.create(this.family, Typeface.NORMAL)), weightValue, slanted);
            }
            else {
                if(!slanted) {
                    // With no weight and no slant, the typeface loaded above is kept unchanged.
                    return;
                }
                // A slant without a weight uses MEDIUM, 500, as the italic base weight.
                int mediumWeight = weightTable.get("MEDIUM");
                typefaceUser = Typeface.create((isSYNCED ? Typeface.create(this.typeface, Typeface.NORMAL) : Typeface.create(this.family, Typeface.NORMAL)), mediumWeight, true);
            }
        }

        this.typeface = typefaceUser;
    }

    static {
        // Numeric weights passed to Typeface.create, which accepts 1 to 1000; ULTRA_LIGHT and
        // ULTRA_BOLD sit between the hundreds at 150 and 750.
        weightTable = new HashMap<>();
        weightTable.put("THIN", 100);
        weightTable.put("ULTRA_LIGHT", 150);
        weightTable.put("EXTRA_LIGHT", 200);
        weightTable.put("LIGHT", 300);
        weightTable.put("NORMAL", 400);
        weightTable.put("MEDIUM", 500);
        weightTable.put("SEMI_BOLD", 600);
        weightTable.put("BOLD", 700);
        weightTable.put("ULTRA_BOLD", 750);
        weightTable.put("EXTRA_BOLD", 800);
        weightTable.put("BLACK", 900);
        weightTable.put("EXTRA_BLACK", 1000);

        slantTable = new HashMap<>();
        slantTable.put("NORMAL", false);
        slantTable.put("OBLIQUE", true);
        slantTable.put("ITALIC", true);

        // Width names become family suffixes: NORMAL and every expanded width map to "normal", and
        // ULTRA_ and EXTRA_CONDENSED share "condensed-light".
        widthTable = new HashMap<>();
        widthTable.put("NORMAL", "normal");
        widthTable.put("ULTRA_CONDENSED", "condensed-light");
        widthTable.put("EXTRA_CONDENSED", "condensed-light");
        widthTable.put("CONDENSED", "condensed");
        widthTable.put("SEMI_CONDENSED", "condensed-medium");
        widthTable.put("SEMI_EXPANDED", "normal");
        widthTable.put("EXPANDED", "normal");
        widthTable.put("EXTRA_EXPANDED", "normal");
        widthTable.put("ULTRA_EXPANDED", "normal");
    }
}
