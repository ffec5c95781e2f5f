/*
 * Builds digital clock nodes and their time-text children from parsed watch-face tags.
 * createDigitalClock makes the container node, and createTimeText, which needs a DigitalClock
 * parent, stacks text properties on a TimeText: an aligned TextProperty, then a TTF or bitmap font
 * property from a child tag, then a TemplateProperty whose "%s" slots come from the format, then
 * one ParameterProperty per colon-separated token. Each token's text comes from an Expression
 * evaluated against the DataManager and is refreshed by a listener. initializeTextProperty wires
 * every property to the node and processes it in creation order, and the node's 24-hour flag is
 * then fixed or tied to the device setting.
 */
package com.samsung.watchface.controller;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.samsung.watchface.WatchFaceContext;
import com.samsung.watchface.data.DataManager;
import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.condition.Expression;
import com.samsung.watchface.data.utils.DataListenerAdapter;
import com.samsung.watchface.information.ComponentProperty;
import com.samsung.watchface.information.ComponentType;
import com.samsung.watchface.information.DigitalClockComponent;
import com.samsung.watchface.parser.Tag;
import com.samsung.watchface.parser.TagUtil;
import com.samsung.watchface.utils.ColorUtil;
import com.samsung.watchface.utils.StringUtil;
import com.samsung.watchface.view.DrawableNode;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.clock.DigitalClock;
import com.samsung.watchface.view.clock.TimeText;
import com.samsung.watchface.view.text.PartTextNode;
import com.samsung.watchface.view.text.textproperty.BitmapFontProperty;
import com.samsung.watchface.view.text.textproperty.FontProperty;
import com.samsung.watchface.view.text.textproperty.IBitmapFontDelegate;
import com.samsung.watchface.view.text.textproperty.ParameterProperty;
import com.samsung.watchface.view.text.textproperty.TemplateProperty;
import com.samsung.watchface.view.text.textproperty.TextProperty;
import com.samsung.watchface.view.text.textproperty.TextPropertyBase;

import collect.FontMapFunction;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Factory class to create Digital clock instances
 * for Digital Watch Face
 */
public class DigitalClockFactory {
    private static final String TAG = "DWF:DigitalClockFactory";

    /**
     * Bracketed keys are expression strings handed to Expression; the _Z keys are picked for
     * two-letter tokens (hh, mm, ss) and the plain ones for single letters.
     */
    private static final String HOUR_24 = "[HOUR_0_23]";
    private static final String HOUR_12 = "[HOUR_1_12]";
    private static final String HOUR_24_LEADING_ZERO = "[HOUR_0_23_Z]";
    private static final String HOUR_12_LEADING_ZERO = "[HOUR_1_12_Z]";
    private static final String MINUTE = "[MINUTE]";
    private static final String SECOND = "[SECOND]";
    private static final String MINUTE_LEADING_ZERO = "[MINUTE_Z]";
    private static final String SECOND_LEADING_ZERO = "[SECOND_Z]";
    /**
     * Also used on its own by set24HourFormat, and as the condition of the ternary built in
     * getHourExpression.
     */
    public static final String IS_24_HOUR_MODE = "[IS_24_HOUR_MODE]";
    /**
     * Checked with String.matches, so the whole format must fit one alternative: h:m:s, h:m, h, m
     * or s, with each letter written once or twice. "hh:mm" and "h:mm:s" pass; "mm:ss" and "" fail
     * because no alternative starts with minutes followed by a colon.
     */
    public static final String TIME_FORMAT_REGEX = "((h{1,2})\\:m{1,2}\\:s{1,2}|(h{1,2})\\:m{1,2})|(h{1,2})|m{1,2}|s{1,2}";

    /**
     * Returns null when the family is not known to the bitmap font manager, which makes
     * createTimeText stop before any template is built. Size defaults to 40 and color to
     * "#FFFFFF"; the delegate forwards every lookup to the context's manager at call time.
     */
    private static BitmapFontProperty createBitmapFontProperty(WatchFaceContext context, Tag tag, Node parent) {
        String fontFamily = tag.getAttribute("family").stringValue();
        if(!context.getBitmapFontManager().checkExist(fontFamily)) {
            Log.w(TAG, "BitmapFont doesn't have file: " + fontFamily);
            return null;
        }

        final BitmapFontProperty bitmapFontProperty = new BitmapFontProperty(parent, fontFamily,
                tag.getAttribute("size").intValue(40),
                new IBitmapFontDelegate() {
            @Override
            public boolean exists(String fontFamily) {
                return context.getBitmapFontManager().checkExist(fontFamily);
            }

            @Override
            public ArrayList<Drawable> getDrawables(String fontFamily, int size, String path) {
                return context.getBitmapFontManager().getDrawables(fontFamily, size, path);
            }
        });
        bitmapFontProperty.setColor(ColorUtil.parseColor(tag.getAttribute("color").stringValue("#FFFFFF"), context.getDataManager(),
                new BitmapFontColorConsumer(bitmapFontProperty, 0), bitmapFontProperty));

        return bitmapFontProperty;
    }

    /**
     * The ComponentProperty flags come from the tag (expression transforms, rotated ancestors,
     * render-mode mask) before the node exists, so the DigitalClock is constructed with them.
     * Attributes, localization and variant are then parsed onto it, and visibility in ambient mode
     * is set from the tag.
     */
    public static Node createDigitalClock(WatchFaceContext context, Tag tag, Node parent) {
        ComponentProperty property = new ComponentProperty(TagUtil.hasTransformWithExpression(tag),
                TagUtil.hasNonZeroAngleParent(tag),
                TagUtil.hasRenderModeMask(tag));
        DigitalClock digitalClock = new DigitalClock(parent, property);
        digitalClock.setWatchFaceUpdateListener(context.getUpdateListener());
        digitalClock.setComponentType(ComponentType.DIGITAL_CLOCK);
        DrawableNodeFactory.parseDrawableNodeAttribute(context.getDataManager(), digitalClock, tag);
        DrawableNodeFactory.parseLocalization(context.getDataManager(), digitalClock, tag);
        DrawableNodeFactory.parseVariant(context, tag, digitalClock.getIcuData(), digitalClock.getVariant(), new FontMapFunction(27));
        DrawableNodeFactory.setVisibleInAmbient(digitalClock, tag);
        return digitalClock;
    }

    /**
     * A missing family defaults to "SYNC_TO_DEVICE", which selects the constructor without a
     * family name; any other value is passed through as the family. Slant, weight and width go
     * through enum valueOf, so a value that is not a constant name throws
     * IllegalArgumentException.
     */
    private static FontProperty createFontProperty(WatchFaceContext context, Tag tag, Node parent) {
        final FontProperty fontProperty;
        String family = tag.getAttribute("family").stringValue("SYNC_TO_DEVICE");
        if(family.equals("SYNC_TO_DEVICE")) {
            fontProperty = new FontProperty(
                    parent,
                    tag.getAttribute("size").intValue(40),
                    FontProperty.FontSlant.valueOf(tag.getAttribute("slant").stringValue("NORMAL")),
                    FontProperty.FontWeight.valueOf(tag.getAttribute("weight").stringValue("NORMAL")),
                    FontProperty.FontWidth.valueOf(tag.getAttribute("width").stringValue("NORMAL")));
        } else {
            fontProperty = new FontProperty(
                    parent,
                    family,
                    tag.getAttribute("size").intValue(40),
                    FontProperty.FontSlant.valueOf(tag.getAttribute("slant").stringValue("NORMAL")),
                    FontProperty.FontWeight.valueOf(tag.getAttribute("weight").stringValue("NORMAL")),
                    FontProperty.FontWidth.valueOf(tag.getAttribute("width").stringValue("NORMAL")));
        }

        fontProperty.setColor(ColorUtil.parseColor(tag.getAttribute("color").stringValue("#FFFFFF"), context.getDataManager(),
                new FontColorConsumer(fontProperty, 0), fontProperty));
        return fontProperty;
    }

    /**
     * A non-DigitalClock parent is logged and ignored, so no TimeText is created.
     */
    public static void createTimeText(WatchFaceContext context, Tag tag, Node parent) {
        if (!(parent instanceof DigitalClock)) {
            Log.w(TAG, "try to create TimeText but parent is not DigitalClock");
            return;
        }
        DrawableNode digitalClock = (DigitalClock)parent;
        TimeText timeText = new TimeText(digitalClock);
        timeText.setWatchFaceUpdateListener(context.getUpdateListener());

        DrawableNodeFactory.parseDrawableNodeAttribute(context.getDataManager(), timeText, tag);
        // The clock's ICU data is copied onto the text before parseVariant, which receives
        // timeText.getIcuData(), so variants and later expressions use the clock's ICU data.
        timeText.setIcuData(digitalClock.getIcuData());
        DrawableNodeFactory.parseVariant(context, tag, timeText.getIcuData(), timeText.getVariant(), new FontMapFunction(26));
        DrawableNodeFactory.setVisibleInAmbient(timeText, tag);

        // The font property is created with textProperty as its parent, so the plain text property
        // must exist and be initialized first.
        TextProperty textProperty = parsingTextProperty(tag, timeText);
        initializeTextProperty(context, timeText, textProperty);
        TextPropertyBase textStyleTextProperty = parsingFontProperty(context, tag, textProperty, timeText);
        initializeTextProperty(context, timeText, textStyleTextProperty);
        // Null when the tag has no Font or BitmapFont child or the bitmap family is missing;
        // initializeTextProperty skips null, and nothing further is attached.
        if (textStyleTextProperty == null) {
            return;
        }

        // The empty default never matches the regex, so a missing format is logged and no template
        // is built.
        String timeFormat = tag.getAttribute("format").stringValue("");
        if (!timeFormat.matches(TIME_FORMAT_REGEX)) {
            Log.w(TAG, "time format is invalid [" + timeFormat + "] only hh, h, mm, m, ss, s, : are allowed");
            return;
        }
        // Change format to have only parameter symbols eg. "ss" -> "%s"
        String time = timeFormat.replaceAll("ss|s|mm|m|hh|h", "%s");
        TemplateProperty templateProperty = new TemplateProperty(textStyleTextProperty, time, false);
        templateProperty.setWatchFaceUpdateListener(context.getUpdateListener());
        initializeTextProperty(context, timeText, templateProperty);

        String hourFormat = tag.getAttribute("hourFormat").stringValue("SYNC_TO_DEVICE");
        // Adds one ParameterProperty per token in format order, so each fills the matching "%s" of
        // the template.
        parsingFormattedTime(context, timeText, timeFormat, templateProperty, hourFormat);

        // Called once after every parameter already holds its initial text.
        timeText.onPropertyUpdated(null);
        timeText.setTimeFormat(timeFormat);
        set24HourFormat(context, timeText, hourFormat);
    }

    /**
     * Builds the expression key for an hour token. With "SYNC_TO_DEVICE" and zeroLeading true the
     * result is "[IS_24_HOUR_MODE] ? [HOUR_0_23_Z] : [HOUR_1_12_Z]", a conditional evaluated per
     * device setting; any unrecognized hourFormat also takes this branch.
     */
    private static String getHourExpression(String hourFormat, boolean zeroLeading) {
        String hourExpression;
        switch (hourFormat) {
            case "12":
                hourExpression = zeroLeading ? HOUR_12_LEADING_ZERO : HOUR_12;
                break;
            case "24":
                hourExpression = zeroLeading ? HOUR_24_LEADING_ZERO : HOUR_24;
                break;
            case "SYNC_TO_DEVICE":
            default:
                hourExpression = zeroLeading ?
                            IS_24_HOUR_MODE + " ? " + HOUR_24_LEADING_ZERO + " : " + HOUR_12_LEADING_ZERO :
                            IS_24_HOUR_MODE + " ? " + HOUR_24 + " : " + HOUR_12;
                break;
        }
        return hourExpression;
    }

    /**
     * Null input is skipped. Otherwise the property gets the resource manager, reports updates to
     * the given node, and is processed against the DataManager.
     */
    private static void initializeTextProperty(WatchFaceContext context, PartTextNode timeText, TextPropertyBase textPropertyBase) {
        if (textPropertyBase != null) {
            textPropertyBase.setResourceManager(context.getResourceManager());
            textPropertyBase.setPropertyUpdateListener(timeText);
            textPropertyBase.process(context.getDataManager());
        }
    }

    /**
     * Scans every child; each Font or BitmapFont child overwrites the previous result, so the last
     * such child wins. The node's font type is set even when createBitmapFontProperty returns
     * null.
     */
    private static TextPropertyBase parsingFontProperty(WatchFaceContext context, Tag tag, TextProperty textProperty, TimeText timeText) {
        ArrayList<Tag> childTagKind = tag.getChildren();
        TextPropertyBase textStyleTextProperty = null;
        for (Tag child : childTagKind) {
            switch (child.getName()) {
                case "BitmapFont":
                    textStyleTextProperty = createBitmapFontProperty(context, child, textProperty);
                    timeText.setFontType(DigitalClockComponent.TimeText.FontType.BITMAP_FONT);
                    timeText.setBitmapFontManager(context.getBitmapFontManager());
                    timeText.setFontFamily(child.getAttribute("family").stringValue(""));
                    break;
                case "Font":
                    textStyleTextProperty = createFontProperty(context, child, textProperty);
                    timeText.setFontType(DigitalClockComponent.TimeText.FontType.TTF_FONT);
                    break;
                default:
                    break;
            }
        }
        return textStyleTextProperty;
    }

    /**
     * Splitting on ":" gives the tokens, for example "h:mm" yields "h" and "mm", each bound to its
     * own ParameterProperty under the template. The regex check in createTimeText limits tokens to
     * h, hh, m, mm, s and ss, so the default branch adds a parameter with no time bound.
     */
    private static void parsingFormattedTime(WatchFaceContext context, PartTextNode parent, String format, TemplateProperty templateProperty, String hourFormat) {
        String[] timeStandardFormat = format.split(":");
        DataManager dataManager = context.getDataManager();
        Arrays.stream(timeStandardFormat).forEach(timeFormat -> {
            ParameterProperty parameterProperty = new ParameterProperty(templateProperty);
            String expression;
            switch (timeFormat) {
                case "h":
                    expression = getHourExpression(hourFormat, false);
                    registerTime(dataManager, expression, parent, parameterProperty);
                    break;
                case "m":
                    expression = MINUTE;
                    registerTime(dataManager, expression, parent, parameterProperty);
                    break;
                case "s":
                    expression = SECOND;
                    registerTime(dataManager, expression, parent, parameterProperty);
                    break;
                case "hh":
                    expression = getHourExpression(hourFormat, true);
                    registerTime(dataManager, expression, parent, parameterProperty);
                    break;
                case "mm":
                    expression = MINUTE_LEADING_ZERO;
                    registerTime(dataManager, expression, parent, parameterProperty);
                    break;
                case "ss":
                    expression = SECOND_LEADING_ZERO;
                    registerTime(dataManager, expression, parent, parameterProperty);
                    break;
                default:
                    break;
            }
            initializeTextProperty(context, parent, parameterProperty);
        });
    }

    /**
     * Alignment defaults to "CENTER" and is applied through the renderer set on the node; the
     * returned property holds no text yet.
     */
    private static TextProperty parsingTextProperty(Tag tag, PartTextNode partTextNode) {
        TextProperty textProperty = new TextProperty(partTextNode);
        PartTextRendererFactory.setTextRenderer(partTextNode, StringUtil.convertAlign(tag.getAttribute("align").stringValue("CENTER")), false, 1);
        return textProperty;
    }

    /**
     * The expression is evaluated with the node's ICU data. The parameter's text is set right away
     * from the current value, so the first render has a value before any update arrives; the
     * listener then replaces the text on each change.
     */
    private static void registerTime(DataManager dataManager, String key, PartTextNode timeText, ParameterProperty parameterProperty) {
        Expression expression = new Expression(key, dataManager, timeText.getIcuData());
        DataListenerAdapter listener = new DataListenerAdapter(dataManager, expression) {
            @Override
            public void onUpdated(DataSource source, DataValue current) {
                parameterProperty.setText(current.getString());
            }
        };
        parameterProperty.setText(listener.getCurrent().getString());
    }

    /**
     * "24" and "12" fix the node's flag; "SYNC_TO_DEVICE" reads IS_24_HOUR_MODE now and follows
     * later changes through the listener. Any other hourFormat leaves the flag untouched, although
     * getHourExpression treats such values like the device-synced case.
     */
    private static void set24HourFormat(WatchFaceContext context, TimeText timeText, String mode) {
        switch (mode) {
            case "24":
                timeText.set24HourFormat(true);
                break;
            case "12":
                timeText.set24HourFormat(false);
                break;
            case "SYNC_TO_DEVICE":
                Expression expression = new Expression(IS_24_HOUR_MODE, context.getDataManager(), null);
                DataListenerAdapter listener = new DataListenerAdapter(context.getDataManager(), expression) {
                    @Override
                    public void onUpdated(DataSource source, DataValue dataValue) {
                        timeText.set24HourFormat(dataValue.getBool());
                    }
                };
                timeText.set24HourFormat(listener.getCurrent().getBool());
                break;
            default:
                break;
        }
    }
}
