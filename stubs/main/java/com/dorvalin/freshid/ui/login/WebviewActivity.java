// Stand-in for the sign-in SDK's WebviewActivity (the SDK is an outside service, not rebuilt): the
// fallback when no browser opens the sign-in page. It shows the page in a WebView whose client hands
// the redirect back to the app.
package com.dorvalin.freshid.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import unnamed.LoginWebViewClient;
import unnamed.UrlConfig;

public class WebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UrlConfig urlConfig = getIntent().getParcelableExtra("EXTRA_URL_CONFIG");
        if (urlConfig == null) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new LoginWebViewClient(this, urlConfig.redirectUrl));
        setContentView(webView);
        webView.loadUrl(urlConfig.url);
    }
}
