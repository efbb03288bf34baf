/*
 * Shows the cafeteria screen with a custom action bar titled "Cafeteria", a back arrow and a menu
 * icon. onCreate binds the views and sets menuOrBack to "menu". After that, menu() toggles the
 * overlay layout myLayout between visible and invisible and flips menuOrBack, so the next tap does
 * the opposite. back() opens HomePage.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Cafeteria extends AppCompatActivity {
    TextView cafeteriaTextView;
    TextView scheduleTextView;
    TextView groupTextView;
    ImageView cafeteriaImageView;
    ImageView scheduleImageView;
    ImageView groupImageView;
    RelativeLayout myLayout;
    TextView actionBarTitle;
    ImageView actionBarMenu;
    ImageView backButton;
    /**
     * Toggle state for menu(): "menu" means the overlay is hidden and the next tap shows it;
     * "back" means it is showing and the next tap hides it.
     */
    String menuOrBack;

    public void menu(View view) {
        // menuOrBack only ever holds these two literals, and equal string literals are one
        // interned object, so the reference comparison matches them.
        if (menuOrBack == "menu") {
            myLayout.setVisibility(View.VISIBLE);
            menuOrBack = "back";
        } else if (menuOrBack == "back") {
            myLayout.setVisibility(View.INVISIBLE);
            menuOrBack = "menu";
        } else {
            Log.i("AppInfo", "mayjor error in homepage java this shouldn't be here");
        }
    }

    public void back(View view) {
        // Starts HomePage without calling finish(), so this screen is not closed by the call.
        Intent intent = new Intent(getApplicationContext(), HomePage.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cafeteria);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SharedPreferences sharedPreferences = this.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        // Stores false under isAnyGroupPageActive in the app's private preferences on each create;
        // apply() writes it asynchronously.
        sharedPreferences.edit().putBoolean("isAnyGroupPageActive", false).apply();
        groupTextView = (TextView)findViewById(R.id.classesTextView);
        groupImageView = (ImageView)findViewById(R.id.groupImageView);
        scheduleTextView = (TextView)findViewById(R.id.homeTextView);
        scheduleImageView = (ImageView)findViewById(R.id.scheduleImageView);
        cafeteriaTextView = (TextView)findViewById(R.id.profileTextView);
        cafeteriaImageView = (ImageView)findViewById(R.id.cafeteriaImageView);
        myLayout = (RelativeLayout)findViewById(R.id.myLayout);

        ActionBar actionBar = getSupportActionBar();

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();

        // Replaces the custom view set just above with a freshly inflated action_bar, centred at
        // full height; the findViewById calls below look up views inside it.
        actionBar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null),
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER));
        // Must be set before any tap on the menu icon, since menu() only toggles for "menu" or
        // "back" and any other value just logs.
        menuOrBack = "menu";
        actionBarMenu = (ImageView) (findViewById(R.id.actionBarMenu));
        actionBarTitle = (TextView) (findViewById(R.id.actionBarTitle));
        actionBarTitle.setText("Cafeteria");
        // Shifts the menu icon and the back arrow 12 pixels left.
        actionBarMenu.setTranslationX(-12);
        backButton = (ImageView)(findViewById(R.id.backButton));
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);
    }
}
