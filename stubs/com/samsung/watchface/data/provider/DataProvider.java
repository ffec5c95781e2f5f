// Stand-in for the watch-face engine library this app bundles (absent here): a data source provider, as far as the app
// calls it.
package com.samsung.watchface.data.provider;

public interface DataProvider {
}
