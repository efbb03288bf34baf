/*
 * Shows a swipeable tutorial whose pages ViewPagerAdapter chooses from the "title" extra. When
 * launched with "fromGenesis" true, leaving by the toolbar button or the back key first starts a
 * fresh HomePage task; otherwise leaving just finishes and returns to the previous screen. Opening
 * it also clears the isAnyGroupPageActive preference that ParseReceiver checks.
 */
package com.dratano.myhighschool;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Tutorial extends AppCompatActivity {

    ViewPager viewPager;
    /**
     * True only when the launch intent carries fromGenesis true. It is set at the end of onCreate
     * and read on exit.
     */
    boolean fromGenesis;
    /**
     * Built once in onCreate and reused by both exit paths.
     */
    Intent homeIntent;
    TextView actionBarTitle;
    ImageView backButton;
    ImageView actionBarMenu;

    /**
     * Follows the same exit rule as onBackPressed, so the toolbar button and the system back key
     * behave alike.
     */
    public void back(View view){

        if(fromGenesis){
            startActivity(homeIntent);
            finish();
        } else{
            finish();
        }
    }

    /**
     * Replaces the default back handling entirely and does not call super.
     */
    public void onBackPressed(){

        if(fromGenesis){
            startActivity(homeIntent);
            finish();
        } else{
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        // Action bar setup.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SharedPreferences sharedPreferences = getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isAnyGroupPageActive", false).apply();

        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.action_bar, null);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        actionBarTitle.setText("Tutorial");

        actionBarMenu.setTranslationX(-12.0f); // Hides enter button.
        actionBarMenu.setVisibility(View.INVISIBLE);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12.0f);

        homeIntent = new Intent(getApplicationContext(), HomePage.class);
        // NEW_TASK with CLEAR_TASK drops the tutorial and everything below it when home starts;
        // NO_ANIMATION skips the transition.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.schoolColor)); // Sets status bar color.

        viewPager = (ViewPager) findViewById(R.id.ViewPagerTutorial);
        // The "title" extra decides which page set the adapter builds, so it must be a value the
        // adapter recognises.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, getIntent().getStringExtra("title"));
        viewPager.setAdapter(viewPagerAdapter);

        if (getIntent().getBooleanExtra("fromGenesis" , false)){
            fromGenesis = true;
        }
    }
}
