/*
 * Builds the private page of the group named in MyGroups.groupNameIntent: a header picture, a news
 * feed list and an events list, each list backed by a set of parallel static lists that onCreate
 * fills with one entry apiece and hands to the two swipe adapters. onCreate also stores the
 * activity, window, context and resources in statics, and it must run before any static helper is
 * called. The static helpers take a list position and show a dialog. From the user's choice they
 * either call the notifyAdminsOfReport cloud function, or find the row in Parse by its objectId
 * and then save its report flag or delete it. Posts live in a class derived from the group name
 * and events in the shared "Events" class. Every Parse failure ends in ParseError, and most
 * successes end in EnableScreen and a toast.
 */
package com.dratano.myhighschool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.util.Attributes;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Private page of one of the user's groups (the twin of OurGroup, the public page): a header
 * picture, the group's news feed and its events. The group is MyGroups.groupNameIntent. Report,
 * edit and delete helpers are static, so they act on whichever instance last ran onCreate.
 */
public class MyGroup extends AppCompatActivity {

    /**
     * Found in onCreate only after the custom action bar view is set; the back view is shown and
     * the menu icon hidden.
     */
    ImageView actionBarMenu;
    TextView actionBarTitle;
    ImageView backButton;

    ImageView groupProfilePictureMyGroup;
    TextView groupFeedTextViewMyGroup;
    TextView groupEventsTextViewMyGroup;
    ListView groupFeedListViewMyGroup;
    ListView groupEventsListViewMyGroup;
    /**
     * Both adapters are built at the end of onCreate over the static lists, so the lists must
     * exist and be filled first.
     */
    private MyGroupNewsFeedCustomAdapter groupFeedMyGroupArrayAdapter;
    private MyGroupEventsCustomAdapter groupEventsMyGroupArrayAdapter;

    /**
     * The progress overlay is kept static so that the static helpers, through EnableScreen, can
     * hide it from Parse callbacks.
     */
    static ProgressBar progressBarMyGroup;
    static View progressBarViewMyGroup;

    /**
     * Set in onCreate and read by the static helpers. Calling them before onCreate has run meets
     * nulls here.
     */
    static Activity myGroupActivity;
    /**
     * EnableScreen clears FLAG_NOT_TOUCHABLE on this window; it is the window of whichever
     * instance last ran onCreate.
     */
    static Window myGroupWindow;
    static Context myGroupContext;
    static Resources myGroupResources;

    //the group's name as shown, which is also its push channel
    static String groupNameIntentMyGroupNoTranslationMyGroup;
    //the Parse class names of the group's posts and events: "<translated name>Posts" / "...Events"
    static String groupNameIntentMyGroupFeed;
    static String groupNameIntentMyGroupEvents;
    //drawable name of the group's picture
    static String groupProfilePictureIntentMyGroup;

    //the post opened in Comments
    static String objectIdPostsMyGroup;
    /**
     * Always taken from the same list index as objectIdPostsMyGroup, so the two describe the same
     * post.
     */
    static String contentIntentMyGroup;

    //the event handed to CreateEvent / DeletePrivateGroupEvents
    static String objectIdEventsMyGroup;
    /**
     * EditGroupEvent fills these together from one index of the event lists before starting
     * CreateEvent.
     */
    static String eventPosterIntentMyGroup;
    static String dateEventsIntentMyGroup;
    static String monthEventsIntentMyGroup;
    static String timeEventsIntentMyGroup;
    static String headlineEventsIntentMyGroup;
    static String contentEventsIntentMyGroup;
    static String locationEventsIntentMyGroup;
    // Compared with == by its readers, so it is only ever assigned the literals "groupEvent",
    // "publicEvent", "editGroupEvent" and "editPublicEvent".
    static String eventPostType;

    /**
     * All three flags are reset to false on every onCreate.
     */
    static boolean noEventsMyGroup;
    static boolean queryReportedPostsAndEvents;
    //true while this page is in the background (stopped)
    static boolean myGroupBackground;
    //set by ParseReceiver when the group changed while this page was in the background
    static boolean checkGroupStatusMyGroup;

    /**
     * Post lists are parallel: index i in each describes the same post. They are static so that
     * transitionToComments, called on a fresh MyGroup by the feed adapter, can read them.
     */
    static ArrayList<String> namesPosts;
    static ArrayList<String> datePosts;
    static ArrayList<String> contentPosts;
    static ArrayList<Integer> profilePicturePosts;
    static ArrayList<String> amountOfCommentsPosts;
    static ArrayList<Boolean> isEditedPosts;
    static ArrayList<String> posterUsernamesPosts;
    static ArrayList<String> objectIdsPosts;
    static ArrayList<Boolean> viewByParentPosts;
    static ArrayList<Boolean> isReportedPosts;
    static ArrayList<Boolean> reportReviewedPosts;

    /**
     * Event lists are parallel in the same way.
     */
    static ArrayList<String> dateEvents;
    static ArrayList<String> monthEvents;
    static ArrayList<String> headlineEvents;
    static ArrayList<String> contentEvents;
    static ArrayList<String> locationEvents;
    static ArrayList<String> timeEvents;
    static ArrayList<String> posterUsernamesEvents;
    static ArrayList<String> objectIdsEvents;
    static ArrayList<Boolean> isReportedEvents;
    static ArrayList<Boolean> reportReviewedEvents;

    /**
     * The View parameter lets a layout onClick attribute name this method; like the system Back
     * key, it only finishes the page.
     */
    public void back(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onStop flip myGroupBackground, so it is false while the page is visible and
        // true once it is stopped.
        myGroupBackground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        myGroupBackground = true;
    }

    /**
     * Finishes the instance last stored in myGroupActivity (ParseReceiver calls it when the user
     * leaves the group).
     */
    public static void CloseMyGroup() {
        myGroupActivity.finish();
    }

    /**
     * Opens Comments for the post at position. Called on a fresh MyGroup by the feed adapter, so
     * it reads only the static lists and uses the given context.
     */
    public void transitionToComments(int position, Context context) {
        // Position indexes the parallel lists; a position past their size throws
        // IndexOutOfBoundsException before anything is started.
        objectIdPostsMyGroup = objectIdsPosts.get(position);
        contentIntentMyGroup = contentPosts.get(position);
        Intent intent = new Intent(context, Comments.class);
        context.startActivity(intent);
    }

    /**
     * Adds exactly one entry to every post list.
     */
    public void loadGroupPosts() {

        namesPosts.add("Mike Johnson");
        datePosts.add("Fri, Jan 19 - 9:31PM");
        contentPosts.add("We need some help cleaning up after the event tomorrow. Who is free to stay and help?");
        // getIdentifier looks the drawable up by name at run time and returns 0 when no drawable
        // has that name.
        int profilePicture = getResources().getIdentifier("neutral_purple_default", "drawable", getPackageName());
        profilePicturePosts.add(profilePicture);
        // The comment count is kept as text, e.g. "2", not as a number.
        amountOfCommentsPosts.add("2");
        // Comments shows this post as edited.
        isEditedPosts.add(true);
        //the username of the poster
        posterUsernamesPosts.add("username");
        //placeholder for objectId
        objectIdsPosts.add("");
        viewByParentPosts.add(false);
        isReportedPosts.add(false);
        reportReviewedPosts.add(false);
    }

    /**
     * Adds exactly one entry to every event list.
     */
    public void loadGroupEvents() {

        // Day and month are separate strings, e.g. "28" and "AUG", matching the date and month
        // lists the events adapter takes.
        dateEvents.add("28");
        monthEvents.add("AUG");
        headlineEvents.add("PJ Day!");
        contentEvents.add("Be comfortable at school today. Btw, free hot chocolate will be served at lunch!!! Swing by the common area to get your cup.");
        locationEvents.add("School");
        timeEvents.add("8:30AM-3:00PM");
        //the username of the poster(admin who created the event)
        posterUsernamesEvents.add("username");
        //placeholder for objectId
        objectIdsEvents.add("");
        isReportedEvents.add(false);
        reportReviewedEvents.add(false);
    }

    public static void DisableScreen() {
    }

    /**
     * Needs onCreate to have set the window and progress views.
     */
    public static void EnableScreen() {
        // Clearing a flag that is not set leaves the window as it is, so this can follow any path,
        // whether or not the screen was blocked.
        myGroupWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarMyGroup.setVisibility(View.GONE);
        progressBarViewMyGroup.setVisibility(View.GONE);
    }

    /**
     * The failure branches of every Parse call here: an expired session logs the user out and
     * sends them to the login page; any other error shows the connection toast.
     */
    public static void ParseError(ParseException e) {
        // Only INVALID_SESSION_TOKEN leads to the logout dialog; every other code, network errors
        // included, falls to the toast branch.
        if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
            EnableScreen();
            AlertDialog.Builder alert = new AlertDialog.Builder(myGroupContext);
            alert.setTitle("This session has expired / been terminated.");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ParseUser.logOut();
                    Intent gotoLoginActivityClass = new Intent(myGroupContext, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back on the login page
                    // cannot return to this group page.
                    gotoLoginActivityClass.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    myGroupContext.startActivity(gotoLoginActivityClass);
                    dialog.cancel();
                }
            });
            // The dialog cannot be dismissed, so OK, which logs out, is the only way on.
            alert.setCancelable(false);
            alert.show();
        } else {
            // The screen is re-enabled before the toast, so the user can retry at once.
            e.printStackTrace();
            EnableScreen();
            Toast.makeText(myGroupContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
        }
    }

    ///// posts /////

    /**
     * An already flagged post gets a toast only; otherwise a reason is asked for, as on HomePage.
     */
    public static void ReportPost(final int position) {

        // The check uses isReportedPosts only; unlike ReportEvent, whether a report was already
        // reviewed plays no part here.
        if (isReportedPosts.get(position)) {
            Toast.makeText(myGroupContext, "Post has already been flagged. Your concerns have been forwarded to the community administrators.", Toast.LENGTH_LONG).show();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(myGroupContext);
            LinearLayout layout = new LinearLayout(myGroupContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            final EditText reportedPostText = new EditText(myGroupContext);
            reportedPostText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            reportedPostText.setHint("Reason for reporting post?");
            layout.addView(reportedPostText);
            builder.setTitle("Report this post");
            builder.setMessage("The post will be hidden from the community until reviewed by administrators. Group administrators will receive notice of flagged posts and have the ability to take appropriate action.");
            builder.setView(layout);
            // The positive role carries "Cancel" and the negative role carries "Submit"; the code
            // below finds Submit through BUTTON_NEGATIVE, so the labels and roles must stay paired
            // this way.
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            // Submit's handler is attached after show(), so an empty reason keeps the dialog open.
            builder.setNegativeButton("Submit", null);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();
            dialog.show();
            // getButton returns the button only after show(), which is why this listener is set
            // after the dialog is shown.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reason is trimmed only for this test, so "   " is refused while " spam "
                    // is sent with its spaces.
                    if (reportedPostText.getText().toString().trim().length() != 0) {
                        SetReportedToTruePost(position);
                        // The post's flag is saved and the admins are notified as two separate
                        // background calls; neither waits for the other.
                        NotifyAdmins(reportedPostText.getText().toString(), posterUsernamesPosts.get(position), "GroupPost");
                        dialog.dismiss();
                    } else {
                        Toast.makeText(myGroupContext, "You must input text if you wish to report a post.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public static void RemoveReportPost(final int position) {

        // Submit calls SetReportToFalsePost, which also marks the post's report as reviewed.
        AlertDialog.Builder builder = new AlertDialog.Builder(myGroupContext);
        builder.setTitle("Remove flag from post?");
        builder.setMessage("Flag will be removed and post will become active. Do you wish to continue?");
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // As in ReportPost, Submit sits on the negative role and Cancel on the positive role.
        builder.setNegativeButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SetReportToFalsePost(position);
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * As HomePage.EditPost: the notice is shown at once and the admins are told through the cloud
     * function, whose result is only logged.
     */
    public static void EditGroupPost(final int position) {

        // The dialog is not cancelable, and OK has no listener, so it only closes the notice.
        AlertDialog.Builder builder = new AlertDialog.Builder(myGroupContext);
        builder.setTitle("Changes will not take effect until reviewed by administration.");
        builder.setPositiveButton("OK", null);
        builder.setCancelable(false);
        builder.show();

        // No reason is sent, and the type is the feed class name, e.g. "ChessClubPosts" for group
        // "Chess Club".
        NotifyAdmins(null, posterUsernamesPosts.get(position), groupNameIntentMyGroupFeed);
    }

    /**
     * Asks first; only "Yes" looks the post up in the group's feed class and deletes it.
     */
    public static void deleteGroupPosts(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(myGroupContext);
        builder.setTitle("Do you want to delete this post along with any replies to it?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DisableScreen();
                // Posts are queried in the group's own class (name + "Posts"), not in a shared
                // class.
                ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(groupNameIntentMyGroupFeed);
                query.whereEqualTo("objectId", objectIdsPosts.get(position));
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> objects, ParseException e) {
                        if (e == null) {
                            // Exactly one match is required: zero matches, such as a post already
                            // deleted, or more than one, goes to the failure toast.
                            if (objects.size() == 1) {
                                for (ParseObject object : objects) {
                                    object.deleteInBackground(new DeleteCallback() {
                                        public void done(ParseException e) {
                                            if (e == null) {
                                                EnableScreen();
                                                Toast.makeText(myGroupContext, "Post deleted", Toast.LENGTH_SHORT).show();
                                            } else {
                                                ParseError(e);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // No Parse error occurred here, so the screen is re-enabled
                                // directly instead of through ParseError.
                                EnableScreen();
                                Toast.makeText(myGroupContext, "Deletion of post failed", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ParseError(e);
                        }
                    }
                });
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Tells the group's admins through the cloud function; its result is only logged.
     */
    public static void NotifyAdmins(String reportReason, String poster, String type) {

        // HashMap accepts null values, so EditGroupPost's null reportReason is sent as a null
        // parameter.
        Map<String, String> params = new HashMap<String, String>();
        params.put("reportReason", reportReason);
        params.put("poster", poster);
        // The untranslated group name is sent, not the class-name form used for queries.
        params.put("group", groupNameIntentMyGroupNoTranslationMyGroup);
        params.put("type", type);
        // The call runs in the background and nothing waits for it; success and failure alike are
        // only logged, with object being whatever the function returned.
        ParseCloud.callFunctionInBackground("notifyAdminsOfReport", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object object, ParseException e) {
                Log.e("cloud code example", "response: " + object);
            }
        });
    }

    public static void SetReportedToTruePost(final int position) {
        // Posts are flagged in the group's feed class; events use "Events" instead, see
        // ReportEvent.
        SetReported(groupNameIntentMyGroupFeed, objectIdsPosts.get(position), true, "Post as been reported");
    }

    public static void SetReportToFalsePost(final int position) {
        SetReported(groupNameIntentMyGroupFeed, objectIdsPosts.get(position), false, "Flag removed.");
    }

    /**
     * Looks the row up by objectId in parseClass and saves its flag: reported, or cleared and
     * marked reviewed. Success shows the message; failures take the ParseError branches.
     */
    public static void SetReported(String parseClass, String objectId, final boolean reported, final String message) {

        // Any match is handled in the callback; an objectId matches at most one row, and with no
        // match nothing is saved and no message shows.
        DisableScreen();
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(parseClass);
        query.whereEqualTo("objectId", objectId);
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    for (ParseObject object : objects) {
                        // Stored under the "isReported" key whichever way the flag goes.
                        object.put("isReported", reported);
                        // Clearing a flag also sets reportReviewed, so afterwards ReportEvent
                        // shows the "already reviewed" notice for that event instead of the report
                        // options.
                        if (!reported) {
                            object.put("reportReviewed", true);
                        }
                        object.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {
                                    // The success toast is shown before the screen is re-enabled;
                                    // a failed save goes through ParseError.
                                    Toast.makeText(myGroupContext, message, Toast.LENGTH_SHORT).show();
                                    EnableScreen();
                                } else {
                                    ParseError(e);
                                }
                            }
                        });
                    }
                } else {
                    ParseError(e);
                }
            }
        });
    }

    ///// events /////

    /**
     * As MyEvents.ReportEvent: a reviewed event gets an explanation, any other the report options.
     */
    public static void ReportEvent(final int position) {

        // This branch looks at reportReviewedEvents, not isReportedEvents, so an event that is
        // flagged but not yet reviewed can be reported again.
        if (reportReviewedEvents.get(position)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(myGroupContext);
            builder.setTitle("This event has already been reported and reviewed");
            builder.setMessage("An admin has reviewed this event and allowed it to stay in the feed. If you still think there is an issue with it, please contact this admin.");
            builder.setPositiveButton("OK", null);
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(myGroupContext);
            View newView = LayoutInflater.from(myGroupContext).inflate(R.layout.report_options, null);
            builder.setView(newView);
            final AlertDialog show = builder.show();

            // The two arrays are paired by index: button i sends reasons[i], e.g. the
            // inappropriate button sends "Inappropriate Content".
            String[] reasons = {"Offensive Content", "Inappropriate Content", "Inaccurate Content"};
            int[] buttons = {R.id.offensiveButtonReportOptions, R.id.inappropriateButtonReportOptions, R.id.inaccurateButtonReportOptions};
            for (int i = 0; i < buttons.length; i++) {
                // A final copy per iteration lets each listener keep its own reason rather than
                // the loop index.
                final String reason = reasons[i];
                ((Button) newView.findViewById(buttons[i])).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The admins are told and the event is flagged independently.
                        NotifyAdmins(reason, posterUsernamesEvents.get(position), "GroupEvent");
                        // Events are flagged in the shared "Events" class, unlike posts, which
                        // live in the group's own class.
                        SetReported("Events", objectIdsEvents.get(position), true, "Event as been reported");
                        show.dismiss();
                    }
                });
            }
            ((Button) newView.findViewById(R.id.cancelButtonReportOptions)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                }
            });
        }
    }

    public static void RemoveReportEvent(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(myGroupContext);
        builder.setTitle("Are you sure you wish to allow this event to stay in feed?");
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Clearing through SetReported also marks the event reviewed, which changes what
                // ReportEvent shows next time.
                SetReported("Events", objectIdsEvents.get(position), false, "Flag removed.");
            }
        });
        // A null listener makes Cancel only close the dialog.
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * As MyEvents.EditEvent: the event's details go to CreateEvent through this class's statics.
     */
    public static void EditGroupEvent(int position) {

        // The literal is assigned directly because readers compare eventPostType with ==.
        eventPostType = "editGroupEvent";
        objectIdEventsMyGroup = objectIdsEvents.get(position);
        eventPosterIntentMyGroup = posterUsernamesEvents.get(position);
        dateEventsIntentMyGroup = dateEvents.get(position);
        monthEventsIntentMyGroup = monthEvents.get(position);
        timeEventsIntentMyGroup = timeEvents.get(position);
        headlineEventsIntentMyGroup = headlineEvents.get(position);
        contentEventsIntentMyGroup = contentEvents.get(position);
        locationEventsIntentMyGroup = locationEvents.get(position);

        Intent intent = new Intent(myGroupContext, CreateEvent.class);
        // CreateEvent is given the untranslated group name, not the "Events" class name.
        intent.putExtra("groupName", groupNameIntentMyGroupNoTranslationMyGroup);
        myGroupContext.startActivity(intent);
    }

    /**
     * Asks first; only "Yes" looks the event up by its objectId and deletes it.
     */
    public static void deleteGroupEvents(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(myGroupContext);
        builder.setTitle("Do you want to delete this event?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DisableScreen();
                // The event is looked up in the shared "Events" class by objectId alone.
                ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Events");
                query.whereEqualTo("objectId", objectIdsEvents.get(position));
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> objects, ParseException e) {
                        if (e == null) {
                            if (objects.size() == 1) {
                                for (ParseObject object : objects) {
                                    object.deleteInBackground(new DeleteCallback() {
                                        public void done(ParseException e) {
                                            if (e == null) {
                                                EnableScreen();
                                                Toast.makeText(myGroupContext, "Event deleted", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // Unlike the post deletion, a failed delete does not
                                                // go through ParseError, so an expired session here
                                                // shows only the toast.
                                                e.printStackTrace();
                                                EnableScreen();
                                                Toast.makeText(myGroupContext, "Error deleting event. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Zero or several matches give the same toast as a failed delete.
                                EnableScreen();
                                Toast.makeText(myGroupContext, "Error deleting event. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            ParseError(e);
                        }
                    }
                });
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

///<startup things>///
        SharedPreferences shared = getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        // Marks a group page as open; ParseReceiver reads it.
        shared.edit().putBoolean("isAnyGroupPageActive", true).apply();
        // Reset on each create, since the statics outlive any one instance.
        noEventsMyGroup = false;
        queryReportedPostsAndEvents = false;
        checkGroupStatusMyGroup = false;
        // These must be set before any static helper can run.
        myGroupActivity = this;
        myGroupWindow = getWindow();
        myGroupContext = this;
        myGroupResources = getResources();
///</startup things>///

        progressBarMyGroup = (ProgressBar) findViewById(R.id.progressBarMyGroup);
        // Both progress views must be found before anything can call EnableScreen.
        progressBarViewMyGroup = findViewById(R.id.progressBarViewMyGroup);

        /////action bar//////
        ActionBar bar = getSupportActionBar();
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();
        // The view set here, with WRAP_CONTENT width, MATCH_PARENT height and centered, is the one
        // that stays in the action bar; actionBarMenu, actionBarTitle and backButton are found
        // inside it below.
        bar.setCustomView(this.getLayoutInflater().inflate(R.layout.action_bar, null),
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER));

        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);

        actionBarTitle.setText(MyGroups.groupNameIntent);

        // The menu icon is shifted 12 pixels left and then hidden, so it keeps its space in the
        // layout but cannot be seen.
        actionBarMenu.setTranslationX(-12);
        actionBarMenu.setVisibility(View.INVISIBLE);

        groupProfilePictureMyGroup = (ImageView) findViewById(R.id.groupProfilePictureMyGroup);
        groupFeedTextViewMyGroup = (TextView) findViewById(R.id.groupFeedTextViewMyGroup);
        groupFeedListViewMyGroup = (ListView) findViewById(R.id.groupFeedListViewMyGroup);
        groupEventsTextViewMyGroup = (TextView) findViewById(R.id.groupEventsTextViewMyGroup);
        groupEventsListViewMyGroup = (ListView) findViewById(R.id.groupEventsListViewMyGroup);

        //section headers
        groupFeedTextViewMyGroup.setText(MyGroups.groupNameIntent + " NEWS FEED");
        // Both headers take the group name as shown, e.g. "Chess Club NEWS FEED".
        groupEventsTextViewMyGroup.setText(MyGroups.groupNameIntent + " EVENTS");

        //keep the untranslated group name: it is also the group's push channel
        groupNameIntentMyGroupNoTranslationMyGroup = MyGroups.groupNameIntent;

        //translate name chars into a form usable as a class name, as OurGroup does
        String groupNameTranslated = MyGroups.groupNameIntent;
        // Worked example: "Art & Design (2)" loses its spaces, then "&", "(" and ")" become words,
        // giving "ArtAndDesignOpenbracket2Closebracket". Characters outside this list, such as "."
        // or "'", pass through unchanged.
        groupNameTranslated = groupNameTranslated.replace(" ", "");
        groupNameTranslated = groupNameTranslated.replace("/", "Slash");
        groupNameTranslated = groupNameTranslated.replace("-", "Dash");
        groupNameTranslated = groupNameTranslated.replace("_", "Underscore");
        groupNameTranslated = groupNameTranslated.replace("&", "And");
        groupNameTranslated = groupNameTranslated.replace("(", "Openbracket");
        groupNameTranslated = groupNameTranslated.replace(")", "Closebracket");
        groupNameTranslated = groupNameTranslated.replace(":", "Colon");

        // With the example above, posts are queried in
        // "ArtAndDesignOpenbracket2ClosebracketPosts".
        groupNameIntentMyGroupFeed = groupNameTranslated + "Posts";
        groupNameIntentMyGroupEvents = groupNameTranslated + "Events";

        // Fresh lists on every create, before the loads and the adapters read them.
        namesPosts = new ArrayList<String>();
        datePosts = new ArrayList<String>();
        contentPosts = new ArrayList<String>();
        profilePicturePosts = new ArrayList<Integer>();
        amountOfCommentsPosts = new ArrayList<String>();
        isEditedPosts = new ArrayList<Boolean>();
        posterUsernamesPosts = new ArrayList<String>();
        objectIdsPosts = new ArrayList<String>();
        viewByParentPosts = new ArrayList<Boolean>();
        isReportedPosts = new ArrayList<Boolean>();
        reportReviewedPosts = new ArrayList<Boolean>();

        dateEvents = new ArrayList<String>();
        monthEvents = new ArrayList<String>();
        headlineEvents = new ArrayList<String>();
        contentEvents = new ArrayList<String>();
        locationEvents = new ArrayList<String>();
        timeEvents = new ArrayList<String>();
        posterUsernamesEvents = new ArrayList<String>();
        objectIdsEvents = new ArrayList<String>();
        isReportedEvents = new ArrayList<Boolean>();
        reportReviewedEvents = new ArrayList<Boolean>();

        // Each load adds one entry to every list of its kind, so after these calls every post list
        // and every event list has size 1.
        loadGroupPosts();
        loadGroupEvents();

        ////set group profile picture /////
        groupProfilePictureIntentMyGroup = "sc";
        // As with post pictures, a name with no drawable gives 0.
        int profilePicture = getResources().getIdentifier(groupProfilePictureIntentMyGroup, "drawable", getPackageName());
        groupProfilePictureMyGroup.setImageResource(profilePicture);

        // The feed adapter gets this activity, the post lists in this order, the resources and a
        // final false; the reported and reviewed lists are not passed in.
        groupFeedMyGroupArrayAdapter = new MyGroupNewsFeedCustomAdapter(this, namesPosts, datePosts, contentPosts, profilePicturePosts, amountOfCommentsPosts, isEditedPosts, posterUsernamesPosts, objectIdsPosts, myGroupResources, viewByParentPosts, false);
        groupFeedListViewMyGroup.setAdapter(groupFeedMyGroupArrayAdapter);
        // Attributes.Mode.Single lets only one row be swiped open at a time; opening another
        // closes the first.
        groupFeedMyGroupArrayAdapter.setMode(Attributes.Mode.Single);

        // The events adapter takes monthEvents after timeEvents, unlike the field order, so
        // arguments must be matched by position with care.
        groupEventsMyGroupArrayAdapter = new MyGroupEventsCustomAdapter(this, dateEvents, headlineEvents, contentEvents, locationEvents, timeEvents, monthEvents, posterUsernamesEvents, objectIdsEvents, myGroupResources);
        groupEventsListViewMyGroup.setAdapter(groupEventsMyGroupArrayAdapter);
        groupEventsMyGroupArrayAdapter.setMode(Attributes.Mode.Single);
    }
}
