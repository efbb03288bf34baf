/*
 * Builds a licence screen in onCreate: the custom action bar is switched from menu mode to back
 * mode, a web view renders a bundled HTML page, and both exit paths only finish the activity.
 */
package com.dratano.myhighschool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the end user licence agreement (assets/eula.htm), opened from My App. It shows a back
 * arrow instead of the menu; both back and the system back key just finish this screen.
 */
public class EULA extends AppCompatActivity {

    WebView webView;
    TextView actionBarTitle;
    ImageView backButton;
    ImageView actionBarMenu;

    /**
     * The method is public, returns void and takes one View, which is the signature a layout's
     * android:onClick attribute can bind to.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SharedPreferences sharedPreferences = getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        // Clears the flag that MyGroup sets to true in its onCreate, so no group page is marked as
        // open while this screen is shown.
        sharedPreferences.edit().putBoolean("isAnyGroupPageActive", false).apply();

        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();

        // A second inflated copy replaces the custom view set just above, and its layout params
        // centre it; the lookups below search this copy.
        View view = getLayoutInflater().inflate(R.layout.action_bar, null);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        actionBarTitle.setText("EULA");

        // INVISIBLE keeps the menu icon's space in the bar, and the same 12-pixel left translation
        // is applied to both icons.
        actionBarMenu.setTranslationX(-12);
        actionBarMenu.setVisibility(View.INVISIBLE);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);

        // The agreement page is loaded from the app's own assets, as FirstEULA does.
        webView = (WebView) findViewById(R.id.eulaWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Built-in zoom controls let the reader pinch to enlarge the agreement text.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("file:///android_asset/eula.htm");
    }
}
