/*
 * Runs the "My App" screen: a toolbar with a custom centred action-bar view, a back icon and a
 * menu icon that opens and closes the panel myLayout. The string menuOrBack records the panel
 * state, "menu" while it is hidden and "back" while it is shown; menu() and settings() both read
 * and flip it, and onRestart forces the closed state by setting "back" and then calling menu().
 * Most other public methods take a View and start one other activity each. logout() disables the
 * panel, clears MainActivity.startUp and starts MainActivity for a result.
 */
package com.dratano.myhighschool;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MyApp extends AppCompatActivity {

    RelativeLayout myLayout;
    TextView actionBarTitle, homeTextView, profileTextView, eventsTextView, myGroupsTextView, settingsTextView, logOutTextView, classesTextView, ourGroupsTextView, ourEventsTextView;
    ImageView classesImageView, homeImageView, profileImageView, eventsImageView, myGroupsImageView, settingsImageView, logOutImageView, actionBarMenu, backButton, ourGroupsImageView, ourEventsImageView;
    Button submitFeedbackPageButtonMyApp, muteNotificationsButtonMyApp, tutorialButton;
    /**
     * Holds only the literals "menu" or "back", and onCreate sets it to "menu" before any click
     * can arrive; menu() and settings() compare against those same literals, and any other value
     * falls through to the log branch without changing the panel.
     */
    String menuOrBack;

    /**
     * The View argument is never read; it is there only so the method has the one-View signature
     * that Android needs for a click handler.
     */
    public void HomePage(View view){
        startActivity(new Intent(getApplicationContext(), HomePage.class));
    }

    public void ourGroups(View view){
        startActivity(new Intent(getApplicationContext(), OurGroups.class));
    }

    public void myGroups(View view){
        startActivity(new Intent(getApplicationContext(), MyGroups.class));
    }

    public void myEvents(View view){
        startActivity(new Intent(getApplicationContext(), MyEvents.class));
    }

    public void classes(View view){
        startActivity(new Intent(getApplicationContext(), Classes.class));
    }

    public void ourEvents(View view){
        startActivity(new Intent(getApplicationContext(), OurEvents.class));
    }

    public void profile(View view){
        startActivity(new Intent(getApplicationContext(), MyProfile.class));
    }

    /**
     * schedule and cafeteria open nothing and only show a long toast.
     */
    public void schedule(View view){
        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();
    }

    public void cafeteria(View view){
        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();
    }

    public void settings(View view){
        // Same toggle as menu(), but this one also hides the feedback button while the panel is
        // open; closing enables again the three page buttons that menu() disabled.
        if(menuOrBack == "menu") {
            myLayout.setVisibility(View.VISIBLE);
            actionBarMenu.setImageResource(R.drawable.closemenu);
            menuOrBack = "back";
            // Opening through settings() disables none of the three buttons, unlike menu(), so
            // mute and tutorial stay pressable while the panel is open.
            submitFeedbackPageButtonMyApp.setVisibility(View.INVISIBLE);
        } else if(menuOrBack == "back"){
            myLayout.setVisibility(View.INVISIBLE);
            actionBarMenu.setImageResource(R.drawable.menubutton);
            menuOrBack = "menu";
            submitFeedbackPageButtonMyApp.setVisibility(View.VISIBLE);
            submitFeedbackPageButtonMyApp.setEnabled(true);
            muteNotificationsButtonMyApp.setEnabled(true);
            tutorialButton.setEnabled(true);
        } else {
            Log.i("AppInfo", "mayjor error in homepage java this shouldn't be here");
        }
    }

    /**
     * back() and onBackPressed() both just finish(), so leaving goes to whatever activity is below
     * this one in the task.
     */
    public void back(View view){
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRestart(){
        super.onRestart();
        // Gives back the panel entries that logout disabled.
        for (int i = 0; i < myLayout.getChildCount(); i++) {
            myLayout.getChildAt(i).setEnabled(true);
        }
        // Setting "back" first makes menu(null) take its closing branch whatever the state was
        // when the user left: the panel is hidden, the icon is reset and all three buttons are
        // enabled. Passing null works because menu() never reads its argument.
        menuOrBack = "back";
        menu(null);
    }

    public void MuteNotifications(View view){

    }

    public void logout(View view){

        // Disables every panel child so no further panel taps, including a second logout, are
        // taken while MainActivity starts; onRestart enables them again.
        for (int i = 0; i < myLayout.getChildCount(); i++) {
            View myChild = myLayout.getChildAt(i);
            myChild.setEnabled(false);
        }

        Toast.makeText(getApplicationContext(), "Goodbye! And just remember: you’re always welcome at Your High School :)", Toast.LENGTH_LONG).show();

        // Cleared before MainActivity is started, so the static flag is already false when that
        // activity is created.
        MainActivity.startUp = false;

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        // Uses request code 0; this class has no onActivityResult, so when the user comes back
        // here, onRestart is what restores the screen.
        startActivityForResult(i, 0);

    }

    /**
     * Toggles the panel. Opening it disables the feedback, mute and tutorial buttons so they take
     * no presses while the panel is shown, and closing it enables them again. The state must be
     * "menu" or "back"; for example, "menu" shows the panel, switches the icon to closemenu and
     * stores "back".
     */
    public void menu(View view){
        if(menuOrBack == "menu") {
            myLayout.setVisibility(View.VISIBLE);
            actionBarMenu.setImageResource(R.drawable.closemenu);
            menuOrBack = "back";
            submitFeedbackPageButtonMyApp.setEnabled(false);
            muteNotificationsButtonMyApp.setEnabled(false);
            tutorialButton.setEnabled(false);
        } else if(menuOrBack == "back"){
            myLayout.setVisibility(View.INVISIBLE);
            actionBarMenu.setImageResource(R.drawable.menubutton);
            menuOrBack = "menu";
            submitFeedbackPageButtonMyApp.setEnabled(true);
            muteNotificationsButtonMyApp.setEnabled(true);
            tutorialButton.setEnabled(true);
        } else {
            Log.i("AppInfo", "mayjor error in homepage java this shouldn't be here");
        }
    }

    /**
     * Passes on the "title" extra this activity was started with. If that extra was absent,
     * getStringExtra gives null and Tutorial receives a null title.
     */
    public void Tutorial(View view){
        Intent intent = new Intent(getApplicationContext(), Tutorial.class);
        intent.putExtra("title", getIntent().getStringExtra("title"));
        startActivity(intent);
    }

    public void SubmitFeedbackPage(View view){
        startActivity(new Intent(getApplicationContext(), Feedback.class));
    }

    public void EULA(View view){
        startActivity(new Intent(getApplicationContext(), EULA.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_app);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SharedPreferences sharedPreferences = this.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        // Resets isAnyGroupPageActive in the app's private preferences on every creation of this
        // screen; apply() writes it in the background, without waiting.
        sharedPreferences.edit().putBoolean("isAnyGroupPageActive", false).apply();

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
        submitFeedbackPageButtonMyApp = (Button) findViewById(R.id.submitFeedbackPageButtonMyApp);
        muteNotificationsButtonMyApp = (Button) findViewById(R.id.muteNotificationsButtonMyApp);
        tutorialButton = (Button) findViewById(R.id.tutorialButton);

        ActionBar mActionBar = getSupportActionBar();
        // The custom view is set twice: first from the layout id, then replaced by a separately
        // inflated copy with WRAP_CONTENT width, MATCH_PARENT height and centre gravity. The
        // findViewById calls below run afterwards, so they find the icons and the title in the
        // copy that is now installed.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();
        View customNav = getLayoutInflater().inflate(R.layout.action_bar, null);
        android.support.v7.app.ActionBar.LayoutParams layoutParams = new android.support.v7.app.ActionBar.LayoutParams(android.support.v7.app.ActionBar.LayoutParams.WRAP_CONTENT, android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mActionBar.setCustomView(customNav, layoutParams);

        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);

        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        actionBarTitle.setText("My App");

        // translationX is in pixels, so both icons are drawn 12 px to the left of their layout
        // position regardless of screen density.
        actionBarMenu.setTranslationX((float) -12.0);

        actionBarMenu.setVisibility(View.VISIBLE);

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX((float) -12.0);


    }
}
