// Stand-in for the watch-face engine library this app bundles (absent here): the time data provider, as far as the app
// calls it.
package com.samsung.watchface.data.provider;

public class IcuDataProvider implements DataProvider {
}
