// Stand-in for the watch-face engine library this app bundles (absent here): no touch feedback, as far as the app
// calls it.
package com.samsung.watchface.controller.feedback;

public class TouchFeedbackNone extends TouchFeedback {
}
