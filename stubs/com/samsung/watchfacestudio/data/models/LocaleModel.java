// Stand-in for the watch-face studio runtime this app bundles (absent here): the locale a face shows its texts in.
package com.samsung.watchfacestudio.data.models;

import java.util.Locale;

public class LocaleModel {
    public Locale locale = Locale.getDefault();

    public void onLocaleChanged() {
        locale = Locale.getDefault();
    }
}
