/*
 * A screen for choosing a profile picture from a fixed set of named drawables. onCreate shows one
 * default drawable as the current picture. It then fills two parallel lists, drawable names and
 * their resource ids, for a custom list adapter, and a row tap shows the chosen drawable as the
 * new picture. The progress views and the window are kept in static fields that onCreate sets and
 * onDestroy clears, so the static EnableScreen works only while an instance is alive.
 */
package com.dratano.myhighschool;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class ChangeProfilePicture extends AppCompatActivity {

    ImageView actionBarMenu;
    TextView actionBarTitle;
    ImageView backButton;
    /**
     * Holds the text of the last tapped row with its spaces removed. It is written only by the
     * item click listener.
     */
    String imageNameString;

    ImageView oldProfilePictureImageViewChangeProfilePicture;
    ImageView newProfilePictureImageViewChangeProfilePicture;
    ListView pictureListViewChangeProfilePicture;
    ArrayAdapter arrayAdapter;

    /**
     * images and imageName are parallel: images.get(i) is the resource id found for
     * imageName.get(i).
     */
    ArrayList<Integer> images;
    ArrayList<String> imageName;
    ArrayList<String> profPics;
    ArrayList<String> groupNamesChangeProfilePicture;
    ArrayList<String> groupNamesChangeProfilePictureTranslated;

    boolean userIsAdmin;

    /**
     * Comes from getIdentifier, which returns 0 when no drawable has the given name.
     */
    int resID;

    /**
     * These are static so the static EnableScreen can reach them. onCreate reassigns them for each
     * new instance, and onDestroy clears them.
     */
    static ProgressBar progressBarChangeProfPic;
    static View progressBarViewChangeProfPic;
    static Window changeProfPicWindow;

    public void back (View view) {
        finish();
    }

    public void onBackPressed() {//overrides default behavior
        finish();
    }

    public void CancelChanges(View view) {finish();}

    /**
     * Reads only the static fields, so it must be called between onCreate and onDestroy of the
     * current instance.
     */
    public static void EnableScreen(){
        changeProfPicWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarChangeProfPic.setVisibility(View.GONE);
        progressBarViewChangeProfPic.setVisibility(View.GONE);
    }

    public static void DisableScreen(){
    }

    /**
     * Clearing the statics stops them from holding the destroyed instance's window and views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        changeProfPicWindow = null;
        progressBarChangeProfPic = null;
        progressBarViewChangeProfPic = null;
    }

    public void SaveChanges(View view) {//method that fires when save changes button is pressed
    }//end of method

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_profile_picture);
        Toolbar mytoolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mytoolbar);

        SharedPreferences prefs = getSharedPreferences("com.dratano.myhighschool", MODE_PRIVATE);
        prefs.edit().putBoolean("isAnyGroupPageActive", false).apply();

        // Stored in the static field that EnableScreen reads.
        changeProfPicWindow = getWindow();

        oldProfilePictureImageViewChangeProfilePicture = (ImageView)findViewById(R.id.oldProfilePictureImageViewChangeProfilePicture);
        newProfilePictureImageViewChangeProfilePicture = (ImageView)findViewById(R.id.newProfilePictureImageViewChangeProfilePicture);
        progressBarChangeProfPic = (ProgressBar)findViewById(R.id.progressBarChangeProfPic);
        progressBarViewChangeProfPic = findViewById(R.id.progressBarViewChangeProfPic);
        pictureListViewChangeProfilePicture = (ListView)findViewById(R.id.pictureListViewChangeProfilePicture);
        images = new ArrayList<>();
        imageName = new ArrayList<>();
        groupNamesChangeProfilePicture = new ArrayList<>();//initialize list of strings
        groupNamesChangeProfilePictureTranslated = new ArrayList<>();//initialize list of strings

        //the next couple of lines modify the action bar
        android.support.v7.app.ActionBar actionbar = getSupportActionBar();
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar); // load your layout
        getSupportActionBar().show();
        actionbar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null), new android.support.v7.app.ActionBar.LayoutParams(
                android.support.v7.app.ActionBar.LayoutParams.WRAP_CONTENT,
                android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));


        //actionbar stuff
        actionBarMenu = (ImageView)findViewById(R.id.actionBarMenu);
        actionBarMenu.setVisibility(View.INVISIBLE);
        actionBarTitle = (TextView)findViewById(R.id.actionBarTitle);
        actionBarTitle.setText("My Profile");
        actionBarMenu.setTranslationX(-12);

        backButton = (ImageView)findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);

        // The drawable is looked up by name at run time, and the id found is logged.
        resID = getResources().getIdentifier("neutral_purple_default", "drawable", getPackageName());
        Log.i("AppInfo", "redID is " + resID);
        oldProfilePictureImageViewChangeProfilePicture.setImageResource(resID);

        //list view stuff
        arrayAdapter = new EditProfilePictureCustomAdapter(this, imageName, images);
        pictureListViewChangeProfilePicture.setAdapter(arrayAdapter);
        images.clear();
        imageName.clear();

        // There are 72 names: 3 prefixes times 6 colors times 4 themes. They are ordered by
        // prefix, then color, then theme, so index 5 is "neutral_green_music".
        profPics = new ArrayList<String>(Arrays.asList("neutral_blue_default", "neutral_blue_music",
                "neutral_blue_science", "neutral_blue_soccer", "neutral_green_default",
                "neutral_green_music", "neutral_green_science", "neutral_green_soccer",
                "neutral_red_default", "neutral_red_music", "neutral_red_science",
                "neutral_red_soccer", "neutral_pink_default", "neutral_pink_music",
                "neutral_pink_science", "neutral_pink_soccer", "neutral_purple_default",
                "neutral_purple_music", "neutral_purple_science", "neutral_purple_soccer",
                "neutral_yellow_default", "neutral_yellow_music", "neutral_yellow_science",
                "neutral_yellow_soccer", "female_blue_default", "female_blue_music",
                "female_blue_science", "female_blue_soccer", "female_green_default",
                "female_green_music", "female_green_science", "female_green_soccer",
                "female_red_default", "female_red_music", "female_red_science",
                "female_red_soccer", "female_pink_default", "female_pink_music",
                "female_pink_science", "female_pink_soccer", "female_purple_default",
                "female_purple_music", "female_purple_science", "female_purple_soccer",
                "female_yellow_default", "female_yellow_music", "female_yellow_science",
                "female_yellow_soccer", "male_blue_default", "male_blue_music",
                "male_blue_science", "male_blue_soccer", "male_green_default", "male_green_music",
                "male_green_science", "male_green_soccer", "male_red_default", "male_red_music",
                "male_red_science", "male_red_soccer", "male_pink_default", "male_pink_music",
                "male_pink_science", "male_pink_soccer", "male_purple_default",
                "male_purple_music", "male_purple_science", "male_purple_soccer",
                "male_yellow_default", "male_yellow_music", "male_yellow_science",
                "male_yellow_soccer"));
        // Copies every name into imageName in the same order, so list positions match profPics.
        for(int i = 0; i < profPics.size(); ++i){
            imageName.add(profPics.get(i));
        }

        // Each name becomes a resource id. A name with no matching drawable adds 0, which keeps
        // the two lists the same length.
        for (int i = 0; i < imageName.size(); ++i){
            images.add(getResources().getIdentifier(imageName.get(i), "drawable", getPackageName()));
        }

        pictureListViewChangeProfilePicture.setOnItemClickListener(new AdapterView.OnItemClickListener(){//beginning of item click listener

            // getItemAtPosition asks the adapter for the row's item, and String.valueOf turns it
            // into text. Spaces are removed before the drawable lookup: "neutral_red_soccer" stays
            // unchanged, while " male_pink_music " becomes "male_pink_music". The resulting id is
            // shown in the new-picture view.
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id){
                imageNameString = String.valueOf(parent.getItemAtPosition(position));
                imageNameString = imageNameString.replace(" ", "");
                newProfilePictureImageViewChangeProfilePicture.setImageResource(getResources().getIdentifier(imageNameString, "drawable", getPackageName()));
            }//end of onItemClick method
        });
    }//end of override

}//end of class
