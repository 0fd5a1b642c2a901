package unnamed;

import android.graphics.Bitmap;

/**
 * Screenshots arrive asynchronously through DoneCallback. hires is chosen per request.
 */
public interface ScreenshotCapturer2 {
  /**
   * Callback for a requested screenshot.
   */
  interface DoneCallback {
    /**
     * Called when a screenshot is available.
     * @param screenshot The screenshot.
     */
    void done(Bitmap screenshot);
  }

  /**
   * Request a screenshot.
   * @param listener The callback to receive the screenshot.
   */
  void requestScreenshot(DoneCallback listener, boolean hires);

}
