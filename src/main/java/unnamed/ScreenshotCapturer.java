/*
 * Captures the screen into one ARGB_8888 bitmap by drawing each root view from ViewRootCollector
 * at its screen position. It then passes the bitmap to a DoneCallback, or null when the
 * orientation is neither portrait nor landscape. requestScreenshot either captures at once or
 * registers an idle handler on the main looper's queue. A deferred request sets capturePending,
 * and only onActivityStopped clears it, so the capture runs at the first main-thread idle after an
 * activity stops.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

public final class ScreenshotCapturer implements Application.ActivityLifecycleCallbacks, ScreenshotCapturer2 {
    /**
     * True while a deferred request is waiting; the idle handler keeps itself registered until
     * this turns false.
     */
    private boolean capturePending = false;
    private final Context context;
    private final DisplayMetrics displayMetrics;
    private final MessageQueue mainQueue = LooperQueues.getMessageQueue(Looper.getMainLooper());

    public ScreenshotCapturer(Context context, DisplayMetrics displayMetrics) {
        this.context = context;
        this.displayMetrics = displayMetrics;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void requestScreenshot(final DoneCallback callback, boolean afterIdle) {
        if (afterIdle) {
            this.capturePending = true;
            this.mainQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public final boolean queueIdle() {
                    try {
                        // Returning true keeps the handler registered, so it runs again at the
                        // next idle; returning false removes it once the capture is done.
                        if (ScreenshotCapturer.this.capturePending) {
                            return true;
                        }
                        ScreenshotCapturer.this.captureScreenshot(callback);
                        return false;
                    } catch (ThreadDeath t) {
                        throw t;
                    } catch (Throwable t2) {
                        HeapAssert.failWith(t2);
                        HeapDisabler.disableOnError(t2);
                        return false;
                    }
                }
            });
            return;
        }
        captureScreenshot(callback);
    }

    private void captureScreenshot(DoneCallback callback) {
        List<View> views;
        try {
            views = ViewRootCollector.getRootViews();
        } catch (UnsupportedOperationException e) {
            Log.e("HeapCanvasScreenshotter", "Screenshot capture exception: ", e);
            return;
        }
        Bitmap screenShotBitmap = createScreenshotBitmap();
        if (screenShotBitmap == null) {
            callback.done(screenShotBitmap);
            return;
        }
        // Views are drawn in list order onto the same bitmap, so later views paint over earlier
        // ones.
        for (View view : views) {
            drawView(view, screenShotBitmap);
        }
        callback.done(screenShotBitmap);
    }

    private static void drawView(View view, Bitmap screenShotBitmap) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        // FLAG_DIM_BEHIND: darken what was drawn below this window
        if ((params.flags & 2) != 0) {
            // dimAmount in the range 0..1 becomes an alpha in 0..255, so 0.6 gives a black fill of
            // alpha 153 over everything drawn so far.
            new Canvas(screenShotBitmap).drawARGB((int) (params.dimAmount * 255.0f), 0, 0, 0);
        }
        Canvas canvas = new Canvas(screenShotBitmap);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Shifting the canvas by the view's screen position places the view where it appears, so a
        // window at (100, 400) is drawn starting at that pixel.
        canvas.translate(location[0], location[1]);
        view.draw(canvas);
    }

    private Bitmap createScreenshotBitmap() {
        int screenWidth = getBitmapWidth();
        int screenHeight = getBitmapHeight();
        if (screenWidth == -1 || screenHeight == -1) {
            return null;
        }
        return Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
    }

    private int getBitmapWidth() {
        // In portrait (1) the width is the shorter display side, so metrics of 1920 by 1080, in
        // either order, give a width of 1080; landscape (2) takes the longer side, and any other
        // value gives -1.
        switch (this.context.getResources().getConfiguration().orientation) {
            case 1:
                return Math.min(this.displayMetrics.widthPixels, this.displayMetrics.heightPixels);
            case 2:
                return Math.max(this.displayMetrics.widthPixels, this.displayMetrics.heightPixels);
            default:
                return -1;
        }
    }

    private int getBitmapHeight() {
        // Mirrors getBitmapWidth, so width and height always swap together; metrics of 1920 by
        // 1080 give a portrait bitmap 1920 tall.
        switch (this.context.getResources().getConfiguration().orientation) {
            case 1:
                return Math.max(this.displayMetrics.widthPixels, this.displayMetrics.heightPixels);
            case 2:
                return Math.min(this.displayMetrics.widthPixels, this.displayMetrics.heightPixels);
            default:
                return -1;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        this.capturePending = false;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
