/*
 * Shows a feedback screen with a custom action bar whose only visible control is a back icon, and
 * lets the user copy a contact address to the clipboard. onCreate binds every view and must run
 * first, because it also stores the window and progress views in static fields that the static
 * EnableScreen reads without an instance. Both back paths, the back(View) handler and the system
 * back key, finish the activity. On creation it also writes false to the shared preference flag
 * isAnyGroupPageActive.
 */
package com.dratano.myhighschool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Feedback extends AppCompatActivity {

    ImageView classesImageView, homeImageView, profileImageView, eventsImageView, myGroupsImageView, settingsImageView, logOutImageView;
    ImageView ourGroupsImageView, ourEventsImageView;
    ImageView actionBarMenu, backButton;
    TextView classesTextView, homeTextView, profileTextView, eventsTextView, myGroupsTextView, actionBarTitle, settingsTextView, logOutTextView;
    TextView ourEventsTextView, ourGroupsTextView;
    RelativeLayout myLayout;
    String menuOrBack;
    EditText feedbackEditTextMyApp;
    Button submitFeedbackButtonFeedback;
    /**
     * Static so that the static EnableScreen can reach these views; only onCreate assigns them, so
     * they refer to the most recently created Feedback screen.
     */
    static Window feedbackWindow;
    static ProgressBar progressBarFeedback;
    static View progressBarViewFeedback;

    /**
     * Finishes the activity, the same result as the system back key in onBackPressed.
     */
    public void back(View view) {

        finish();
    }

    public void CopyEmail(View view){

        // Uses the application's clipboard service; setPrimaryClip replaces whatever the clipboard
        // held before.
        ClipboardManager clipboard = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is only a description for the system; the text that gets pasted is the second
        // argument.
        ClipData clip = ClipData.newPlainText("label", "developers@app.example");
        clipboard.setPrimaryClip(clip);

        Context context = getApplicationContext();
        // The toast is the only feedback that the copy happened.
        Toast toast = Toast.makeText(context, "Copied to clipboard ", Toast.LENGTH_SHORT);
        toast.show();
    }

    public void SubmitFeedback(View view) {

    }

    @Override
    public void onBackPressed() {

        finish();
    }

    public static void DisableScreen() {

    }

    // Makes the window touchable again and hides the progress overlay
    public static void EnableScreen() {

        // Removing FLAG_NOT_TOUCHABLE lets touches reach the window again; if onCreate has not run
        // yet, feedbackWindow and both progress fields are still null and these calls throw
        // NullPointerException.
        feedbackWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarFeedback.setVisibility(View.GONE);
        progressBarViewFeedback.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Genesis writes the same preference file and key on creation; this screen always resets
        // the flag to false.
        SharedPreferences preferences = this.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("isAnyGroupPageActive", false).apply();
        // Kept in a static field so EnableScreen can clear window flags without a Feedback
        // instance.
        feedbackWindow = getWindow();

        menuOrBack = "menu";
        myLayout = (RelativeLayout) findViewById(R.id.myLayout);

        classesTextView = (TextView) findViewById(R.id.classesTextView);
        classesImageView = (ImageView) findViewById(R.id.classesImageView);

        homeTextView = (TextView) findViewById(R.id.homeTextView);
        homeImageView = (ImageView) findViewById(R.id.homeImageView);

        profileTextView = (TextView) findViewById(R.id.profileTextView);
        profileImageView = (ImageView) findViewById(R.id.profileImageView);

        eventsTextView = (TextView) findViewById(R.id.eventsTextView);
        eventsImageView = (ImageView) findViewById(R.id.eventsImageView);

        myGroupsTextView = (TextView) findViewById(R.id.myGroupsTextView);
        myGroupsImageView = (ImageView) findViewById(R.id.myGroupsImageView);

        settingsTextView = (TextView) findViewById(R.id.settingsTextView);
        settingsImageView = (ImageView) findViewById(R.id.settingsImageView);

        logOutTextView = (TextView) findViewById(R.id.logOutTextView);
        logOutImageView = (ImageView) findViewById(R.id.logOutImageView);

        ourEventsTextView = (TextView) findViewById(R.id.ourEventsTextView);
        ourEventsImageView = (ImageView) findViewById(R.id.ourEventsImageView);

        ourGroupsTextView = (TextView) findViewById(R.id.ourGroupsTextView);
        ourGroupsImageView = (ImageView) findViewById(R.id.ourGroupsImageView);

        feedbackEditTextMyApp = (EditText) findViewById(R.id.feedbackEditTextFeedback);
        submitFeedbackButtonFeedback = (Button) findViewById(R.id.submitFeedbackButtonFeedback);
        progressBarFeedback = (ProgressBar) findViewById(R.id.progressBarFeedback);
        progressBarViewFeedback = findViewById(R.id.progressBarViewFeedback);

        ActionBar actionBar = getSupportActionBar(); // calling the action bar
        // The bar gets a custom view twice: first by layout id, then below as an inflated copy
        // with centered, wrap-width params; the second setCustomView replaces the first, so the
        // inflated view is the one shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);  // load your action_bar.xml layout
        getSupportActionBar().show();  // finally show it


        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View customNav = getLayoutInflater().inflate(R.layout.action_bar, null); // load the custom layout
        actionBar.setCustomView(customNav, layoutParams);

        // These lookups come after the custom view is attached, since findViewById searches only
        // views already in the window.
        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        actionBarTitle.setText("Feedback");
        // The menu icon is hidden and the back icon shown, so the bar offers only a way back; both
        // are shifted 12 pixels left.
        actionBarMenu.setTranslationX(-12);
        actionBarMenu.setVisibility(View.INVISIBLE);

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);
    }
}
