package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvalin.freshid.ui.login.WebviewActivity;

/* this handles the url intercept and hands redirect urls over to a view intent. */
public final class LoginWebViewClient extends WebViewClient {

    private final String redirectUrl;
    private final WebviewActivity activity;

    public LoginWebViewClient(final WebviewActivity activity, final String redirectUrl) {
        this.activity = activity;
        this.redirectUrl = redirectUrl;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * Any url beginning with redirectUrl goes to a VIEW intent, and returning true keeps the
     * WebView from loading it. Every other url returns false and loads in place.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        /* if the url starts with the redirect url, then start a new activity with the data and
         * finish the activity. */
        if (url.startsWith(redirectUrl)) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            // Finishing right after the hand-off takes the login page off the back stack.
            activity.finish();
            return true;
        }
        return false;
    }
}
