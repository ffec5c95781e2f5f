package app.click;

import android.view.View;

import com.samsung.android.app.cover.ui.welvavik.CoverAlarmPageContainer;
import com.samsung.android.app.cover.ui.welvavik.CoverEventPageContainer;

/**
 * Click handlers chosen by kind. Kinds 15 (alarm page) and 16 (event page): a tap on a cover page
 * shows the "open the cover" popup; the page launches its app when the cover then opens.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 15:
                ((CoverAlarmPageContainer) target).popupHelper.show();
                return;
            case 16:
                ((CoverEventPageContainer) target).popupHelper.show();
                return;
            default:
                return;
        }
    }
}
