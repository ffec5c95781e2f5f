/*
 * Layer built with a zero pivot and a DisplayScale constructed from 2.
 */
package app.ring;

import android.graphics.Point;

import display.DisplayScale;

final public class DefaultLayer extends BaseLayer {
    public DefaultLayer() {
        super(new Point(0, 0), new DisplayScale(2));
    }
}
