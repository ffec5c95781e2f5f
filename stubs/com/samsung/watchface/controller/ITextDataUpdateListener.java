// Stand-in for the watch-face engine library this app bundles (absent here): told when a text's data changes.
package com.samsung.watchface.controller;

public interface ITextDataUpdateListener {
    void onTextDataUpdated(String newData);
}
