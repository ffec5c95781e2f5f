/*
 * A text property that wraps the elements gathered from its subtree in DecoratedTextElement copies
 * carrying its decorations, and passes DrawableTextElement entries through unchanged. A colour
 * change on any added decoration calls back into requestToUpdate.
 */
package com.samsung.watchface.view.text.textproperty;

import com.samsung.watchface.view.Node;

import java.util.ArrayList;
import java.util.List;

public class DecorationProperty extends TextPropertyBase {
    private List<Decoration> decorations = new ArrayList();

    public DecorationProperty(Node owner) {
        super(owner);
    }

    private void onDecorationUpdated(Void p) {
        requestToUpdate();
    }

    public void addDecoration(Decoration decoration) {
        if (decoration != null) {
            decorations.add(decoration);
            // Setting the listener replaces any earlier one on the decoration, so a decoration
            // added to two properties notifies only the last.
            decoration.setUpdateListener(this::onDecorationUpdated);
        }
    }

    @Override
    public ArrayList<TextElement> getElements(ArrayList<TextElement> elements) {
        // With no decorations, the incoming list is returned as it stands, without the base
        // class's getElements.
        if (decorations.size() < 1) {
            return elements;
        }

        ArrayList<TextElement> rawElements = super.getElements(elements);
        ArrayList<TextElement> newElements = new ArrayList<TextElement>();

        for (TextElement textElement : rawElements) {
            // Bitmap-drawable elements stay undecorated; every other element gets a decorated
            // copy.
            if (!(textElement instanceof DrawableTextElement)) {
                newElements.add(new DecoratedTextElement(textElement, decorations));
            } else {
                newElements.add(textElement);
            }
        }

        return newElements;
    }

    @Override
    public void internalProcess() {
        // do nothing
    }

}
