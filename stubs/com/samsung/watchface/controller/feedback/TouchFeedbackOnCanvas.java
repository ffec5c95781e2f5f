// Stand-in for the watch-face engine library this app bundles (absent here): touch feedback drawn on the canvas, as far as the app
// calls it.
package com.samsung.watchface.controller.feedback;

public class TouchFeedbackOnCanvas extends TouchFeedback {
}
