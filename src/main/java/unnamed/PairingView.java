/*
 * Contract for a pairing view that can be shown, hidden, dismissed and located.
 */
package unnamed;

import android.graphics.Point;

public interface PairingView {
  void setListener(KonamiTrigger listener);
  void show();
  void hide();
  Point getPosition();
  void dismiss();
}
