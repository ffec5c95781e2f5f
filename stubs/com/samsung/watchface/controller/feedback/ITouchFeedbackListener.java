// Stand-in for the watch-face engine library this app bundles (absent here): told when a touch feedback ends.
package com.samsung.watchface.controller.feedback;

public interface ITouchFeedbackListener {
    void onTouchFeedbackFinished();
}
