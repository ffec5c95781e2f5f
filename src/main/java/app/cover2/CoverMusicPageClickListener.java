package app.cover2;

import android.view.View;

import com.samsung.android.app.cover.ui.welvavik.CoverMusicPageContainer;

/**
 * Clicks on the cover music page: kind 0 is the music info, kind 1 the no-music container. Both
 * show the "open the cover" popup; the page starts the music app when the cover then opens.
 */
public final class CoverMusicPageClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CoverMusicPageClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                ((CoverMusicPageContainer) target).popupHelper.show();
                return;
            default:
                return;
        }
    }
}
