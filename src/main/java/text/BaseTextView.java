package text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A clock text view laid out without the font's extra top and bottom padding, so digits sit
 * tight against the view's bounds.
 */
public class BaseTextView extends TextView {
    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
