/*
 * Shows the schedule screen with the shared custom action bar and a visible back button, and
 * offers logout and back actions wired from the layout. Opening it clears the isAnyGroupPageActive
 * preference. ParseReceiver reads that preference to decide whether group screens need closing
 * when the user is removed from a group.
 */
package com.dratano.myhighschool;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseUser;

public class Schedule extends AppCompatActivity {

    TextView actionBarTitle;
    ImageView backButton;

    /**
     * Clears the Parse session and resets MainActivity.startUp before going back to MainActivity.
     */
    public void logout(View view) { // Logs out of the current user.
        ParseUser.logOut();
        MainActivity.startUp = false;
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Starts HomePage as a new activity instead of finishing this one.
     */
    public void back(View view){

        Intent intent = new Intent(getApplicationContext(), HomePage.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        // Action bar setup.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SharedPreferences sharedPreferences = getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        // Written with apply, so the flag is saved asynchronously while the screen continues to
        // build.
        sharedPreferences.edit().putBoolean("isAnyGroupPageActive", false).apply();

        ActionBar actionBar = getSupportActionBar();
        // The custom view is first set by layout id and then replaced by an inflated copy that is
        // centered and full height. The findViewById calls below find the title and back button
        // inside that action bar view.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.action_bar, null);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        actionBarTitle.setText("Schedule");
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        // The translation is in pixels, so the shift does not scale with screen density.
        backButton.setTranslationX(-12.0f);
    }
}
