package app.persona.provider;

import android.net.Uri;

/**
 * The engine's search-recommendation provider; V30SFinderModule calls its method
 * getSFinderRecommendation for the category of a search keyword.
 */
public abstract class SFinderContract {
    public static final Uri uri = Uri.parse("content://com.samsung.android.rubin.persona.searchrecommend");
}
