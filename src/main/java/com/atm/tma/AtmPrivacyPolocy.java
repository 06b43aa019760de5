/*
 * Loads the privacy policy page into a WebView. Back finishes the activity and opens AtmAboutPage.
 */
package com.atm.tma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class AtmPrivacyPolocy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atm_privacy_polocy);
        WebView myWebView = (WebView) findViewById(R.id.webview);
        // The page is fetched on every creation. The WebView is not configured first, so it runs
        // with default settings, which leave JavaScript off.
        myWebView.loadUrl("https://policy.example/privacy");
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AtmAboutPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
