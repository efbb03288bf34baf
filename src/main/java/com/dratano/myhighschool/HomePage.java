/*
 * Runs the home screen of the school app: a dashboard of day, block and class, a slide-in menu
 * that opens other screens, and a public news feed shown through HomePageCustomAdapter with
 * posting, reporting and flag-removal flows. Most feed state lives in static fields, so the static
 * helpers and their Parse callbacks can reach the current context, window, list view and the
 * parallel feed lists. onCreate wires the views and static handles and creates the lists. It then
 * calls OnCreateMethods, which works out the clock time and calls PublicNewsFeedQuery to refill
 * the lists before the adapter is built. Network work goes through background Parse queries, saves
 * and cloud functions. DisableScreen blocks touches and shows a spinner until a callback or
 * PublicNewsFeedQuery calls EnableScreen.
 */
package com.dratano.myhighschool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.util.Attributes;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Activity whose instance fields hold views and schedule data, while static fields carry the feed
 * lists and the handles that static helpers use. The static fields point at whichever instance
 * last ran onCreate or refreshStaticVariables.
 */
public class HomePage extends AppCompatActivity {

    ImageView actionBarMenu;
    TextView actionBarTitle;
    TextView nextBlockTextViewHomePage;
    /**
     * Spinner overlay that DisableScreen shows and EnableScreen hides; it is static so the static
     * Parse callbacks can toggle it.
     */
    static View progressBarViewHomePage;
    static ProgressBar progressBarHomePage;

    ImageView backButton;
    Random random;

    /**
     * Static alias of swipeContainerHomePage, set in onCreate, so the static FilterReportedPosts
     * can turn pull-to-refresh off while only reported posts are shown.
     */
    static SwipeRefreshLayout swipeContainer;
    SwipeRefreshLayout swipeContainerHomePage;
    /**
     * Gates the session-expired dialog in SetReportedToTrue and SetReportToFalse. An invalid
     * session token only brings up the log-out dialog when this is true; otherwise the generic
     * error toast is shown. onCreate sets it false.
     */
    static boolean pullToRefresh;
    /**
     * True while the feed shows only flagged posts. PublicNewsFeedQuery reads it to filter the
     * lists, and FilterReportedPosts toggles it.
     */
    static boolean queryReportedPosts;
    static int publicNewsFeedLimiter = 20;
    static String lastNameStatic;
    static String profilePictureStatic;
    static String dateIntentHomePage;
    static String posterUsernameIntentHomePage;
    static String headlineIntentHomePage;
    static String groupOrAdminNamesIntentHomePage;
    static String contentIntentHomePage;
    static int groupOrAdminProfilePictureIntentHomePage;

    static String firstNameStatic;
    ArrayList<String> dayOneList;
    ArrayList<String> dayTwoList;
    List<Object> dayOneListParseValue;
    List<Object> dayTwoListParseValue;
    List<Object> parseValue;
    List<Object> parseValueDayOne;
    List<Object> parseValueDayTwo;
    int hour;
    int minuite;
    int second;
    boolean shortDay;
    boolean querySuccess;
    int sHour;
    int sMinuite;
    int timeInSeconds;
    static boolean noClasses;

    int phoneMonth;
    String phoneYear;
    String tempMonth;
    String phoneDate;
    String compareDate;
    /**
     * Row passed to setSelection each time the adapter is rebuilt, so a rebuild keeps the list at
     * this row.
     */
    static int listViewScrollPosition;

    static String objectIdPublicPostIntent;
    /**
     * Context and resources of the current instance, used by the static dialogs, toasts and
     * drawable lookups. They must be set before any static helper runs.
     */
    static Context homePageContext;
    static Resources homePageResources;
    static int postsAmount = 20;
    /**
     * Entries checked by CheckProfanity. The list starts empty, and then every text passes.
     */
    static List<Object> profanityParseValue = new ArrayList<Object>();
    static boolean noPublicPosts;
    /**
     * Set by CheckProfanity to the entry that matched, so the caller can name it in its toast. It
     * keeps its old value when nothing matches.
     */
    static String badWord;
    static String homePageCustomAdapterClass;
    static int currentDay;

    /**
     * Mirrors whether the side menu is open; menu, closeMenuFunctions and onRestart set it
     * alongside menuOrBack.
     */
    static boolean menuIsOpenHomePage;
    /**
     * Holds "menu" while the menu is shut and "back" while it is open. menu compares it with ==,
     * which compares references, so it is only ever assigned string literals, which Java interns.
     */
    String menuOrBack;

    /**
     * Parallel feed lists, together with the flag lists below: index i of each list describes the
     * same post, and the adapter receives seven of them. Any add or remove must touch all ten
     * lists at the same index, as PublicNewsFeedQuery does.
     */
    static ArrayList<Integer> groupOrAdminProfilePicture;
    static ArrayList<String> content;
    static ArrayList<String> headline;
    static ArrayList<String> groupOrAdminNames;
    static ArrayList<String> groupsAdmin;
    static ArrayList<String> date;
    static ArrayList<String> posterUsernames;
    static ArrayList<String> objectIdsPublicPosts;

    /**
     * Per-post flags kept aligned with the lists above; ReportPost reads isReported to refuse a
     * second report of the same row.
     */
    static ArrayList<Boolean> isReported;
    static ArrayList<Boolean> reportReviewed;
    static ArrayList<Boolean> isEdited;

    ArrayList<String> classesArrayList;
    ArrayList<String> newClassesArrayList;

    /**
     * Window whose FLAG_NOT_TOUCHABLE flag DisableScreen sets and EnableScreen clears.
     */
    static Window homePageWindow;

    /**
     * timeFunction reads each range list as index 0 = start and index 1 = end, both in seconds
     * since midnight and both inclusive.
     */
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
    ArrayList<String> noSchoolComments;

    static ListView newsFeedListView;
    /**
     * Rebuilt by menu and closeMenuFunctions over the same static lists. It is null until onCreate
     * creates it after the first feed load.
     */
    private static HomePageCustomAdapter mAdapterHomePage;

    RelativeLayout myLayout;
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
    TextView ourEventsTextView;
    ImageView ourEventsImageView;
    TextView ourGroupsTextView;
    ImageView ourGroupsImageView;
    TextView settingsTextView;
    ImageView settingsImageView;
    TextView logOutTextView;
    ImageView logOutImageView;
    TextView titleTextView;

    View anchor;

    Button addClassesButtonHomePage;
    Button publicNewsFeedPostButton;

    TextView currentDayTextView;
    TextView currentBlockTextView;
    TextView currentClassTextView;
    TextView newsFeedTextView;

    /**
     * Switches between the full feed and reported-only mode through FilterReportedPosts; it is
     * disabled while the menu is open.
     */
    static ImageView reportButtonHomePage;

    /**
     * Blocks all touches on the window and shows the spinner. The caller must make sure some later
     * path calls EnableScreen, or the screen stays frozen. homePageWindow and both progress views
     * must already be set.
     */
    public static void DisableScreen() {

        homePageWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarHomePage.setVisibility(View.VISIBLE);
        progressBarViewHomePage.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes DisableScreen. Calling it when nothing is disabled only re-hides views that are
     * already hidden.
     */
    public static void EnableScreen() {

        homePageWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarHomePage.setVisibility(View.GONE);
        progressBarViewHomePage.setVisibility(View.GONE);
    }

    /**
     * Tells the user that edits wait for review, then asks the notifyAdminsOfReport cloud function
     * to alert admins about the row at position, with type "PublicNewsFeed" and a null
     * reportReason. Nothing is saved here, and position must be a valid index into posterUsernames
     * and groupOrAdminNames.
     */
    public static void EditPost(final int position) {

        AlertDialog.Builder builder2 = new AlertDialog.Builder(homePageContext);
        builder2.setTitle("Changes will not take effect until reviewed by administration.");
        builder2.setPositiveButton("OK", null);
        // The dialog is not cancelable, so only OK closes it. The cloud call below starts at once
        // and does not wait for the tap.
        builder2.setCancelable(false);
        builder2.show();

        String postType = "PublicNewsFeed";

        String reportReason = null;
        Map<String,String> params = new HashMap<String, String>();
        params.put("reportReason",reportReason);
        params.put("poster", posterUsernames.get(position));
        params.put("group", groupOrAdminNames.get(position));
        params.put("type",postType);
        // Runs in the background, and the callback only logs, so the user sees nothing whether the
        // call succeeds or fails.
        ParseCloud.callFunctionInBackground("notifyAdminsOfReport", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object object, ParseException e) {
                if (e == null) {
                    Log.e("cloud code example", "response: " + object);
                } else {
                    Log.e("cloud code", "error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Calls the notifyUserPostDeletionByAdmin cloud function with the post id and type. This
     * method removes nothing from the local lists, does not reload the feed and only logs the
     * reply.
     */
    public static void DeletePublicPostHomePage(String objectId) {

        Map<String,String> params = new HashMap<>();
        params.put("objectId",objectId);
        params.put("type","PublicNewsFeed");
        ParseCloud.callFunctionInBackground("notifyUserPostDeletionByAdmin", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object object, ParseException e) {
                if (e == null) {
                    Log.e("cloud code example", "response: " + object);
                }
                else {
                    Log.e("cloud code", "error: " + e.getMessage());
                }
            }
        });

    }

    /**
     * A row that is already flagged only gets a toast. Otherwise a dialog asks for a reason, and a
     * non-blank reason marks the post reported on the server and notifies admins.
     */
    public static void ReportPost(final int position) {

        // position must index isReported, or get throws IndexOutOfBoundsException.
        if(isReported.get(position)) {
            Toast.makeText(homePageContext ,"Post has already been flagged. Your concerns have been forwarded to the community administrators.", Toast.LENGTH_LONG).show();
        }

        else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(homePageContext);
            LinearLayout layout2 = new LinearLayout(homePageContext);
            layout2.setOrientation(LinearLayout.VERTICAL);
            final EditText reportedPostText = new EditText(homePageContext);
            reportedPostText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            reportedPostText.setHint("Reason for reporting post?");
            layout2.addView(reportedPostText);
            builder.setTitle("Report this post");
            builder.setMessage("The post will be hidden from the community until reviewed by administrators. Group administrators will receive notice of flagged posts and have the ability to take appropriate action.");
            builder.setView(layout2);
            // The positive slot is labelled Cancel and the negative slot Submit, so
            // BUTTON_NEGATIVE below is the submit button.
            builder.setPositiveButton("Cancel",new DialogInterface.OnClickListener(){
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            // Passing null here and attaching a listener after show() replaces the default click
            // handling, which would dismiss the dialog. As a result, an empty reason keeps the
            // dialog open and shows a toast.
            builder.setNegativeButton("Submit",null);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();
            dialog.show();
            // getButton only returns the button once the dialog has been shown, which is why this
            // comes after dialog.show().
            dialog.getButton((DialogInterface.BUTTON_NEGATIVE)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // trim() makes a reason of only spaces count as empty, but the untrimmed text
                    // is what gets sent.
                    if (reportedPostText.getText().toString().trim().length() != 0) {
                        // SetReportedToTrue freezes the screen until its save finishes.
                        // SendReportPush runs alongside it without waiting.
                        SetReportedToTrue(position);
                        SendReportPush(reportedPostText.getText().toString(),position);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(homePageContext, "You must input text if you wish to report a post.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation, then clears the flag through SetReportToFalse. Cancel and the back
     * key close the dialog without changes.
     */
    public static void RemoveReport(final int position) {

        AlertDialog.Builder builder2 = new AlertDialog.Builder(homePageContext);
        LinearLayout layout2 = new LinearLayout(homePageContext);
        layout2.setOrientation(LinearLayout.VERTICAL);
        builder2.setTitle("Remove flag from post?");
        builder2.setMessage("Flag will be removed and post will become active. Do you wish to continue?");
        builder2.setPositiveButton("Cancel",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder2.setNegativeButton("Submit",null);
        builder2.setCancelable(true);
        final AlertDialog dialog2 = builder2.create();
        dialog2.show();
        // Same pattern as ReportPost: Submit is the negative button and gets its listener only
        // after show().
        dialog2.getButton((DialogInterface.BUTTON_NEGATIVE)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetReportToFalse(position);
                dialog2.dismiss();
            }
        });
    }

    /**
     * Sends the reason, poster and group of the row at position to the notifyAdminsOfReport cloud
     * function with type "PublicPost". The callback logs the reply whether or not the call failed.
     */
    public static void SendReportPush(String reportReason, int position) {

        Map<String,String> params = new HashMap<String, String>();
        params.put("reportReason",reportReason);
        params.put("poster", posterUsernames.get(position));
        params.put("group", groupOrAdminNames.get(position));
        params.put("type","PublicPost");
        ParseCloud.callFunctionInBackground("notifyAdminsOfReport", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object object, ParseException e) {
                Log.e("cloud code example", "response: " + object);
            }
        });
    }

    /**
     * Picks what the dashboard shows by testing timeInSeconds against the ranges in order; the
     * first inclusive range that holds the time wins. Example: at 10:30:15 timeInSeconds is 37815.
     * If blockTwoInSecs holds [36000, 40000] and no earlier range contains 37815, Block 2 shows
     * classesArrayList index 1. Every list tested up to the match needs two entries, or get
     * throws.
     */
    public void timeFunction() {

        if(timeInSeconds >= morningTime.get(0)&&timeInSeconds <= morningTime.get(1)) {
            currentBlockTextView.setVisibility(View.INVISIBLE);
            currentClassTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setText("Good Morning!");
        }

        else if(timeInSeconds >= gettingReadyForClasses.get(0)&&timeInSeconds <= gettingReadyForClasses.get(1)) {
            currentBlockTextView.setVisibility(View.INVISIBLE);
            currentClassTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setText("Time to get ready for class!");
        }

        else if(timeInSeconds >= blockOneInSecs.get(0)&&timeInSeconds <= blockOneInSecs.get(1)) {
            currentBlockTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setText(String.valueOf(classesArrayList.get(0)));
            nextBlockTextViewHomePage.setText("Next: " + classesArrayList.get(1));
            currentBlockTextView.setText("Block 1");
        }

        else if(timeInSeconds >= breakOne.get(0)&&timeInSeconds <= breakOne.get(1)) {
            currentBlockTextView.setVisibility(View.INVISIBLE);
            currentClassTextView.setVisibility(View.VISIBLE);
            nextBlockTextViewHomePage.setText("Next: " + classesArrayList.get(1));
            currentClassTextView.setText("Break time!");
        }

        else if(timeInSeconds >= blockTwoInSecs.get(0)&&timeInSeconds <= blockTwoInSecs.get(1)) {
            currentBlockTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setText(String.valueOf(classesArrayList.get(1)));
            nextBlockTextViewHomePage.setText("Next: Lunch!");
            currentBlockTextView.setText("Block 2");
        }

        else if(timeInSeconds >= lunchTime.get(0)&&timeInSeconds <= lunchTime.get(1)) {
            currentBlockTextView.setVisibility(View.INVISIBLE);
            currentClassTextView.setVisibility(View.VISIBLE);
            nextBlockTextViewHomePage.setText("Next: " + classesArrayList.get(2));
            currentClassTextView.setText("LUNCH TIME!!!");
        }

        else if(timeInSeconds >= blockThreeInSecs.get(0)&&timeInSeconds <= blockThreeInSecs.get(1)) {
            currentBlockTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setText(String.valueOf(classesArrayList.get(2)));
            nextBlockTextViewHomePage.setText("Next: " + classesArrayList.get(3));
            currentBlockTextView.setText("Block 3");
        }
        else if(timeInSeconds >= breakTwo.get(0)&&timeInSeconds <= breakTwo.get(1)) {
            currentBlockTextView.setVisibility(View.INVISIBLE);
            currentClassTextView.setVisibility(View.VISIBLE);
            nextBlockTextViewHomePage.setText("Next: " + classesArrayList.get(3));
            currentClassTextView.setText("Break time again!");
        }

        else if(timeInSeconds >= blockFourInSecs.get(0)&&timeInSeconds <= blockFourInSecs.get(1)) {
            currentBlockTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setText(String.valueOf(classesArrayList.get(3)));
            nextBlockTextViewHomePage.setText("Next: Home time!");
            currentBlockTextView.setText("Block 4");
        }

        else if(timeInSeconds >= hometime.get(0)&&timeInSeconds <= hometime.get(1)) {
            currentBlockTextView.setVisibility(View.INVISIBLE);
            currentClassTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setText("Time to go home!");
        }

        else if(timeInSeconds >= evening.get(0)&&timeInSeconds <= evening.get(1)) {
            currentBlockTextView.setVisibility(View.INVISIBLE);
            currentClassTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setText("Time to wind down for the night!");
        }

        else if(timeInSeconds >= goodnightNight.get(0)&&timeInSeconds <= goodnightNight.get(1)) {
            currentBlockTextView.setVisibility(View.INVISIBLE);
            currentClassTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setText("Good night!");
        }

        else if(timeInSeconds >= goodnightMorning.get(0)&&timeInSeconds <= goodnightMorning.get(1)) {
            currentBlockTextView.setVisibility(View.INVISIBLE);
            currentClassTextView.setVisibility(View.VISIBLE);
            currentClassTextView.setText("Good night!");
        }

        else {
            Log.i("AppInfo","ERROR ERROR ERROR ERROR this should not be here!");
        }
    }

    /**
     * Looks up the current user twice. The first query finds the row with this username only if
     * isAdmin is true. Only when that returns a row does the second query check whether the same
     * username has title "teacher". Results are only seen inside the callbacks, errors are
     * printed, and ParseUser.getCurrentUser() must not be null.
     */
    public static void isAdminOrTeacherOrBothOrNeither() {
        ParseQuery<ParseUser> query2= ParseUser.getQuery();
        query2.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
        query2.whereEqualTo("isAdmin" , true);
        query2.findInBackground(new FindCallback<ParseUser>() {
            @Override
            public void done(List<ParseUser> objects, ParseException e) {
                if(e==null) {
                    if(objects.size() > 0) {
                        ParseQuery<ParseUser> query3 = ParseUser.getQuery();
                        query3.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                        query3.whereEqualTo("title" , "teacher");
                        query3.findInBackground(new FindCallback<ParseUser>() {
                            @Override
                            public void done(List<ParseUser> objects, ParseException e) {
                                if(e==null) {
                                    if(objects.size() > 0) {
                                        // user is admin and teacher
                                    }
                                }
                                else {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                else {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the Classes screen, the same target as classes(). closeMenuFunctions then re-enables
     * the feed controls behind it.
     */
    public void AddClasses(View view) {
        // Adds list of classes

        Intent intent = new Intent(getApplicationContext(), Classes.class);
        startActivity(intent);
        closeMenuFunctions();

    }

    /**
     * Each menu entry below starts one screen and then calls closeMenuFunctions. That re-enables
     * the feed but leaves the menu layout visible and menuOrBack at "back"; onRestart finishes
     * closing the menu when the user returns.
     */
    public void ourGroups(View view) {

        Intent intent = new Intent(getApplicationContext(), OurGroups.class);
        startActivity(intent);
        closeMenuFunctions();
    }

    public void myGroups(View view) {

        Intent intent = new Intent(getApplicationContext(), MyGroups.class);
        startActivity(intent);
        closeMenuFunctions();

    }

    public void myEvents(View view) {

        Intent intent = new Intent(getApplicationContext(), MyEvents.class);
        startActivity(intent);
        closeMenuFunctions();

    }

    public void classes(View view) {
        Intent intent = new Intent(getApplicationContext(), Classes.class);
        startActivity(intent);
        closeMenuFunctions();

    }

    public void ourEvents(View view) {

        Intent intent = new Intent(getApplicationContext(), OurEvents.class);
        startActivity(intent);
        closeMenuFunctions();
    }

    public void profile(View view) {

        Intent intent = new Intent(getApplicationContext(), MyProfile.class);
        startActivity(intent);
        closeMenuFunctions();
    }

    /**
     * Only shows a toast and does not navigate, so closeMenuFunctions is not called and the menu
     * stays open.
     */
    public void schedule(View view) {

        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();

    }

    public void cafeteria(View view) {

        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens MyApp with the extra "title" set to "student".
     */
    public void settings(View view) {

        Intent intent = new Intent(getApplicationContext(), MyApp.class);
        intent.putExtra("title","student");

        startActivity(intent);
        closeMenuFunctions();
    }

    /**
     * Toggles the menu, the same way the action-bar button does.
     */
    public void HomePage(View view) {
        menu(null);
    }

    /**
     * Disables every child of the menu layout so no other entry can be tapped while leaving,
     * clears MainActivity.startUp, and starts MainActivity for a result with request code 0.
     * onRestart re-enables the children if the user comes back.
     */
    public void logout(final View view) {

        for (int i = 0; i < myLayout.getChildCount(); i++) {
            View child = myLayout.getChildAt(i);
            child.setEnabled(false);
        }
        Toast.makeText(getApplicationContext(), "Goodbye! And just remember: you\u2019re always welcome at Your High School :)",Toast.LENGTH_LONG).show();
        MainActivity.startUp = false;
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Re-enables the feed controls and clears menuIsOpenHomePage, then rebuilds the adapter over
     * the same static lists and scrolls back to listViewScrollPosition. It leaves myLayout
     * visible, menuOrBack unchanged and addClassesButtonHomePage as it was.
     */
    public void closeMenuFunctions() {
        swipeContainerHomePage.setEnabled(true);
        newsFeedListView.setEnabled(true);
        publicNewsFeedPostButton.setEnabled(true);
        reportButtonHomePage.setEnabled(true);

        menuIsOpenHomePage = false;

        // A fresh adapter instance drops any per-row swipe state, and Single mode then lets only
        // one row be swiped open at a time.
        mAdapterHomePage = new HomePageCustomAdapter(this, content, headline, groupOrAdminNames, date, groupOrAdminProfilePicture, posterUsernames, objectIdsPublicPosts, homePageResources);
        newsFeedListView.setAdapter(mAdapterHomePage);
        mAdapterHomePage.setMode(Attributes.Mode.Single);


        int position = listViewScrollPosition;
        newsFeedListView.setSelection(position);
    }

    /**
     * Toggles the side menu based on menuOrBack. Opening shows myLayout, swaps in the close icon
     * and disables the post, add-classes, refresh, list and report controls, so taps cannot reach
     * the feed under the menu. Closing reverses this, but the add-classes button only returns when
     * noClasses is true. Both branches rebuild the adapter and restore the scroll row.
     */
    public void menu(View view) {
        if (menuOrBack == "menu") {

            myLayout.setVisibility(View.VISIBLE);
            actionBarMenu.setImageResource(R.drawable.closemenu);
            publicNewsFeedPostButton.setEnabled(false);
            addClassesButtonHomePage.setEnabled(false);
            swipeContainerHomePage.setEnabled(false);
            newsFeedListView.setEnabled(false);
            reportButtonHomePage.setEnabled(false);

            menuOrBack = "back";
            menuIsOpenHomePage = true;


            final int position = listViewScrollPosition;

            mAdapterHomePage = new HomePageCustomAdapter(this, content, headline, groupOrAdminNames, date, groupOrAdminProfilePicture, posterUsernames, objectIdsPublicPosts, homePageResources);
            newsFeedListView.setAdapter(mAdapterHomePage);

            mAdapterHomePage.setMode(Attributes.Mode.Single);


            // Reapplies the saved row after the adapter swap.
            newsFeedListView.setSelection(position);
        }
        else if (menuOrBack == "back") {

            myLayout.setVisibility(View.INVISIBLE);
            actionBarMenu.setImageResource(R.drawable.menubutton);
            if (noClasses) {
                addClassesButtonHomePage.setVisibility(View.VISIBLE);
                addClassesButtonHomePage.setEnabled(true);
            }
            swipeContainerHomePage.setEnabled(true);
            newsFeedListView.setEnabled(true);
            publicNewsFeedPostButton.setEnabled(true);
            reportButtonHomePage.setEnabled(true);

            menuOrBack = "menu";
            menuIsOpenHomePage = false;


            mAdapterHomePage = new HomePageCustomAdapter(this, content, headline, groupOrAdminNames, date, groupOrAdminProfilePicture, posterUsernames, objectIdsPublicPosts, homePageResources);
            newsFeedListView.setAdapter(mAdapterHomePage);

            mAdapterHomePage.setMode(Attributes.Mode.Single);

            newsFeedListView.setSelection(listViewScrollPosition);
        }
        else {
            Log.i("AppInfo", "mayjor error in homepage java this shouldn't be here");
        }
    }

    /**
     * Returns true at the first list entry found, ignoring case, as a substring of either content
     * or headline, and stores that entry in badWord. Because this is substring matching, an entry
     * also matches inside a longer word: entry "ab" matches headline "CAB ride", since "cab ride"
     * contains "ab". Both arguments must be non-null, and an empty list returns false.
     */
    public static boolean CheckProfanity(String content, String headline) {

        boolean checkerBoolean = false;
        // toLowerCase without a Locale uses the device's default locale, so matching can differ
        // with the language setting.
        for (int i = 0; i < profanityParseValue.size(); i++) {
            if (content.toLowerCase().contains(profanityParseValue.get(i).toString().toLowerCase()) || headline.toLowerCase().contains(profanityParseValue.get(i).toString().toLowerCase())) {
                badWord = profanityParseValue.get(i).toString();
                checkerBoolean = true;
                break;
            }
        }
        return checkerBoolean;
    }

    /**
     * Collects a headline and content and rejects empty fields or listed words. It then saves a
     * PublicNewsFeed row, sends a push through the pushChannelTest cloud function and reloads the
     * feed. The screen stays frozen from the save until PublicNewsFeedQuery or an error branch
     * calls EnableScreen.
     */
    public void publicNewsFeedPost(View view) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText publicPostHeadline = new EditText(this);
        publicPostHeadline.setHint("Headline");
        publicPostHeadline.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        layout.addView(publicPostHeadline);
        final EditText publicPostContent = new EditText(this);
        publicPostContent.setHint("Content");
        publicPostContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        layout.addView(publicPostContent);
        builder.setTitle("Say something...");
        builder.setView(layout);
        // This empty listener is replaced after show(), so a failed check does not dismiss the
        // dialog.
        builder.setPositiveButton("Post", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Overrides the default dismiss so the dialog stays open while the input is rejected.
        dialog.getButton(dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean goodTextBoolean = true;

                // Only a length of 0 fails here; text made only of spaces passes.
                if (publicPostHeadline.getText().toString().length() == 0 || publicPostContent.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "You need to fill all text fields before you post", Toast.LENGTH_SHORT).show();
                    goodTextBoolean = false;
                }
                //search string for bad words
                if (goodTextBoolean) {
                    if (CheckProfanity(publicPostContent.getText().toString(), publicPostHeadline.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "You cannot use the word \"" + badWord + "\".", Toast.LENGTH_LONG).show();
                    } else {

                        // The dialog is dismissed and the screen frozen only once every check
                        // passes; from here on, the save callback is responsible for re-enabling
                        // the screen.
                        dialog.dismiss();
                        DisableScreen();

                        Log.i("AppInfo",String.valueOf(publicPostContent.getText()));
                        // Builds the row. groupOrAdminName joins nickName and lastNameStatic, and
                        // all three flags start false, so the post begins unflagged and unedited.
                        final ParseObject message = new ParseObject("PublicNewsFeed");
                        message.put("content", String.valueOf(publicPostContent.getText()));
                        message.put("postFrom", "Admin");
                        message.put("groupOrAdminName", ParseUser.getCurrentUser().getString("nickName") + " " + lastNameStatic);
                        message.put("headline", String.valueOf(publicPostHeadline.getText()));
                        message.put("groupOrAdminProfilePicture", profilePictureStatic);
                        message.put("posterUsername", ParseUser.getCurrentUser().getUsername());
                        message.put("isReported",false);
                        message.put("reportReviewed",false);
                        message.put("isEdited",false);

                        message.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {

                                    Toast.makeText(getApplicationContext(), "Your message has been posted!", Toast.LENGTH_LONG).show();
                                    // creates push notification
                                    Map<String,String> alertParams = new HashMap<String, String>();
                                    // The text after "POST - " is the headline exactly as typed.
                                    alertParams.put("body", "POST - " + publicPostHeadline.getText());

                                    // Title rule, used for both the alert and the params. Teachers
                                    // get mrMrs plus the last name. Others get nickName plus the
                                    // last name, or firstNameStatic when nickName is empty. Each
                                    // title ends with " Public": a student with an empty nickName,
                                    // firstNameStatic F and lastNameStatic L gets "F L Public".
                                    // getString must return non-null nickName and title here.
                                    if (ParseUser.getCurrentUser().getString("nickName").length() == 0) {
                                        if (ParseUser.getCurrentUser().getString("title").equals("teacher")) {
                                            alertParams.put("title", ParseUser.getCurrentUser().getString("mrMrs") + " " + lastNameStatic + " Public");
                                        } else {
                                            alertParams.put("title", firstNameStatic + " " + lastNameStatic + " Public");
                                        }
                                    }
                                    else {
                                        if (ParseUser.getCurrentUser().getString("title").equals("teacher")) {
                                            alertParams.put("title", ParseUser.getCurrentUser().getString("mrMrs") + " " + lastNameStatic + " Public");
                                        } else {
                                            alertParams.put("title", ParseUser.getCurrentUser().getString("nickName") + " " + lastNameStatic + " Public");
                                        }
                                    }

                                    // params carries the channel, text, sender, push type and
                                    // sound that the cloud function receives, plus the alert map
                                    // built above; its title follows the same rule.
                                    Map<String,Object> params = new HashMap<String, Object>();
                                    params.put("channel","Teachers/Admins");
                                    params.put("text","POST - " + publicPostHeadline.getText());
                                    params.put("sender",ParseUser.getCurrentUser().getUsername());
                                    params.put("pushType","public");
                                    params.put("sound","myh.aif");
                                    params.put("alert",alertParams);
                                    if (ParseUser.getCurrentUser().getString("nickName").length() == 0) {
                                        if (ParseUser.getCurrentUser().getString("title").equals("teacher")) {
                                            params.put("title", ParseUser.getCurrentUser().getString("mrMrs") + " " + lastNameStatic + " Public");
                                        } else {
                                            params.put("title", firstNameStatic + " " + lastNameStatic + " Public");
                                        }
                                    }
                                    else {
                                        if (ParseUser.getCurrentUser().getString("title").equals("teacher")) {
                                            params.put("title", ParseUser.getCurrentUser().getString("mrMrs") + " " + lastNameStatic + " Public");
                                        } else {
                                            params.put("title", ParseUser.getCurrentUser().getString("nickName") + " " + lastNameStatic + " Public");
                                        }
                                    }
                                    ParseCloud.callFunctionInBackground("pushChannelTest", params, new FunctionCallback<Object>() {
                                        @Override
                                        public void done(Object object, ParseException e) {
                                            Log.e("cloud code example", "response: " + object);
                                        }
                                    });

                                    // The reload also calls EnableScreen, which is what unfreezes
                                    // the screen after a successful post.
                                    PublicNewsFeedQuery();
                                }
                                else {
                                    // An invalid session brings up a non-cancelable dialog. Its OK
                                    // logs out and starts MainActivity in a fresh task, so back
                                    // cannot return to this screen.
                                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                                        EnableScreen();
                                        AlertDialog.Builder builder4 = new AlertDialog.Builder(homePageContext);
                                        LinearLayout layout4 = new LinearLayout(homePageContext);
                                        layout4.setOrientation(LinearLayout.VERTICAL);
                                        builder4.setTitle("This session has expired / been terminated.");
                                        builder4.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ParseUser.logOut();
                                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });

                                        builder4.setCancelable(false);
                                        builder4.show();
                                    } else {
                                        // Any other error unfreezes the screen. The dialog was
                                        // already dismissed, so the user has to type the post
                                        // again.
                                        EnableScreen();
                                        Toast.makeText(getApplicationContext(), "Your message could not be posted - please try again!", Toast.LENGTH_LONG).show();
                                    }
                                }

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Freezes the screen, finds the PublicNewsFeed row whose objectId matches the one at position,
     * sets isReported true and saves it. The local isReported list is not changed here. Each save
     * callback unfreezes the screen, on success or failure.
     */
    public static void SetReportedToTrue(final int position) {

        DisableScreen();

        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PublicNewsFeed");
        query.whereEqualTo("objectId", objectIdsPublicPosts.get(position));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    // No row to save means no save callback, so the screen is enabled here.
                    if (objects.isEmpty()) {
                        EnableScreen();
                    }
                    // One save runs per returned row, so one match gives one callback and one
                    // EnableScreen.
                    for (final ParseObject parseObject : objects) {
                        parseObject.put("isReported",true);
                        parseObject.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {
                                    Toast.makeText(homePageContext, "Post as been reported", Toast.LENGTH_SHORT).show();
                                    EnableScreen();
                                }
                                else {
                                    // & evaluates both sides, and the session dialog only appears
                                    // when pullToRefresh is also true; otherwise control reaches
                                    // the toast below.
                                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN & pullToRefresh) {

                                        EnableScreen();
                                        AlertDialog.Builder builder4 = new AlertDialog.Builder(homePageContext);
                                        LinearLayout layout4 = new LinearLayout(homePageContext);
                                        layout4.setOrientation(LinearLayout.VERTICAL);
                                        builder4.setTitle("This session has expired / been terminated.");
                                        builder4.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ParseUser.logOut();
                                                Intent intent = new Intent(homePageContext, MainActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                homePageContext.startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });

                                        builder4.setCancelable(false);
                                        builder4.show();
                                    } else {
                                        e.printStackTrace();
                                        EnableScreen();
                                        Toast.makeText(homePageContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                    }
                }
                else {
                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN & pullToRefresh) {

                        EnableScreen();
                        AlertDialog.Builder builder4 = new AlertDialog.Builder(homePageContext);
                        LinearLayout layout4 = new LinearLayout(homePageContext);
                        layout4.setOrientation(LinearLayout.VERTICAL);
                        builder4.setTitle("This session has expired / been terminated.");
                        builder4.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ParseUser.logOut();
                                Intent intent = new Intent(homePageContext, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                homePageContext.startActivity(intent);
                                dialog.cancel();
                            }
                        });

                        builder4.setCancelable(false);
                        builder4.show();
                    } else {
                        e.printStackTrace();
                        EnableScreen();
                        Toast.makeText(homePageContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Clears isReported and sets reportReviewed on the matching server row. After the user taps
     * OK, it reloads the feed through FilterReportedPosts.
     */
    public static void SetReportToFalse(final int position) {

        DisableScreen();
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PublicNewsFeed");

        query.whereEqualTo("objectId", objectIdsPublicPosts.get(position));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    if (objects.isEmpty()) {
                        EnableScreen();
                    }
                    for (ParseObject parseObject : objects) {

                        parseObject.put("isReported",false);
                        parseObject.put("reportReviewed",true);
                        parseObject.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {

                                    AlertDialog.Builder builder4 = new AlertDialog.Builder(homePageContext);
                                    LinearLayout layout4 = new LinearLayout(homePageContext);
                                    layout4.setOrientation(LinearLayout.VERTICAL);
                                    builder4.setTitle("Flag removed.");
                                    builder4.setMessage("Your feed will revert to all content if there are no more reported posts.");
                                    builder4.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // content.size()-1 == 0 means the cleared row was the
                                            // only one shown, so FilterReportedPosts flips
                                            // queryReportedPosts and reported mode returns to the
                                            // full feed. Otherwise the flag is cleared first, so
                                            // the flip sets it again and the reload stays in
                                            // reported mode. Example: with three flagged rows
                                            // shown, size is 3, the flag goes false and then true,
                                            // and the reload is reported-only.
                                            if (content.size()-1 == 0) {
                                                FilterReportedPosts(null);
                                            }
                                            else {
                                                queryReportedPosts = false;
                                                FilterReportedPosts(null);
                                            }
                                        }
                                    });
                                    builder4.setCancelable(false);
                                    builder4.show();
                                    // The dialog is already up when the screen unfreezes; the feed
                                    // reload waits for the OK tap.
                                    EnableScreen();
                                }
                                else {
                                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN & pullToRefresh) {

                                        EnableScreen();
                                        AlertDialog.Builder builder4 = new AlertDialog.Builder(homePageContext);
                                        LinearLayout layout4 = new LinearLayout(homePageContext);
                                        layout4.setOrientation(LinearLayout.VERTICAL);
                                        builder4.setTitle("This session has expired / been terminated.");
                                        builder4.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ParseUser.logOut();
                                                Intent intent = new Intent(homePageContext, MainActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                homePageContext.startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });

                                        builder4.setCancelable(false);
                                        builder4.show();
                                    } else {
                                        e.printStackTrace();
                                        EnableScreen();
                                        Toast.makeText(homePageContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });

                    }
                }
                else {
                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN & pullToRefresh) {

                        EnableScreen();
                        AlertDialog.Builder builder4 = new AlertDialog.Builder(homePageContext);
                        LinearLayout layout4 = new LinearLayout(homePageContext);
                        layout4.setOrientation(LinearLayout.VERTICAL);
                        builder4.setTitle("This session has expired / been terminated.");
                        builder4.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ParseUser.logOut();
                                Intent intent = new Intent(homePageContext, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                homePageContext.startActivity(intent);
                                dialog.cancel();
                            }
                        });

                        builder4.setCancelable(false);
                        builder4.show();
                    } else {
                        e.printStackTrace();
                        EnableScreen();
                        Toast.makeText(homePageContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Refills the ten parallel lists: each default post appends exactly one entry to each, so all
     * lists stay the same length. The profile picture is resolved by drawable name; a name with no
     * drawable gives id 0. In reported mode only flagged posts stay. Ends by telling the list and
     * enabling the screen, as a finished query does.
     */
    public static void PublicNewsFeedQuery() {

        // Fixed order of the ten lists. Both the clear and the removal below walk this same list,
        // so no list is skipped and indices stay aligned.
        List<ArrayList<?>> parallelLists = Arrays.asList(content, headline, groupOrAdminNames, date, groupOrAdminProfilePicture, posterUsernames, objectIdsPublicPosts, isReported, reportReviewed, isEdited);
        for (ArrayList<?> list : parallelLists) {
            list.clear();
        }

        // default posts shown in the public feed

        content.add("Join us to hear some movie theme classics!");
        headline.add("Concert - Movie Favourites");
        groupOrAdminNames.add("Band");
        objectIdsPublicPosts.add("");
        posterUsernames.add("posterUsername");
        isReported.add(false);
        reportReviewed.add(false);
        isEdited.add(false);

        // Dates are display strings and are never parsed.
        date.add("Sun, Sept 3 - 5:35PM");

        Resources res = homePageResources;
        int bandPicture = res.getIdentifier("band", "drawable", homePageContext.getPackageName());
        groupOrAdminProfilePicture.add(bandPicture);

        content.add("We won gold in last weekend's tournament. Congrats, girls!");
        headline.add("Gold Medal!");
        groupOrAdminNames.add("Junior Girls Basketball");
        objectIdsPublicPosts.add("");
        posterUsernames.add("posterUsername");
        isReported.add(false);
        reportReviewed.add(false);
        isEdited.add(false);

        date.add("Mon, Aug 21 - 4:17PM");

        res = homePageResources;
        int basketballGirlsPicture = res.getIdentifier("basketballgirls", "drawable", homePageContext.getPackageName());
        groupOrAdminProfilePicture.add(basketballGirlsPicture);

        content.add("Join us tomorrow morning for some free pancakes in the common area!");
        headline.add("Pancake Breakfast");
        groupOrAdminNames.add("Student Council");
        objectIdsPublicPosts.add("");
        posterUsernames.add("posterUsername");
        isReported.add(false);
        reportReviewed.add(false);
        isEdited.add(false);

        date.add("Mon, Aug 21 - 4:13PM");

        res = homePageResources;
        int studentCouncilPicture = res.getIdentifier("sc", "drawable", homePageContext.getPackageName());
        groupOrAdminProfilePicture.add(studentCouncilPicture);

        content.add("Come watch us play tonight at home! (Details in the event calendar). Go, team, go!");
        headline.add("Game Day!!!");
        groupOrAdminNames.add("Football");
        objectIdsPublicPosts.add("");
        posterUsernames.add("posterUsername");
        isReported.add(false);
        reportReviewed.add(false);
        isEdited.add(false);

        date.add("Mon, Aug 21 - 4:12PM");

        res = homePageResources;
        int footballPicture = res.getIdentifier("football", "drawable", homePageContext.getPackageName());
        groupOrAdminProfilePicture.add(footballPicture);

        content.add("Poutine - $3.00 \nSalad Bowl - $0.50\n\nEnjoy :)");
        headline.add("Monday - What's cooking in the cafe?");
        groupOrAdminNames.add("Cafeteria");
        objectIdsPublicPosts.add("");
        posterUsernames.add("posterUsername");
        isReported.add(false);
        reportReviewed.add(false);
        isEdited.add(false);

        date.add("Mon, Aug 21 - 9:38AM");

        res = homePageResources;
        int cafeteriaPicture = res.getIdentifier("caf", "drawable", homePageContext.getPackageName());
        groupOrAdminProfilePicture.add(cafeteriaPicture);

        content.add("Congrats to everyone who played today. What a way to finish strong. 8-1 for the home team!");
        headline.add("Last game of the season. Huge win!");
        groupOrAdminNames.add("Junior Boys Baseball");
        objectIdsPublicPosts.add("");
        posterUsernames.add("posterUsername");
        isReported.add(false);
        reportReviewed.add(false);
        isEdited.add(false);

        date.add("Sun, Aug 20 - 7:04PM");

        res = homePageResources;
        int baseballPicture = res.getIdentifier("baseball", "drawable", homePageContext.getPackageName());
        groupOrAdminProfilePicture.add(baseballPicture);

        content.add("Unfortunately, it doesn't look like the rain is going to stop before our game today. We will let everyone know when our game is rescheduled. See you in the next game!");
        headline.add("Tonight's game is cancelled. ");
        groupOrAdminNames.add("Senior Boys Soccer");
        objectIdsPublicPosts.add("");
        posterUsernames.add("posterUsername");
        isReported.add(false);
        reportReviewed.add(false);
        isEdited.add(false);

        date.add("Sat, Aug 19 - 11:11AM");

        res = homePageResources;
        int soccerPicture = res.getIdentifier("soccer", "drawable", homePageContext.getPackageName());
        groupOrAdminProfilePicture.add(soccerPicture);

        // Walks from the last index down, so removing index i only shifts entries already visited.
        // The loop condition also tests queryReportedPosts, so outside reported mode nothing is
        // removed. Every default post above is added unflagged, so reported mode leaves all ten
        // lists empty.
        for (int i = isReported.size() - 1; i >= 0 && queryReportedPosts; i--) {
            if (!isReported.get(i)) {
                for (ArrayList<?> list : parallelLists) {
                    // remove(int) drops by index, which keeps the lists aligned.
                    list.remove(i);
                }
            }
        }
        // onCreate runs the first query before it makes the adapter.
        if (mAdapterHomePage != null) {
            mAdapterHomePage.notifyDataSetChanged();
        }
        // Unfreezes the screen whether the caller is FilterReportedPosts, OnCreateMethods or a
        // finished post.
        EnableScreen();
    }

    /**
     * Switches between the full feed and reported-only mode. It sets the flag, turns
     * pull-to-refresh off in reported mode and back on afterwards, swaps the report icon, then
     * freezes the screen and reloads; PublicNewsFeedQuery unfreezes it. view is never read, so
     * code callers pass null.
     */
    public static void FilterReportedPosts(View view) {

        if (!queryReportedPosts) {
            queryReportedPosts = true;
            swipeContainer.setEnabled(false);
            // The icon is looked up by drawable name; a name with no drawable gives id 0.
            int reportImage = homePageResources.getIdentifier("backtofeed", "drawable", homePageContext.getPackageName());
            reportButtonHomePage.setImageResource(reportImage);
            DisableScreen();
            PublicNewsFeedQuery();
        }
        else {
            queryReportedPosts = false;
            swipeContainer.setEnabled(true);
            int reportImage = homePageResources.getIdentifier("checkreports", "drawable", homePageContext.getPackageName());
            reportButtonHomePage.setImageResource(reportImage);
            DisableScreen();
            PublicNewsFeedQuery();
        }
    }

    /**
     * Converts the clock time to seconds since midnight for timeFunction, builds compareDate, then
     * loads the feed. Example: 14:05:09 gives 14*3600 + 5*60 + 9 = 50709.
     */
    public void OnCreateMethods() {

        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        minuite = Calendar.getInstance().get(Calendar.MINUTE);
        final Calendar cal = Calendar.getInstance();
        second = cal.get(Calendar.SECOND);

        sHour = hour * 3600;
        sMinuite = minuite * 60;
        timeInSeconds = sHour + sMinuite + second;
        Log.i("AppInfo", "timeinscecs is " + timeInSeconds);

        phoneDate = String.valueOf(cal.get(Calendar.DATE));
        phoneMonth = cal.get(Calendar.MONTH);
        phoneYear = String.valueOf(cal.get(Calendar.YEAR));

        // Calendar.MONTH counts from 0, so adding 1 makes 1 mean January; the final else covers
        // 12.
        phoneMonth++;
        if (phoneMonth == 1) {
            tempMonth = "jan";
        } else if (phoneMonth == 2) {
            tempMonth = "feb";
        } else if (phoneMonth == 3) {
            tempMonth = "mar";
        } else if (phoneMonth == 4) {
            tempMonth = "apr";
        } else if (phoneMonth == 5) {
            tempMonth = "may";
        } else if (phoneMonth == 6) {
            tempMonth = "jun";
        } else if (phoneMonth == 7) {
            tempMonth = "jul";
        } else if (phoneMonth == 8) {
            tempMonth = "aug";
        } else if (phoneMonth == 9) {
            tempMonth = "sep";
        } else if (phoneMonth == 10) {
            tempMonth = "oct";
        } else if (phoneMonth == 11) {
            tempMonth = "nov";
        } else {
            tempMonth = "dec";
        }

        // Pads single-digit days, so 7 becomes "07" and compareDate reads like "mar 07 " followed
        // by the year.
        if (Integer.parseInt(phoneDate) < 10) {
            phoneDate = "0" + phoneDate;
        }

        compareDate = tempMonth + " " + phoneDate + " " + phoneYear;

        // Needs the feed lists, progress views and window already set, because the query fills the
        // lists and calls EnableScreen.
        PublicNewsFeedQuery();
    }

    /**
     * When this activity is the task root, the press is only logged and the activity stays open;
     * otherwise it finishes and returns to the screen below.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            Log.i("AppInfo","do nothing");
        }
        else {
            finish();
        }
    }

    /**
     * Handler for the back arrow, which onCreate shows only when the activity is not the task
     * root.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Forcing menuOrBack to "back" makes menu(null) take the close branch. Coming back to this
     * screen therefore always finds the menu shut, its entries and the feed controls enabled and
     * the scroll position restored.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // Gives back the menu entries that logout disabled.
        for (int i = 0; i < myLayout.getChildCount(); i++) {
            myLayout.getChildAt(i).setEnabled(true);
        }
        // Resets the shared static marker and the menu state to this screen's values before
        // closing the menu.
        homePageCustomAdapterClass = "HomePage";
        menuIsOpenHomePage = false;
        menuOrBack = "back";
        menu(null);
    }

    /**
     * The order of setup matters: static handles and views first, then the lists, then
     * OnCreateMethods to load the feed, and only then the adapter over the filled lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Records in shared preferences that no group page is active; apply() writes the change
        // asynchronously.
        getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE).edit().putBoolean("isAnyGroupPageActive", false).apply();

        // These static fields now point at this instance; helpers called later use them, and a
        // later instance overwrites them.
        homePageContext = this;
        homePageResources = getResources();
        homePageCustomAdapterClass = "HomePage";
        homePageWindow = getWindow();
        queryReportedPosts = false;

        // currentUser is set just before the test, so the setup branch always runs.
        MainActivity.currentUser = true;
        if(MainActivity.currentUser) {

            //if there are posts
            noPublicPosts = false;

            noClasses = false;

            pullToRefresh = false;

            publicNewsFeedPostButton = (Button)findViewById(R.id.publicNewsFeedPostButton);

            // The menu starts shut, so the first call to menu takes its open branch.
            menuOrBack = "menu";

            //set up for the menu layout elemnts
            myLayout = (RelativeLayout)findViewById(R.id.myLayout);
            classesTextView = (TextView)findViewById(R.id.classesTextView);
            classesImageView = (ImageView)findViewById(R.id.classesImageView);
            homeTextView = (TextView)findViewById(R.id.homeTextView);
            homeImageView = (ImageView)findViewById(R.id.homeImageView);
            profileTextView = (TextView)findViewById(R.id.profileTextView);
            profileImageView = (ImageView)findViewById(R.id.profileImageView);
            eventsTextView = (TextView)findViewById(R.id.eventsTextView);
            eventsImageView = (ImageView)findViewById(R.id.eventsImageView);
            myGroupsTextView = (TextView)findViewById(R.id.myGroupsTextView);
            myGroupsImageView = (ImageView)findViewById(R.id.myGroupsImageView);
            settingsTextView = (TextView)findViewById(R.id.settingsTextView);
            settingsImageView = (ImageView)findViewById(R.id.settingsImageView);
            logOutTextView = (TextView)findViewById(R.id.logOutTextView);
            logOutImageView = (ImageView)findViewById(R.id.logOutImageView);
            ourEventsTextView = (TextView)findViewById(R.id.ourEventsTextView);
            ourEventsImageView = (ImageView)findViewById(R.id.ourEventsImageView);
            ourGroupsTextView = (TextView)findViewById(R.id.ourGroupsTextView);
            ourGroupsImageView = (ImageView)findViewById(R.id.ourGroupsImageView);
            nextBlockTextViewHomePage = (TextView)findViewById(R.id.nextBlockTextViewHomePage);
            anchor = findViewById(R.id.anchor);

            titleTextView = (TextView)findViewById(R.id.titleTextView);
            currentDayTextView = (TextView)findViewById(R.id.currentDayTextView);
            currentBlockTextView = (TextView)findViewById(R.id.currentBlockTextView);
            currentClassTextView = (TextView)findViewById(R.id.currentClassTextView);
            newsFeedTextView = (TextView)findViewById(R.id.newsFeedTextView);
            newsFeedListView = (ListView)findViewById(R.id.newsFeedListView);

            addClassesButtonHomePage = (Button)findViewById(R.id.addClassesButtonHomePage);
            // The post button starts hidden, and nothing in this class shows it again.
            publicNewsFeedPostButton.setVisibility(View.INVISIBLE);
            swipeContainerHomePage = (SwipeRefreshLayout)findViewById(R.id.swipeContainerHomePage);
            swipeContainer = swipeContainerHomePage;

            progressBarHomePage = (ProgressBar)findViewById(R.id.progressBarHomePage);
            progressBarViewHomePage = findViewById(R.id.progressBarViewHomePage);

            reportButtonHomePage = (ImageView)findViewById(R.id.reportButtonHomePage);

            menuIsOpenHomePage = false;

            Log.i("AppInfo", "day one is " + String.valueOf(parseValueDayOne) + " and day two is " + String.valueOf(parseValueDayTwo));

            // ArrayLists for storing data
            objectIdsPublicPosts = new ArrayList<String>();

            content = new ArrayList<String>();
            headline = new ArrayList<String>();
            groupOrAdminNames = new ArrayList<String>();
            groupOrAdminProfilePicture = new ArrayList<Integer>();
            date = new ArrayList<String>();

            posterUsernames = new ArrayList<String>();
            isReported = new ArrayList<Boolean>();
            reportReviewed = new ArrayList<Boolean>();
            isEdited = new ArrayList<Boolean>();

            classesArrayList = new ArrayList<String>();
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


            dayOneList = new ArrayList<String>();
            dayTwoList = new ArrayList<String>();

            groupsAdmin = new ArrayList<String>();

            String[] tempStringNoSchool = {"What can be done today?...",
                    "Remember to have some fun today!",
                    "(class dashboard currently disabled)",
                    "Smile! :)",
                    "What a beautiful day!",
                    "Did you do your homework? ;)"};


            // Copies the fixed-size Arrays.asList view into a resizable list.
            noSchoolComments =  new ArrayList<String>(Arrays.asList(tempStringNoSchool));
            random = new Random();

            // custom actionbar manipulation
            ActionBar actionBar = getSupportActionBar();
            // Switches the action bar to show only a custom view. The second setCustomView below
            // replaces this one with a freshly inflated copy, centred by the layout params.
            getSupportActionBar().setDisplayOptions(actionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.action_bar);
            getSupportActionBar().show();

            actionBar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null),
                    new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            // Looked up after the custom view is set, because these views belong to the action bar
            // layout.
            actionBarMenu = (ImageView)findViewById(R.id.actionBarMenu);
            actionBarTitle = (TextView)findViewById(R.id.actionBarTitle);
            backButton = (ImageView)findViewById(R.id.backButton);
            actionBarTitle.setText("My High School");

            // setTranslationX takes pixels, so the shift is 12 pixels left whatever the screen
            // density.
            actionBarMenu.setTranslationX(-12);
            backButton.setTranslationX(-12);

            // The back arrow is hidden when the activity is the task root, matching onBackPressed,
            // which does not finish there.
            if (isTaskRoot()) {
                backButton.setVisibility(View.INVISIBLE);
            }
            else {
                backButton.setVisibility(View.VISIBLE);
            }

            // Loads the feed before the adapter exists; the adapter built next reads the already
            // filled lists.
            OnCreateMethods();

            newsFeedListView = (ListView) findViewById(R.id.newsFeedListView);
            mAdapterHomePage = new HomePageCustomAdapter(this, content, headline, groupOrAdminNames, date, groupOrAdminProfilePicture, posterUsernames, objectIdsPublicPosts, homePageResources);
            newsFeedListView.setAdapter(mAdapterHomePage);
            mAdapterHomePage.setMode(Attributes.Mode.Single);
        }
        else {

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);

        }

        // Runs after either branch and sets the dashboard to fixed text; timeFunction is not
        // called here.
        currentDayTextView.setVisibility(View.VISIBLE);
        currentBlockTextView.setVisibility(View.VISIBLE);
        currentClassTextView.setVisibility(View.VISIBLE);
        nextBlockTextViewHomePage.setVisibility(View.VISIBLE);
        currentDayTextView.setText("Day 1");
        currentBlockTextView.setText("Block 2");
        currentClassTextView.setText("Robotics");
        nextBlockTextViewHomePage.setText("Next: Lunch!");
    }
    /**
     * Needs onCreate to have run, since swipeContainer copies swipeContainerHomePage.
     * queryReportedPosts is cleared here, but the feed is not reloaded and the report icon is not
     * reset.
     */
    public void refreshStaticVariables() {

        // Points the static references back at this activity
        homePageContext = this;
        homePageResources = getResources();
        homePageCustomAdapterClass = "HomePage";
        homePageWindow = getWindow();
        queryReportedPosts = false;
        reportButtonHomePage = (ImageView)findViewById(R.id.reportButtonHomePage);
        newsFeedListView = (ListView)findViewById(R.id.newsFeedListView);
        swipeContainer = swipeContainerHomePage;
        progressBarHomePage = (ProgressBar)findViewById(R.id.progressBarHomePage);
        progressBarViewHomePage = findViewById(R.id.progressBarViewHomePage);
    }
}
