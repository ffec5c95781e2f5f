// Stand-in for the watch-face engine library this app bundles (absent here): text made from a template such as
// "%s:%s" whose "%s" are filled, in order, by the texts of its ParameterProperty children.
package com.samsung.watchface.view.text.textproperty;

import com.samsung.watchface.IWatchFaceUpdateListener;
import com.samsung.watchface.view.INodeInOutVisitor;
import com.samsung.watchface.view.IPartPropertyUpdateListener;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.PartPropertyBase;

import java.util.ArrayList;
import java.util.function.Predicate;

public class TemplateProperty extends TextPropertyBase implements IPartPropertyUpdateListener {
    private final String template;
    private final boolean translate;
    private IWatchFaceUpdateListener watchFaceUpdateListener;

    public TemplateProperty(Node parent, String template, boolean translate) {
        super(parent);
        this.template = template;
        this.translate = translate;
    }

    public void setWatchFaceUpdateListener(IWatchFaceUpdateListener listener) {
        this.watchFaceUpdateListener = listener;
    }

    /** The template with its parameters' texts in place. */
    public String format() {
        ArrayList<Object> values = new ArrayList<>();
        for (Node child : children) {
            if (child instanceof ParameterProperty) {
                values.add(((ParameterProperty) child).getText());
            }
        }
        String text = translate && resourceManager != null && resourceManager.getStringResourceId(template) != 0
                ? resourceManager.translateText(template) : template;
        try {
            return String.format(text, values.toArray());
        } catch (java.util.IllegalFormatException e) {
            return text;
        }
    }

    @Override
    public void internalProcess() {
        setText(format());
    }

    @Override
    public void onPropertyUpdated(PartPropertyBase property) {
        setText(format());
        if (watchFaceUpdateListener != null) {
            watchFaceUpdateListener.onNeedToUpdate();
        }
    }

    /** The parameters are part of this text, so their own elements are not collected. */
    @Override
    public ArrayList<TextElement> acceptTextVisitorInternal(INodeInOutVisitor visitor, Predicate<Node> matcher, TextPaint paint) {
        if (element != null) {
            element.setTextPaint(paint);
        }
        return (ArrayList<TextElement>) visitor.visitAfterTraverse(this, new ArrayList<TextElement>());
    }
}
