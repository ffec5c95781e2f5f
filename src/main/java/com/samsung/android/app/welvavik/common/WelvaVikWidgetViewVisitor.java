package com.samsung.android.app.welvavik.common;

/***
 * Visitor over plugin side widget views
 */
public interface WelvaVikWidgetViewVisitor {
    /**
     * Each view's accept calls the method that matches its own type.
     */
    void visitTextView(SystemUITextView view);
    void visitButton(SystemUIButton button);
}
