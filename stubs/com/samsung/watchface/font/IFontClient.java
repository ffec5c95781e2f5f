// Stand-in for the watch-face engine library this app bundles (absent here): a font service that draws text along
// an arc into a bitmap. A paint has one only where the device offers such a service.
package com.samsung.watchface.font;

import com.samsung.watchface.view.text.textproperty.TextPaint;

public interface IFontClient {
    RenderTextResult renderTextOnArcToBitmap(String text, TextPaint paint, float offsetX, float offsetY, float width, float height,
                                             float startAngle, float sweepAngle, float hShift, float vShift);
}
