package app.messages;

import android.view.View;

/**
 * Applies window insets to a view; returns the insets left for its children.
 */
public interface ViewCompatListener {
    InsetsWrapper onApplyWindowInsets(View view, InsetsWrapper insets);
}
