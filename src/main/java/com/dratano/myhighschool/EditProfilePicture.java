/*
 * Shows a fixed set of group pictures as a list and, on a tap, records the chosen drawable name in
 * static fields before closing. onCreate fills two parallel lists, the drawable names and their
 * resource ids, and hands both to EditProfilePictureCustomAdapter. The tap handler stores the name
 * in editGroupProfilePicture and sets groupPictureChange, so another screen can read the choice
 * after this one finishes.
 */
package com.dratano.myhighschool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class EditProfilePicture extends AppCompatActivity {

    ListView pictureListView;
    ArrayAdapter arrayAdapter;
    ArrayList<String> imageName, groupImageSelections;
    /**
     * Set to true on a pick; this screen never sets it back to false.
     */
    static boolean groupPictureChange;
    ArrayList<Integer> images;
    /**
     * Name of the last chosen drawable, with spaces removed.
     */
    static String editGroupProfilePicture;
    ImageView backButton, actionBarMenu;
    TextView actionBarTitle;
    String menuOrBack;
    TextView  homeTextView, profileTextView, myGroupsTextView, ourGroupsTextView, eventsTextView, ourEventsTextView, classesTextView, settingsTextView, logOutTextView;
    ImageView  homeImageView, profileImageView, myGroupsImageView, ourGroupsImageView, eventsImageView, ourEventsImageView, classesImageView, settingsImageView, logOutImageView;
    RelativeLayout myLayout;
    String objectId;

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

        setContentView(R.layout.activity_edit_profile_picture);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        SharedPreferences sharedPreferences = this.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);

        // Clearing this flag on every open marks that no group page is showing while this screen
        // is.
        sharedPreferences.edit().putBoolean("isAnyGroupPageActive", false).apply();


        ActionBar actionBar = getSupportActionBar();

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();

        // custom action bar
        LayoutInflater inflater = getLayoutInflater();
        View customView = inflater.inflate(R.layout.action_bar, null);

        actionBar.setCustomView(customView, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        ));

        // show back button, hide menu button
        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        // The menu icon is hidden, so its translation has no visible effect; the back button is
        // shown with no offset.
        actionBarTitle.setText("Edit Group");
        actionBarMenu.setTranslationX(-12);
        actionBarMenu.setVisibility(View.INVISIBLE);

        images = new ArrayList<Integer>();
        imageName = new ArrayList<String>();

        pictureListView = (ListView) findViewById(R.id.pictureListView);
        // Built before the lists are filled; the adapter holds these same two list objects, so the
        // entries added below are the ones it shows.
        arrayAdapter = new EditProfilePictureCustomAdapter(this, imageName, images);

        pictureListView.setAdapter(arrayAdapter);

        // Both lists are new and empty here, so the clears leave them unchanged.
        images.clear();
        imageName.clear();

        // Each entry must match a drawable resource name exactly, since getIdentifier looks it up
        // by name.
        groupImageSelections = new ArrayList<String>(Arrays.asList(
                "band",
                "baseball",
                "basketball",
                "basketballgirls",
                "caf",
                "choir",
                "computer",
                "debate",
                "eco",
                "english_general_light",
                "english_general_dark",
                "football",
                "math_general_light",
                "math_general_dark",
                "mechanics",
                "music",
                "robo",
                "sci_bio_general_light",
                "sci_bio_general_dark",
                "sci_chem_general_light",
                "sci_chem_general_dark",
                "sci_physics_general_light",
                "sci_physics_general_dark",
                "soccer",
                "soccergirls",
                "social_general_light",
                "social_general_dark",
                "sc",
                "tv",
                "volleyball",
                "volleyballgirls"));

        imageName.addAll(groupImageSelections);

        // Index i of images holds the resource id for imageName at i, keeping the lists parallel
        // for the adapter. getIdentifier returns 0 when no drawable has that name.
        for (int i = 0; i < imageName.size(); i++) {

            images.add(getResources().getIdentifier(imageName.get(i), "drawable", getPackageName()));

        }

        pictureListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition returns the name string from imageName; spaces are removed, so
                // "band" stays "band".
                String value = String.valueOf(parent.getItemAtPosition(position)).replace(" ", "");

                Log.i("AppInfo", "string for image name is " + value);

                editGroupProfilePicture = value;

                groupPictureChange = true;

                // Closing here makes the caller's screen resume, where the two static fields can
                // be read.
                finish();

            }
        });

    }

}
