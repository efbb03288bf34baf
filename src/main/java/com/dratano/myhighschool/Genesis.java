/*
 * Plays a one-time welcome sequence for the current ParseUser and then opens Tutorial. onCreate
 * greets the user by first name, chooses Tutorial's title extra from the user's title, and chains
 * two delayed main-thread tasks that fade in the two texts. The last task saves genesis = false to
 * the user. In the save callback an invalid session ends in a logout dialog. Any other result
 * starts a SchoolGroups query whose results are saved as publicMutes, and starts Tutorial as a
 * fresh task. The back key is ignored throughout.
 */
package com.dratano.myhighschool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

public class Genesis extends AppCompatActivity {

    TextView welcomeTextViewGenesis, schoolTextViewGenesis;
    /**
     * Intent to Tutorial, built in onCreate so that the delayed save callback only adds flags and
     * launches it.
     */
    Intent i;

    @Override
    public void onBackPressed() {
        // Back is swallowed, so the sequence cannot be interrupted before Tutorial starts.
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genesis);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        // Resets the same shared flag that Feedback also writes on creation.
        SharedPreferences preferences = this.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("isAnyGroupPageActive", false).apply();

        welcomeTextViewGenesis = (TextView) findViewById(R.id.welcomeTextViewGenesis);
        schoolTextViewGenesis = (TextView) findViewById(R.id.schoolTextViewGenesis);

        welcomeTextViewGenesis.setText("Welcome, " + ParseUser.getCurrentUser().getString("firstName") + ",");

        i = new Intent(getApplicationContext(), Tutorial.class);
        // Any title other than "teacher" is passed to Tutorial as "student".
        if (ParseUser.getCurrentUser().getString("title").equals("teacher")) {

            i.putExtra("title", "teacher");
        } else {

            i.putExtra("title", "student");
        }


        // Timing: the welcome text fades in over 3000 ms. The school text starts at 3500 ms and
        // also takes 3000 ms. 5500 ms after that, 9000 ms after creation, "genesis" is saved, and
        // Tutorial opens once the save is answered.
        welcomeTextViewGenesis.animate().alpha(1.0f).setDuration(3000);
        // The Handler is created on the main thread in onCreate, so both delayed runnables run on
        // the UI thread and may animate views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                schoolTextViewGenesis.animate().alpha(1.0f).setDuration(3000);
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                                         @Override
                                         public void run() {


                                             ParseUser.getCurrentUser().put("genesis", false);
                                             // The save runs in the background; the steps below
                                             // wait for its answer.
                                             ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                                                 @Override
                                                 public void done(ParseException e) {
                                                     if (e != null) {

                                                         // Only an invalid session token stops the flow. Any
                                                         // other save error is printed and the steps below
                                                         // still run, so Tutorial opens even if genesis was
                                                         // not stored.
                                                         if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                                                             // The dialog can only be closed with OK. OK logs out
                                                             // and starts MainActivity with the task cleared, so
                                                             // no earlier screen remains beneath it.
                                                             AlertDialog.Builder builder = new AlertDialog.Builder(Genesis.this);
                                                             final LinearLayout linearLayout = new LinearLayout(Genesis.this);
                                                             linearLayout.setOrientation(LinearLayout.VERTICAL);
                                                             builder.setTitle("This session has expired / been terminated.");
                                                             builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                 @Override
                                                                 public void onClick(DialogInterface dialogInterface, int i) {
                                                                     ParseUser.logOut();
                                                                     Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                                     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                     startActivity(intent);
                                                                     dialogInterface.cancel();

                                                                 }
                                                             });
                                                             builder.setCancelable(false);
                                                             builder.show();
                                                             // The session is dead, so Tutorial is not opened.
                                                             return;
                                                         } else {

                                                             e.printStackTrace();
                                                         }
                                                     }

                                                     // Builds the default mute list: one "<groupName>
                                                     // Public" entry per school group in ascending name
                                                     // order, plus "Teachers/Admins". With groups Band
                                                     // and Chess it becomes [Band Public, Chess Public,
                                                     // Teachers/Admins]; with no groups it holds only
                                                     // Teachers/Admins.
                                                     ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("SchoolGroups");
                                                     query.orderByAscending("groupName");
                                                     query.findInBackground(new FindCallback<ParseObject>() {
                                                         @Override
                                                         public void done(List<ParseObject> objectList, ParseException e) {

                                                             if (e==null) {

                                                                 ArrayList<String> tempArrayList = new ArrayList<>();
                                                                 for (ParseObject object : objectList) {

                                                                     tempArrayList.add(object.getString("groupName") + " Public");
                                                                 }

                                                                 tempArrayList.add("Teachers/Admins");
                                                                 // Replaces any existing publicMutes value; a failed
                                                                 // save is only printed.
                                                                 ParseUser.getCurrentUser().put("publicMutes", tempArrayList);
                                                                 ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                                                                     @Override
                                                                     public void done(ParseException e1) {
                                                                         if (e1 != null) {
                                                                             e1.printStackTrace();
                                                                         }
                                                                     }
                                                                 });

                                                             } else {

                                                                 // If the query fails, publicMutes is left unchanged
                                                                 // and the error is only printed.
                                                                 e.printStackTrace();
                                                             }
                                                         }
                                                     });

                                                     // Tutorial starts right after the query is issued,
                                                     // without waiting for it, and the query and its save
                                                     // finish in the background. The cleared task means
                                                     // back from Tutorial cannot return here.
                                                     i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                     i.putExtra("fromGenesis", true);
                                                     startActivity(i);

                                                 }
                                             });
                                         }
                                     }
                        , 5500);
            }
        }, 3500);
    }
}
