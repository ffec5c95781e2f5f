/*
 * Holds an optional text element for one node of a text tree and shares the traversal, translation
 * and drawing steps used by every text property. During a visitor pass, onAcceptTextVisitor hands
 * a new TextPaint to the children, concatenates their element lists and lets the visitor finish
 * the result. Callers set the resource manager and text, then call process(), which translates a
 * string resource id, subscribes to locale changes when needed and runs the subclass's
 * internalProcess(). Locale notifications re-translate the text, and every notification ends in
 * requestToUpdate().
 */
package com.samsung.watchface.view.text.textproperty;

import android.util.Log;

import com.samsung.watchface.data.DataManager;
import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataSourceType;
import com.samsung.watchface.data.common.DataSourceUtils;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.IDataListener;
import com.samsung.watchface.resources.ResourceManager;
import com.samsung.watchface.utils.StringUtil;
import com.samsung.watchface.view.INodeInOutVisitor;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.PartPropertyBase;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.function.Predicate;

public abstract class TextPropertyBase extends PartPropertyBase implements IDataListener {

    public enum Flag {
        LANGUAGE_CHANGED
    }

    private static final String TAG = "DWF:TextPropertyBase";
    /**
     * Stays false until process() has run internalProcess(), so isEnabled() reports false before
     * that whatever the parent says.
     */
    private boolean isProcessed = false;
    /**
     * LANGUAGE_CHANGED makes process() subscribe to locale changes even when the text is not a
     * string resource id.
     */
    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);
    protected TextElement element;
    protected ResourceManager resourceManager;
    /**
     * Non-null only while the text came from a resource id; onLanguageChanged() re-translates it,
     * and setText() clears it so a literal text is not replaced later.
     */
    protected String stringId;

    public TextPropertyBase(Node node) {
        super(node);
    }

    public TextPropertyBase(Node node, EnumSet<Flag> flags) {
        this(node);
        this.flags = flags;
    }

    public ArrayList<TextElement> acceptTextVisitorInternal(INodeInOutVisitor visitor, Predicate<Node> matcher,
                                                            TextPaint paint) {
        ArrayList<TextElement> returnValue = new ArrayList<>();

        // Children's lists are appended in child order; a child returning null adds nothing.
        for (final Node child : children) {
            ArrayList<TextElement> elements = child.acceptTextVisitor(visitor, matcher, paint);
            if (elements != null) {
                returnValue.addAll(elements);
            }
        }

        // The visitor may replace the combined list, and its result is cast back to a list of text
        // elements.
        return (ArrayList<TextElement>) visitor.visitAfterTraverse(this, returnValue);
    }

    @Override
    public String debugInfo() {
        return element == null ? null : element.toString();
    }

    public ArrayList<TextElement> getElements(ArrayList<TextElement> elements) {
        if (this.element == null) {
            return elements;
        }
        // A drawable element is kept even with empty text, but a plain element with null or empty
        // text adds nothing and the caller's own list is returned.
        if (!(this.element instanceof DrawableTextElement) && StringUtil.isNullOrEmpty(this.element.getText())) {
            return elements;
        }
        // A new list is built so the caller's list is not changed, and a clone of the element is
        // added, not the element itself.
        ArrayList<TextElement> returnElements = new ArrayList<>();
        returnElements.addAll(elements);
        returnElements.add((TextElement) this.element.clone());
        return returnElements;
    }

    public String getText() {
        return this.element == null ? null : this.element.getText();
    }

    public abstract void internalProcess();

    @Override
    public boolean isEnabled() {
        return isProcessed && super.isEnabled();
    }

    public boolean isProcessed() {
        return isProcessed;
    }

    @Override
    public final void notify(DataSource source, DataValue dataValue) {
        // A locale change re-translates the stored resource id; any other source goes to the
        // onDataSourceNotified hook.
        if (source.is(DataSourceType.LANGUAGE_LOCALE_NAME)) {
            onLanguageChanged();
        } else {
            onDataSourceNotified(source, dataValue);
        }

        requestToUpdate();
    }

    @Override
    public ArrayList<TextElement> onAcceptTextVisitor(INodeInOutVisitor visitor, Predicate<Node> matcher, TextPaint paint) {
        visitor.visitBeforeTraverse(this, paint);
        // Children get a new TextPaint built from paint, not paint itself.
        return acceptTextVisitorInternal(visitor, matcher, new TextPaint(paint));
    }

    public void onDataSourceNotified(DataSource source, DataValue dataValue) {
    }

    public void onLanguageChanged() {
        // stringId is only set by process() after it checks that resourceManager is non-null.
        if (stringId != null && element != null) {
            element.setText(resourceManager.translateText(stringId));
        }
    }

    public void onPrepareToDraw(TextPaint paint) {
    }

    public final void prepareToDraw(TextPaint paint) {
        // The hook runs first so a subclass can adjust paint before it is stored on the element.
        onPrepareToDraw(paint);
        if (element != null) {
            element.setTextPaint(paint);
        }
    }

    public final void process(DataManager dataManager) {
        // If the text is a string resource id, remember the id and show its translation
        if (this.element != null && this.element.getText() != null && resourceManager != null &&
                resourceManager.getStringResourceId(this.element.getText()) != 0) {
            stringId = this.element.getText();
            this.element.setText(resourceManager.translateText(stringId));
        }

        // For example, text "greeting" that resolves to a non-zero id sets stringId to "greeting",
        // replaces the text with its translation and registers this listener for locale changes.
        if (stringId != null || flags.contains(Flag.LANGUAGE_CHANGED)) {
            dataManager.addListener(DataSourceUtils.convert(DataSourceType.LANGUAGE_LOCALE_NAME), this);
        }

        // isProcessed is set only after internalProcess() returns, so a throwing subclass leaves
        // the property disabled.
        internalProcess();
        isProcessed = true;
    }

    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public void setText(String text) {
        Log.d(TAG, this + " set text with \"" + text + "\"");

        // A null text leaves both the text and stringId unchanged; any other text clears stringId
        // and creates the element on first use.
        if (text == null) {
            return;
        }
        stringId = null;

        if (this.element == null) {
            this.element = new TextElement(text);
        } else {
            this.element.setText(text);
        }
    }
}
