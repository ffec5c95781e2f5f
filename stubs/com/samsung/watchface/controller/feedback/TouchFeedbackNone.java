// Stand-in for the watch-face engine library this app bundles (absent here): no touch effect.
package com.samsung.watchface.controller.feedback;

public class TouchFeedbackNone extends TouchFeedback {
    @Override
    public void press() {
    }

    @Override
    public void release() {
    }
}
