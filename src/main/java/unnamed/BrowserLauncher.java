package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import com.dorvalin.freshid.ui.login.WebviewActivity;

public final class BrowserLauncher {

    /**
     * open either in chrome or supportlib webview or fallback to default browser.
     */
    public static void openUrl(Activity activity, UrlConfig urlConfig) {
        // The fallback order is a Chrome custom tab, then any handler without a package
        // restriction, then WebviewActivity if both attempts throw.
        try {
            openChromeOrFallback(activity, urlConfig);
        } catch (Exception e) {
           /* If exception, fallback to webview */
            openWebView(activity, urlConfig);
        }
    }

    /**
     * open supportlib custom tabs.
     *
     * @param activity      context to be used.
     * @param urlConfig     url data to be displayed.
     * @param isExplicitApp whether to open in chrome only.
     */
    private static void openInBrowser(final Activity activity,
                                      final UrlConfig urlConfig, final boolean isExplicitApp) {
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // Zero leaves the builder untouched; any other color value is passed to setToolbarColor.
        if (urlConfig.color != 0) {
            builder.setToolbarColor(urlConfig.color);
        }
        final CustomTabsIntent customTabsIntent = builder.build();

        if (isExplicitApp) {
            // Restricts the launch to Chrome. If that fails, the exception reaches
            // openChromeOrFallback, which retries without the package.
            customTabsIntent.intent.setPackage("com.android.chrome");
        }

        customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER,
                Uri.parse("android-app://" + activity.getPackageName()));

        customTabsIntent.launchUrl(activity, Uri.parse(urlConfig.url));
    }

    /* checks if network is connected. */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo()
                .isConnected();
    }

    private static void openChromeOrFallback(Activity activity, UrlConfig urlConfig) {
        try {
            openInBrowser(activity, urlConfig, true);
        } catch (Exception e) {
            Log.e("FreshId", "Cannot find chrome browser, opening in other browsers");
            openInBrowser(activity, urlConfig, false);
        }
    }

    /**
     * When urlConfig is null, WebviewActivity starts without the EXTRA_URL_CONFIG extra.
     */
    private static void openWebView(Activity activity, UrlConfig urlConfig) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        if (urlConfig != null) {
            intent.putExtra("EXTRA_URL_CONFIG", urlConfig);
        }
        activity.startActivity(intent);
    }


}
