/*
 * Contract for objects whose float scale can be read and replaced.
 */
package app.util;

public interface Scalable {
    float getScale();

    void setScale(float scale);
}
