package com.fenvitra;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Screen that shows the privacy policy page in a WebView, with JavaScript turned on for that page.
 */
public class Privacy extends Activity {
    WebView priavcy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_layout);
        priavcy=findViewById(R.id.web_privacy);
        priavcy.getSettings().setJavaScriptEnabled(true);
        priavcy.loadUrl("https://policy.example/privacy");
    }
}
