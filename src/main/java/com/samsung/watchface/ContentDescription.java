/*
 * Holds a rectangle and a description string in final fields, both set once by the constructor and
 * exposed through getters.
 */
package com.samsung.watchface;

import android.graphics.Rect;

public class ContentDescription {
  public ContentDescription(Rect bounds, String description){
    this.bounds = bounds;
    this.description = description;
  }

  public Rect getBounds() {
    return bounds;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public String toString() {
    // Uses Rect's own string form for the bounds, then a colon, then the text.
    return bounds + ":" + description;
  }

  private final Rect bounds;
  private final String description;
}
