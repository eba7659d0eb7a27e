/*
 * Shows the privacy policy bundled with the app: on create it sets a full-screen layout and loads
 * an HTML page from the app's assets folder into that layout's web view.
 */
package com.zalvalor.edgeborderlight.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zalvalor.edgeborderlight.R;

public class Border_Privacy extends Activity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_privacypolicy);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/privacyPolicy.html");
    }
}
