package unnamed;

import android.app.Activity;

import com.dorvalin.freshid.utils.NoNetworkException;

public final class LoginLauncher {

    /**
     * opens the url in a custom tab, falling back to the webview.
     *
     * @param activity  context to be used.
     * @param urlConfig url data to be displayed.
     * @throws NoNetworkException network is not connected.
     */
    public static void launchLogin(final Activity activity, final UrlConfig urlConfig)
        throws NoNetworkException {
        // A null activity, or a url that StringHelper.isEmpty reports as empty, stops here with
        // IllegalArgumentException before any network check.
        if (activity == null || StringHelper.isEmpty(urlConfig.url)) {
            throw new IllegalArgumentException(
                "activity & urlConfig can not be null while initiating login.");
        }

        // Checked before launching so no browser or webview opens while offline. Callers must
        // handle the checked NoNetworkException.
        if (!BrowserLauncher.isNetworkAvailable(activity)) {
            throw new NoNetworkException();
        }

        BrowserLauncher.openUrl(activity, urlConfig);
    }

    /**
     * Same checks and launch as launchLogin; only the exception message differs.
     */
    public static void startLogin(Activity activity, UrlConfig urlConfig) throws NoNetworkException {
        if (activity == null || StringHelper.isEmpty(urlConfig.url)) {
            throw new IllegalArgumentException(
                "context can not be null while initiating login.");
        }

        if (!BrowserLauncher.isNetworkAvailable(activity)) {
            throw new NoNetworkException();
        }

        BrowserLauncher.openUrl(activity, urlConfig);

    }


}
