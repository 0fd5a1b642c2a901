/*
 * Tracks whether an activity restart is a configuration change, so lifecycle callbacks can tell it
 * apart from leaving the app.
 */
package unnamed;

import android.app.Activity;

public interface ConfigChangeHelper {

  boolean isActivityChangingConfigurations(Activity activity);

  boolean isConfigChangeInProgress();

  void startConfigChange();

  void finishConfigChange();
}
