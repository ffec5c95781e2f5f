/*
 * Contract for moving a held view's content: attach a view with setView, then call updatePosition
 * to reposition it.
 */
package app.mellera;

import android.view.View;

public interface MelleRaPositionController {
  void setView(View view);

  void updatePosition();
}
