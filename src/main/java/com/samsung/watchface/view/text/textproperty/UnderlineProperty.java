/*
 * Underlines all text beneath this node by adding the underline flag to the paint handed to its
 * children during a visitor pass; it has no processing of its own.
 */
package com.samsung.watchface.view.text.textproperty;

import android.graphics.Paint;

import com.samsung.watchface.view.INodeInOutVisitor;
import com.samsung.watchface.view.Node;

import java.util.ArrayList;
import java.util.function.Predicate;

public class UnderlineProperty extends TextPropertyBase {

    public UnderlineProperty(Node owner) {
        super(owner);
    }

    @Override
    public void internalProcess() {
    }

    @Override
    public ArrayList<TextElement> onAcceptTextVisitor(INodeInOutVisitor visitor, Predicate<Node> matcher, TextPaint paint) {
        visitor.visitBeforeTraverse(this, paint);
        TextPaint textPaint = new TextPaint(paint);
        // OR keeps the flags already on the paint, and only the copy passed to children is
        // changed.
        textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return acceptTextVisitorInternal(visitor, matcher, textPaint);
    }
}
