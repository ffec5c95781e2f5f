/*
 * Empty marker type; the arc renderer casts its controller to it before notifying a RenderHost of
 * arc changes.
 */
package app.circletext;

public interface ArcMarker {
}
