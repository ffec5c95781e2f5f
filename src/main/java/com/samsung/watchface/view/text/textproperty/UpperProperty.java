/*
 * Turns the text of the collected elements to upper case in the default locale, after the base
 * class has added this property's own element.
 */
package com.samsung.watchface.view.text.textproperty;

import com.samsung.watchface.view.Node;

import java.util.ArrayList;
import java.util.Locale;

public class UpperProperty extends TextPropertyBase {

    public UpperProperty(Node owner) {
        super(owner);
    }

    @Override
    public ArrayList<TextElement> getElements(ArrayList<TextElement> elements) {
        ArrayList<TextElement> returnElements = super.getElements(elements);

        // This covers every element in the returned list, including those passed in by the caller,
        // not only this property's own.
        for (TextElement e : returnElements) {
            String text = e.getText();
            if (text != null && !text.isEmpty()) {
                e.setText(text.toUpperCase(Locale.getDefault()));
            }
        }

        return returnElements;
    }

    @Override
    public void internalProcess() {
    }
}
