// Stand-in for the watch-face engine library this app bundles (absent here): told when its part is tapped.
package com.samsung.watchface.view;

public interface ITapEventListener {
    void onTap();
}
