// Stand-in for the watch-face engine library this app bundles (absent here): the health data model, as far as the app
// calls it.
package com.samsung.watchface.data.models;

public class ExternalModelHealth {
}
