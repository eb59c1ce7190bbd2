/*
 * Shows the privacy policy page in the privacy_layout WebView with JavaScript enabled, so the
 * page's scripts run; the activity has no other logic.
 */
package com.fenvitra;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Privacy extends Activity {
    WebView privacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_layout);
        privacy=findViewById(R.id.web_privacy);
        privacy.getSettings().setJavaScriptEnabled(true);
        privacy.loadUrl("https://policy.example/privacy");
    }
}
