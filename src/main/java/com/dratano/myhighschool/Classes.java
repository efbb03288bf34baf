/*
 * Shows a fixed two-day class timetable under a custom action bar, with a navigation panel that
 * slides over the screen. The menu icon calls menu, which shows or hides the panel (myLayout) and
 * keeps its state in menuOrBack; while the panel is open the edit button is disabled. The panel
 * entries are android:onClick handlers that start other activities, and onRestart closes the panel
 * again on return. onCreate binds every view, stores the window and progress views in statics for
 * EnableScreen, then fills in day 1's classes and greys out day 2's. editClasses lets the user
 * pick a day, stores it in the static dayToEditClasses and starts EditClasses.
 */
package com.dratano.myhighschool;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Classes extends AppCompatActivity {

    /**
     * Bound once in onCreate; every handler below assumes onCreate has already run.
     */
    TextView classesTextView;
    ImageView classesImageView;
    TextView homeTextView;
    ImageView homeImageView;
    TextView profileTextView;
    ImageView profileImageView;
    TextView eventsTextView;
    ImageView eventsImageView;
    TextView myGroupsTextView;
    ImageView myGroupsImageView;
    TextView settingsTextView;
    ImageView settingsImageView;
    TextView logOutTextView;
    ImageView logOutImageView;
    TextView ourEventsTextView;
    ImageView ourEventsImageView;
    TextView ourGroupsTextView;
    ImageView ourGroupsImageView;
    TextView classOneTextView;
    TextView classTwoTextView;
    TextView classThreeTextView;
    TextView classFourTextView;
    TextView classOneTextViewDayTwo;
    TextView classTwoTextViewDayTwo;
    TextView classThreeTextViewDayTwo;
    TextView classFourTextViewDayTwo;
    TextView lunchTextView;
    TextView lunchTextViewDayTwo;
    TextView dayOneTextView;
    TextView dayTwoTextView;
    ImageView editClassesImageViewButtonClasses;
    View viewClassOneTextView;
    View viewClassThreeTextView;
    View viewClassOneTextViewDayTwo;
    View viewClassThreeTextViewDayTwo;
    ImageView actionBarMenu;
    TextView actionBarTitle;
    RelativeLayout myLayout;

    /**
     * Set to 1 or 2 by the editClasses dialog just before EditClasses starts. Being static, it
     * outlives this instance and is shared by all of them.
     */
    static int dayToEditClasses;
    /**
     * The handlers from here through settings ignore their View argument and exist only to match
     * the android:onClick signature. This activity stays on the back stack beneath the one
     * started.
     */
    public void HomePage(View view) {
        startActivity(new Intent(getApplicationContext(), HomePage.class));
    }

    public void ourGroups(View view) {
        startActivity(new Intent(getApplicationContext(), OurGroups.class));
    }

    public void myGroups(View view){
        startActivity(new Intent(getApplicationContext(), MyGroups.class));
    }

    public void myEvents(View view) {
        startActivity(new Intent(getApplicationContext(), MyEvents.class));
    }

    public void ourEvents(View view) {
        startActivity(new Intent(getApplicationContext(), OurEvents.class));
    }

    public void profile(View view) {
        startActivity(new Intent(getApplicationContext(), MyProfile.class));
    }

    /**
     * schedule and cafeteria start nothing and only show a long toast.
     */
    public void schedule(View view) {
        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();
    }

    public void cafeteria(View view) {
        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();
    }

    /**
     * Passes the extra "title" with the value "student" to MyApp.
     */
    public void settings(View view) {
        Intent i = new Intent(getApplicationContext(), MyApp.class);
        i.putExtra("title", "student");
        startActivity(i);
    }

    /**
     * Ignores its view and toggles the panel exactly as the menu icon does.
     */
    public void classes(View view) {
        menu(null);
    }

    /**
     * Disables each direct child of the menu panel so no other entry can be tapped while the toast
     * shows and MainActivity starts; onRestart enables them again. setEnabled does not descend
     * into nested groups, so only direct children are affected.
     */
    public void logout(View view) {
        for (int i = 0; i < myLayout.getChildCount(); i++) {
            View child = myLayout.getChildAt(i);
            child.setEnabled(false);

        }
        Toast.makeText(getApplicationContext(), "Goodbye! And just remember: you’re always welcome at Your High School :)", Toast.LENGTH_LONG).show();
        // Resets the static flag on MainActivity before launching it.
        MainActivity.startUp = false;
        Intent main = new Intent(getApplicationContext(), MainActivity.class);
        startActivityForResult(main, 0);
    }

    /**
     * "menu" means the panel is hidden and the next toggle opens it; "back" means it is shown.
     * onCreate sets "menu", and any other value, including null before onCreate, makes menu only
     * log.
     */
    String menuOrBack;
    public void menu(View view) {
        if(menuOrBack == "menu"){
            myLayout.setVisibility(View.VISIBLE);
            actionBarMenu.setImageResource(R.drawable.closemenu);
            menuOrBack = "back";
            // The edit button stays disabled while the panel covers the screen, so it cannot be
            // tapped beneath it.
            editClassesImageViewButtonClasses.setEnabled(false);
        }
        else if(menuOrBack == "back"){
            myLayout.setVisibility(View.INVISIBLE);
            actionBarMenu.setImageResource(R.drawable.menubutton);
            menuOrBack = "menu";
            editClassesImageViewButtonClasses.setEnabled(true);
        }
        else{
            Log.i("AppInfo", "mayjor error in homepage java this shouldn't be here");
        }
    }

    ImageView backButton;
    /**
     * Both the on-screen back icon and the system back key finish the activity, even while the
     * panel is open.
     */
    public void back(View view){
        finish();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Returning from any activity started here always leaves the panel closed, its entries (that
     * logout disabled) and the edit button enabled. Forcing "back" first makes menu(null) take the
     * closing branch whatever state the panel was in.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        for (int i = 0; i < myLayout.getChildCount(); i++) {
            myLayout.getChildAt(i).setEnabled(true);
        }
        menuOrBack = "back";
        menu(null);
    }

    /**
     * A button click dismisses the dialog on its own. Tapping "Day 2" sets dayToEditClasses to 2
     * and then starts EditClasses; Cancel leaves the field unchanged. The LinearLayout set as the
     * dialog's view stays empty.
     */
    public void editClasses(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        builder.setTitle("Select which day you would like to edit");
        builder.setView(ll);
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setPositiveButton("Day 1", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dayToEditClasses = 1;
                Intent i = new Intent(getApplicationContext(), EditClasses.class);
                startActivity(i);
            }
        });

        builder.setNegativeButton("Day 2", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dayToEditClasses = 2;
                Intent i = new Intent(getApplicationContext(), EditClasses.class);
                startActivity(i);
            }
        });
        builder.show();
    }

    /**
     * Each list is created empty in onCreate.
     */
    ArrayList<String> classesDayOneArrayList;
    ArrayList<String> classesDayTwoArrayList;
    ArrayList<String> newClassesArrayList;
    ArrayList<Integer> morningTime;
    ArrayList<Integer> gettingReadyForClasses;
    ArrayList<Integer> blockOneInSecs;
    ArrayList<Integer> breakOne;
    ArrayList<Integer> blockTwoInSecs;
    ArrayList<Integer> lunchTime;
    ArrayList<Integer> blockThreeInSecs;
    ArrayList<Integer> breakTwo;
    ArrayList<Integer> blockFourInSecs;
    ArrayList<Integer> hometime;
    ArrayList<Integer> evening;
    ArrayList<Integer> goodnightNight;
    ArrayList<Integer> goodnightMorning;
    /**
     * These statics hold the views and window of the most recently created Classes, so the static
     * EnableScreen can reach them without an instance. onDestroy clears them.
     */
    static ProgressBar progressBarClasses;
    static View progressBarViewClasses;
    static Window classesWindow;
    static boolean nullClasses;
    boolean nullClassesDayOne;
    boolean nullClassesDayTwo;
    boolean shortDay = false;
    int timeInSeconds;
    int hour;
    int minuite;
    int second;
    int sHour;
    int sMinuite;
    boolean querySuccess;
    List<Object> parseValue;
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // Writes false to isAnyGroupPageActive in the app's private preference file each time this
        // screen is created. apply saves in the background.
        SharedPreferences preferences = getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("isAnyGroupPageActive", false).apply();

        {
            // Stored so that the static EnableScreen can clear FLAG_NOT_TOUCHABLE on this window.
            classesWindow = getWindow();
            // Must be set before any call to menu; otherwise menu only logs.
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
            classOneTextView = (TextView) findViewById(R.id.classOneTextView);
            classTwoTextView = (TextView) findViewById(R.id.classTwoTextView);
            classThreeTextView = (TextView) findViewById(R.id.classThreeTextView);
            classFourTextView = (TextView) findViewById(R.id.classFourTextView);
            classOneTextViewDayTwo = (TextView) findViewById(R.id.classOneTextViewDayTwo);
            classTwoTextViewDayTwo = (TextView) findViewById(R.id.classTwoTextViewDayTwo);
            classThreeTextViewDayTwo = (TextView) findViewById(R.id.classThreeTextViewDayTwo);
            classFourTextViewDayTwo = (TextView) findViewById(R.id.classFourTextViewDayTwo);
            lunchTextView = (TextView) findViewById(R.id.lunchTextView);
            lunchTextViewDayTwo = (TextView) findViewById(R.id.lunchTextViewDayTwo);
            dayOneTextView = (TextView) findViewById(R.id.dayOneTextView);
            dayTwoTextView = (TextView) findViewById(R.id.dayTwoTextView);
            editClassesImageViewButtonClasses = (ImageView) findViewById(R.id.editClassesImageViewButtonClasses);
            viewClassOneTextView = findViewById(R.id.viewClassOneTextView);
            viewClassThreeTextView = findViewById(R.id.viewClassThreeTextView);
            viewClassOneTextViewDayTwo = findViewById(R.id.viewClassOneTextViewDayTwo);
            viewClassThreeTextViewDayTwo = findViewById(R.id.viewClassThreeTextViewDayTwo);
            progressBarClasses = (ProgressBar) findViewById(R.id.progressBarClasses);
            progressBarViewClasses = findViewById(R.id.progressBarViewClasses);

            // The second setCustomView call, with an inflated view and centred WRAP_CONTENT
            // parameters, replaces the view set just above. The findViewById calls that follow
            // must come after it, because the menu, title and back views live in that custom view.
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.action_bar);
            getSupportActionBar().show();

            actionBar.setCustomView(this.getLayoutInflater().inflate(R.layout.action_bar, null), new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
            actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
            actionBarTitle.setText("My Classes");
            // Shifts the icon 12 pixels to the left; the back button below gets the same offset.
            actionBarMenu.setTranslationX(-12);

            backButton = (ImageView) findViewById(R.id.backButton);
            backButton.setVisibility(View.VISIBLE);
            backButton.setTranslationX(-12);

            classesDayOneArrayList = new ArrayList<String>();
            classesDayTwoArrayList = new ArrayList<String>();
            newClassesArrayList = new ArrayList<String>();

            morningTime = new ArrayList<Integer>();
            gettingReadyForClasses = new ArrayList<Integer>();

            blockOneInSecs = new ArrayList<Integer>();
            breakOne = new ArrayList<Integer>();

            blockTwoInSecs = new ArrayList<Integer>();

            lunchTime = new ArrayList<Integer>();

            blockThreeInSecs = new ArrayList<Integer>();

            breakTwo = new ArrayList<Integer>();

            blockFourInSecs = new ArrayList<Integer>();

            hometime = new ArrayList<Integer>();
            evening = new ArrayList<Integer>();
            goodnightNight = new ArrayList<Integer>();
            goodnightMorning = new ArrayList<Integer>();

            // Runs last in the setup block, after the views are bound and the lists exist.
            OnCreateMethods();
        }

        // With the edit button gone, editClasses cannot be reached from it on this screen.
        editClassesImageViewButtonClasses.setVisibility(View.GONE);
        findViewById(R.id.textView815626).setVisibility(View.GONE);

        // Makes every timetable view visible, then fills them with fixed text. Day 2's texts,
        // separator bars and lunch background are then set to grey, so day 1 reads as the current
        // day.
        classOneTextView.setVisibility(View.VISIBLE);
        classTwoTextView.setVisibility(View.VISIBLE);
        classThreeTextView.setVisibility(View.VISIBLE);
        classFourTextView.setVisibility(View.VISIBLE);
        classOneTextViewDayTwo.setVisibility(View.VISIBLE);
        classTwoTextViewDayTwo.setVisibility(View.VISIBLE);
        classThreeTextViewDayTwo.setVisibility(View.VISIBLE);
        classFourTextViewDayTwo.setVisibility(View.VISIBLE);
        lunchTextView.setVisibility(View.VISIBLE);
        lunchTextViewDayTwo.setVisibility(View.VISIBLE);
        dayOneTextView.setVisibility(View.VISIBLE);
        dayTwoTextView.setVisibility(View.VISIBLE);
        viewClassOneTextView.setVisibility(View.VISIBLE);
        viewClassThreeTextView.setVisibility(View.VISIBLE);
        viewClassOneTextViewDayTwo.setVisibility(View.VISIBLE);
        viewClassThreeTextViewDayTwo.setVisibility(View.VISIBLE);

        //Day 1
        dayOneTextView.setText("DAY 1");
        //Day 2
        dayTwoTextView.setText("Day 2");
        //Class One
        classOneTextView.setText("Biology 30");
        //Class Two
        classTwoTextView.setText("Robotics");
        //Class Three
        classThreeTextView.setText("Chem 30");
        //Class Four
        classFourTextView.setText("Spare");

        //Class 1
        classOneTextViewDayTwo.setText("Biology 30");
        //Class 2
        classTwoTextViewDayTwo.setText("Robotics");
        //Class 3
        classThreeTextViewDayTwo.setText("Chem 30");
        //Class 4
        classFourTextViewDayTwo.setText("Sports Medicine");
        //Day 2
        dayTwoTextView.setTextColor(Color.GRAY);
        //Class 1
        classOneTextViewDayTwo.setTextColor(Color.GRAY);
        //Class 2
        classTwoTextViewDayTwo.setTextColor(Color.GRAY);
        //Class 3
        classThreeTextViewDayTwo.setTextColor(Color.GRAY);
        //Class 4
        classFourTextViewDayTwo.setTextColor(Color.GRAY);
        //Bar Between 1 & 2
        viewClassOneTextViewDayTwo.setBackgroundColor(Color.GRAY);
        //Lunch text
        lunchTextViewDayTwo.setBackgroundColor(Color.GRAY);
        //Bar Between 2 & 3
        viewClassThreeTextViewDayTwo.setBackgroundColor(Color.GRAY);
    }

    public void OnCreateMethods(){
    }

    /**
     * Makes the window touchable again and hides the progress overlay. It acts on whichever
     * Classes was created last, and throws a NullPointerException if none was created or that one
     * is destroyed. It must run on the UI thread because it changes views.
     */
    public static void EnableScreen(){
        classesWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarClasses.setVisibility(View.GONE);
        progressBarViewClasses.setVisibility(View.GONE);
    }

    public static void DisableScreen(){
    }

    /**
     * super runs first; the statics are then cleared so the class no longer holds this window or
     * its views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        classesWindow = null;
        progressBarClasses = null;
        progressBarViewClasses = null;
    }

}
