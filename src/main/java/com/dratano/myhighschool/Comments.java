/*
 * Runs the screen for one group post and its comments: a header with the post, a list of comments
 * backed by parallel static lists, a side menu, and moderation actions that read and write the
 * post's comment arrays on a Parse server. onCreate stores the window, context, resources and
 * activity in static fields, builds the lists and the adapter, then fills them through
 * queryTheComments; the static methods rely on that order. Moderation methods find the post by the
 * object id held in MyGroup, change an array at a comment's index and save. On an invalid session
 * token they log the user out to MainActivity behind a dialog that cannot be dismissed. While the
 * activity is resumed, a Handler reruns refreshComments every five seconds.
 */
package com.dratano.myhighschool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Comments extends AppCompatActivity {

    /**
     * Progress views hidden by EnableScreen; static so the static helpers can reach them without
     * an instance.
     */
    static View progressbarViewComments;
    static ProgressBar progressBarComments;
    static ListView commentsListViewComments;
    /**
     * Report filter button; FilterReportedComments swaps its image so it shows which view the next
     * tap switches to.
     */
    static ImageView reportButtonComments;
    /**
     * Parallel lists: index i of users, date, content, profilePicture,
     * profilePictureNotTranslated, commentUsername, isReported and reportReviewed all describe the
     * same comment, so every add or remove must touch all eight at once, as queryTheComments does.
     */
    static ArrayList<String> users;
    static ArrayList<String> date;
    static ArrayList<String> content;
    /**
     * Drawable resource ids resolved by name with getIdentifier, which gives 0 when no drawable
     * has that name.
     */
    static ArrayList<Integer> profilePicture;
    static ArrayList<String> profilePictureNotTranslated;
    static ArrayList<String> commentUsername;
    static ArrayList<Boolean> isReported;
    static ArrayList<Boolean> reportReviewed;
    /**
     * Filled only in reported mode: entry k is the index, in the full comment order, of the k-th
     * shown comment, kept ascending. SetReportToFalse uses it to turn a shown position back into a
     * stored array index.
     */
    static ArrayList<Integer> filteredOriginalPositions;

    /**
     * Draws rows from the parallel lists; queryTheComments calls notifyDataSetChanged on it after
     * each reload.
     */
    static CommentsCustomAdapter arrayAdapter;
    static Activity activity;
    /**
     * True while only reported comments are shown; FilterReportedComments flips it and
     * queryTheComments reads it to decide whether to filter.
     */
    static boolean queryReportedComments;
    static boolean notADelete;
    /**
     * Context, window and resources captured in onCreate so static methods can build dialogs,
     * resolve drawables and change window flags; they refer to the most recently created instance.
     */
    static Context commentsContext;
    static Window commentsWindow;
    static Resources commentsResources;
    /**
     * Set by CheckProfanity to the first matching entry, in the entry's own case; left unchanged
     * when nothing matches.
     */
    static String badWord;
    /**
     * Lists read from the post object inside the Parse callbacks, changed there and put back
     * before saving.
     */
    static List<Object> usersParseValue;
    static List<Object> isReportedParseValue;
    static List<Object> reportReviewedParseValue;
    /**
     * Starts empty, so CheckProfanity finds no match until entries are added.
     */
    static List<Object> profanityParseValue = new ArrayList<Object>();
    static List<Object> contentParseValue;
    static List<Object> dateParseValue;
    static List<Object> profilePictureParseValue;
    static List<Object> commentUsernameParseValue;
    static int commentPosition;
    static int listViewScrollPosition;

    /**
     * Created in onCreate on the main thread, before onResume first posts refreshRunnable to it.
     */
    Handler handler;
    String hour;
    String amPM;
    String month;
    String dayOfMonth;
    String minuites;
    TextView nameTextViewComments;
    TextView dateTextViewComments;
    ImageView profilePictureImageViewComments;
    EditText commentEditTextComments;
    Button postCommentButtonComments;
    TextView contentTextViewComments;
    Runnable refreshRunnable;
    /**
     * Interval between refresh runs, and also the wait before the first run after each onResume.
     */
    int delay = 5000; //milliseconds

    TextView commentsBarTextViewComments;
    TextView dateTextViewCommentsCustomRow;
    ImageView profilePictureImageViewCommentsCustomRow;
    TextView nameTextViewCommentsCustomRow;
    TextView contentTextViewCommentsCustomRow;
    TextView parentBadgeTextViewComments;

    /**
     * Side menu overlay that menu() shows and hides.
     */
    RelativeLayout myLayout;
    /**
     * Only ever set to the literals "menu" and "back", and menu() compares it by reference against
     * those same literals.
     */
    String menuOrBack;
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


    /**
     * Menu click handlers: each starts its screen on top of this one without finishing it.
     */
    public void myHome(View view) {
        Intent intent = new Intent(getApplicationContext(), HomePage.class);
        startActivity(intent);
    }



    public void ourGroups(View view) {
        Intent intent = new Intent(getApplicationContext(), OurGroups.class);
        startActivity(intent);

    }

    public void myGroups(View view) {
        Intent intent = new Intent(getApplicationContext(), MyGroups.class);
        startActivity(intent);

    }
    public void myEvents(View view) {
        Intent intent = new Intent(getApplicationContext(), MyEvents.class);
        startActivity(intent);
    }

    /**
     * Classes, schedule and cafeteria only show a long toast.
     */
    public void classes(View view) {
        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();

    }

    public void ourEvents(View view) {

        Intent intent = new Intent(getApplicationContext(), OurEvents.class);
        startActivity(intent);

    }

    public void profile(View view) {
        Intent intent = new Intent(getApplicationContext(), MyProfile.class);
        startActivity(intent);

    }

    public void schedule(View view) {

        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();

    }

    public void cafeteria(View view) {
        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();
    }

    /**
     * Ends the Parse session and clears MainActivity.startUp, then opens MainActivity with request
     * code 0; this activity is not finished here.
     */
    public void logout(View view) {
        ParseUser.logOut();
        MainActivity.startUp = false;
        final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Action bar views, looked up in onCreate after the custom action bar view is set.
     */
    ImageView actionBarMenu;
    TextView actionBarTitle;
    ImageView backButton;

    /**
     * Toggles the side menu. While it is open, the post button is hidden and the list and comment
     * box are disabled, so taps on the menu do not reach them. The icon swaps between the close
     * and menu images to show what the next tap does.
     */
    public void menu(View view) {
        if(menuOrBack == "menu") {
            myLayout.setVisibility(View.VISIBLE);
            actionBarMenu.setImageResource(R.drawable.closemenu);
            menuOrBack = "back";
            postCommentButtonComments.setVisibility(View.INVISIBLE);
            commentsListViewComments.setEnabled(false);
            commentEditTextComments.setEnabled(false);
        } else if(menuOrBack == "back") {
            myLayout.setVisibility(View.INVISIBLE);
            actionBarMenu.setImageResource(R.drawable.menubutton);
            menuOrBack = "menu";
            postCommentButtonComments.setVisibility(View.VISIBLE);
            commentsListViewComments.setEnabled(true);
            commentEditTextComments.setEnabled(true);
        } else {
            Log.i("AppInfo", "mayjor error in homepage java this shouldn't be here");
        }
    }

    public void refreshComments() {}

    /**
     * Needs onCreate to have set commentsResources and commentsContext and created the lists and
     * the adapter. Refills the lists; in reported mode only flagged comments stay, and
     * filteredOriginalPositions maps each to its index in the full lists.
     */
    public static void queryTheComments() {
        // The lists are cleared and refilled in place rather than replaced, so they stay the
        // objects passed to the adapter in onCreate; the one view of all eight also lets the
        // filter loop drop a row from each.
        List<ArrayList<?>> parallelLists = Arrays.asList(users, date, content, commentUsername, profilePictureNotTranslated, profilePicture, isReported, reportReviewed);
        for (ArrayList<?> list : parallelLists) {
            list.clear();
        }
        filteredOriginalPositions.clear();
        // Each comment is appended to every parallel list in the same order, so their indices line
        // up.
        users.add("Tim Green");
        date.add("Jan 19 - 9:33PM");
        content.add("I'll be free after school tomorrow to help clean up.");
        commentUsername.add("comment username");
        // The untranslated picture name is a single space for both comments;
        // profilePictureNotTranslated is not passed to the adapter.
        profilePictureNotTranslated.add(" ");
        isReported.add(false);
        reportReviewed.add(false);
        // getIdentifier looks the drawable up by name in this app's package.
        int profilePictureToConvert = commentsResources.getIdentifier("neutral_green_default", "drawable", commentsContext.getPackageName());
        profilePicture.add(profilePictureToConvert);
            users.add("Mike Johnson");
            date.add("Jan 19 - 9:36PM");
            content.add("Hey, Tim! Thanks. I'll see you then!");
            commentUsername.add("comment username");
            profilePictureNotTranslated.add(" ");
            isReported.add(false);
            reportReviewed.add(false);
            int profilePictureToConvert3 = commentsResources.getIdentifier("neutral_purple_default", "drawable", commentsContext.getPackageName());
            profilePicture.add(profilePictureToConvert3);
        // Runs only in reported mode, since the flag is part of the loop condition. Walking from
        // the last index down means removing row i never shifts a row not yet visited, and
        // inserting at the front keeps filteredOriginalPositions ascending. Example: isReported
        // [false, true, false, true] keeps rows 3 and 1 and removes 2 and 0, leaving two rows and
        // positions [1, 3]. With the two comments added above, both unreported, every list ends
        // empty.
        for (int i = isReported.size() - 1; i >= 0 && queryReportedComments; i--) {
            if (isReported.get(i)) {
                filteredOriginalPositions.add(0, i);
            } else {
                for (ArrayList<?> list : parallelLists) {
                    list.remove(i);
                }
            }
        }
        // Redraws the list after the lists change.
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * Opens an edit dialog prefilled with the post text from MyGroup. Update finds the post by its
     * object id in the feed class named by MyGroup, replaces its content and marks it isEdited.
     * Only after the save succeeds does it update the header and ask the cloud function
     * pushChannelTest to notify the group's channel. Cancel just closes the dialog.
     */
    public void EditPost(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText editPostContent = new EditText(this);
        editPostContent.setHint("Content");
        editPostContent.setText(MyGroup.contentIntentMyGroup);
        // Puts the cursor after the existing text.
        editPostContent.setSelection(editPostContent.getText().length());
        editPostContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        layout.addView(editPostContent);
        builder.setTitle("Say something...");
        builder.setView(layout);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Parse object ids are unique within a class, so this matches at most one post;
                // with no match the loop does nothing and no message is shown.
                ParseQuery<ParseObject> postQuery = new ParseQuery<>(MyGroup.groupNameIntentMyGroupFeed);
                postQuery.whereEqualTo("objectId", MyGroup.objectIdPostsMyGroup);
                postQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> objects, ParseException e) {
                        if (e == null) {
                            for (ParseObject parseObject : objects) {
                                parseObject.remove("content");
                                parseObject.put("content", editPostContent.getText().toString());
                                parseObject.put("isEdited", true);
                                parseObject.saveInBackground(new SaveCallback() {
                                    public void done(ParseException e1) {
                                        if (e1 == null) {
                                            Toast.makeText(getApplicationContext(), "Post Updated!", Toast.LENGTH_SHORT).show();
                                            // The header shows the new text with "(edited)"
                                            // appended directly, so "See you" becomes "See
                                            // you(edited)".
                                            contentTextViewComments.setText(editPostContent.getText().toString() + "(edited)");
                                            // The push payload: alert holds the body, with the
                                            // group name as title, and the same name is the target
                                            // channel. The callback only logs the response,
                                            // whatever e2 is.
                                            Map<String, Object> alert = new HashMap<>();
                                            alert.put("body", "EDITED POST - " + editPostContent.getText());
                                            alert.put("title", MyGroup.groupNameIntentMyGroupNoTranslationMyGroup);
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("channel", MyGroup.groupNameIntentMyGroupNoTranslationMyGroup);
                                            params.put("text", "EDITED POST - " + editPostContent.getText());
                                            params.put("alert", alert);
                                            params.put("sound", "myh.aif");
                                            params.put("sender", ParseUser.getCurrentUser().getUsername());
                                            params.put("pushType", "group");
                                            ParseCloud.callFunctionInBackground("pushChannelTest", params, new FunctionCallback<Object>() {
                                                public void done(Object response, ParseException e2) {
                                                    Log.e("cloud code example", "response: " + response);
                                                }
                                            });
                                        } else {
                                            e1.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                            // On an invalid session token the user is
                            // logged out and sent to MainActivity. The dialog is not cancelable,
                            // so OK is the only way out of it.
                            EnableScreen();
                            AlertDialog.Builder builder = new AlertDialog.Builder(Comments.this);
                            LinearLayout layout = new LinearLayout(Comments.this);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            builder.setTitle("This session has expired / been terminated.");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ParseUser.logOut();
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    // Android applies CLEAR_TASK only together with NEW_TASK, so
                                    // together they empty the task and MainActivity starts alone,
                                    // with no way back into this screen.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    dialog.cancel();
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                        } else {
                            // Any other query error is only printed.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Cancel closes the dialog without touching the server.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    // toggles between showing only reported comments and showing all comments
    public static void FilterReportedComments(View view) {
        // The two branches differ only in the new flag value and the icon: "backtofeed" while
        // filtering, "checkreports" when showing everything. The view argument is never read, so
        // callers may pass null, as SetReportToFalse does. It needs the static fields set in
        // onCreate.
        if (!queryReportedComments) {
            queryReportedComments = true;
            int reportImage = commentsResources.getIdentifier("backtofeed", "drawable", commentsContext.getPackageName());
            reportButtonComments.setImageResource(reportImage);
            DisableScreen();
            notADelete = true;
            queryTheComments();
        } else {
            queryReportedComments = false;
            int reportImage = commentsResources.getIdentifier("checkreports", "drawable", commentsContext.getPackageName());
            reportButtonComments.setImageResource(reportImage);
            DisableScreen();
            notADelete = true;
            queryTheComments();
        }
    }

    /**
     * Asks the cloud function notifyAdminsOfReport to tell admins about a reported comment.
     * position indexes the shown lists, so in reported mode it refers to the filtered order, and
     * the poster is that row's commentUsername. The result is only logged.
     */
    public static void SendReportPush(String reportReason, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("reportReason", reportReason);
        params.put("poster", commentUsername.get(position));
        params.put("group", MyGroup.groupNameIntentMyGroupNoTranslationMyGroup);
        params.put("type", "Comment");
        ParseCloud.callFunctionInBackground("notifyAdminsOfReport", params, new FunctionCallback<Object>() {
            public void done(Object response, ParseException e) {
                Log.e("cloud code example", "response: " + response);
            }
        });
    }

    /**
     * Marks a comment as reported on the server: it fetches the post by object id, sets
     * commentIsReported at position to true and saves. position is used as is, with no mapping
     * through filteredOriginalPositions, so it must be the comment's index in the stored array;
     * that matches the shown order only when not filtering. Every error path calls EnableScreen,
     * as does a successful save.
     */
    public static void SetReportedToTrue(final int position) {
        DisableScreen();
        ParseQuery<ParseObject> postQuery = new ParseQuery<>(MyGroup.groupNameIntentMyGroupFeed);
        postQuery.whereEqualTo("objectId", MyGroup.objectIdPostsMyGroup);
        postQuery.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    for (ParseObject parseObject : objects) {
                        isReportedParseValue = parseObject.getList("commentIsReported");
                        // position must lie within the stored array's length.
                        isReportedParseValue.set(position, true);
                        parseObject.put("commentIsReported", isReportedParseValue);
                        parseObject.saveInBackground(new SaveCallback() {
                            public void done(ParseException e1) {
                                if (e1 == null) {
                                    Toast.makeText(commentsContext, "Comment as been reported", Toast.LENGTH_SHORT).show();
                                    EnableScreen();
                                } else if (e1.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                                    EnableScreen();
                                    // The same forced logout as in EditPost, built on
                                    // commentsContext because this method is static.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(commentsContext);
                                    LinearLayout layout = new LinearLayout(commentsContext);
                                    layout.setOrientation(LinearLayout.VERTICAL);
                                    builder.setTitle("This session has expired / been terminated.");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ParseUser.logOut();
                                            Intent intent = new Intent(commentsContext, MainActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            commentsContext.startActivity(intent);
                                            dialog.cancel();
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.show();
                                } else {
                                    // Other save errors print the trace, re-enable the screen and
                                    // show a connection toast.
                                    e1.printStackTrace();
                                    EnableScreen();
                                    Toast.makeText(commentsContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                    // A session error on the query gets the same forced-logout dialog as one on
                    // the save.
                    EnableScreen();
                    AlertDialog.Builder builder = new AlertDialog.Builder(commentsContext);
                    LinearLayout layout = new LinearLayout(commentsContext);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    builder.setTitle("This session has expired / been terminated.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ParseUser.logOut();
                            Intent intent = new Intent(commentsContext, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            commentsContext.startActivity(intent);
                            dialog.cancel();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    // A failed query prints the trace, re-enables the screen and shows a
                    // connection toast; nothing is saved.
                    e.printStackTrace();
                    EnableScreen();
                    Toast.makeText(commentsContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Clears a report after review. position is an index in the filtered list and is mapped
     * through filteredOriginalPositions to the stored index, where commentIsReported becomes false
     * and commentReportReviewed true. It must run while reported mode is on and
     * filteredOriginalPositions holds the latest load. The confirmation dialog decides which view
     * comes next.
     */
    public static void SetReportToFalse(final int position) {
        DisableScreen();
        ParseQuery<ParseObject> postQuery = new ParseQuery<>(MyGroup.groupNameIntentMyGroupFeed);
        postQuery.whereEqualTo("objectId", MyGroup.objectIdPostsMyGroup);
        postQuery.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    for (ParseObject parseObject : objects) {
                        // Both arrays are read before either is changed; with
                        // filteredOriginalPositions [1, 3], position 1 updates stored index 3 in
                        // each.
                        isReportedParseValue = parseObject.getList("commentIsReported");
                        reportReviewedParseValue = parseObject.getList("commentReportReviewed");
                        // the filtered list maps back to the comment's position in the full list
                        isReportedParseValue.set(filteredOriginalPositions.get(position), false);
                        reportReviewedParseValue.set(filteredOriginalPositions.get(position), true);
                        parseObject.put("commentIsReported", isReportedParseValue);
                        parseObject.put("commentReportReviewed", reportReviewedParseValue);
                        parseObject.saveInBackground(new SaveCallback() {
                            public void done(ParseException e1) {
                                if (e1 == null) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(commentsContext);
                                    LinearLayout layout = new LinearLayout(commentsContext);
                                    layout.setOrientation(LinearLayout.VERTICAL);
                                    builder.setTitle("Flag removed.");
                                    builder.setMessage("Your feed will revert to all content if there are no more reported posts.");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // content still holds the rows from before the report
                                            // was cleared. With exactly one row (the one just
                                            // cleared), FilterReportedComments sees the flag still
                                            // true and switches back to all comments. Otherwise
                                            // the flag is set to false first, so
                                            // FilterReportedComments flips it back to true and
                                            // reloads the reported view. Example: three shown rows
                                            // give 3 - 1 = 2, so the reported view is reloaded.
                                            if (content.size() - 1 == 0) {
                                                FilterReportedComments(null);
                                            } else {
                                                queryReportedComments = false;
                                                FilterReportedComments(null);
                                            }
                                        }
                                    });
                                    // Not cancelable, so the reload happens only through OK.
                                    builder.setCancelable(false);
                                    builder.show();
                                    EnableScreen();
                                } else if (e1.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                                    EnableScreen();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(commentsContext);
                                    LinearLayout layout = new LinearLayout(commentsContext);
                                    layout.setOrientation(LinearLayout.VERTICAL);
                                    builder.setTitle("This session has expired / been terminated.");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ParseUser.logOut();
                                            Intent intent = new Intent(commentsContext, MainActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            commentsContext.startActivity(intent);
                                            dialog.cancel();
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.show();
                                } else {
                                    e1.printStackTrace();
                                    EnableScreen();
                                    Toast.makeText(commentsContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                    EnableScreen();
                    AlertDialog.Builder builder = new AlertDialog.Builder(commentsContext);
                    LinearLayout layout = new LinearLayout(commentsContext);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    builder.setTitle("This session has expired / been terminated.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ParseUser.logOut();
                            Intent intent = new Intent(commentsContext, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            commentsContext.startActivity(intent);
                            dialog.cancel();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    e.printStackTrace();
                    EnableScreen();
                    Toast.makeText(commentsContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Stops the refresh before leaving so the runnable does not post itself again. As the task
     * root there is no screen beneath, so MyGroup is started without animation before finishing;
     * otherwise finishing returns to the previous screen.
     */
    public void back(View view) {
        handler.removeCallbacks(refreshRunnable);
        if (isTaskRoot()) {
            Intent intent = new Intent(getApplicationContext(), MyGroup.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * The same steps as back(), for the system back key.
     */
    @Override
    public void onBackPressed() {
        handler.removeCallbacks(refreshRunnable);
        if (isTaskRoot()) {
            Intent intent = new Intent(getApplicationContext(), MyGroup.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Finishes the instance stored in activity by the latest onCreate, which lets static code
     * close the screen.
     */
    public static void CloseComments() {
        activity.finish();
    }

    /**
     * Confirms, then deletes the post found by MyGroup's object id and finishes this screen once
     * the delete succeeds. The delete happens only when the query returns exactly one object; zero
     * or more shows a failure toast and keeps the screen open. Errors from the delete itself are
     * only printed.
     */
    public void delete(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        builder.setTitle("Do you want to delete this post along with any replies to it?");
        builder.setView(layout);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ParseQuery<ParseObject> postQuery = new ParseQuery<>(MyGroup.groupNameIntentMyGroupFeed);
                postQuery.whereEqualTo("objectId", MyGroup.objectIdPostsMyGroup);
                postQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> objects, ParseException e) {
                        if (e == null) {
                            Log.i("AppInfo", "object id is " + MyGroup.objectIdPostsMyGroup);
                            if (objects.size() == 1) {
                                for (ParseObject parseObject : objects) {
                                    parseObject.deleteInBackground(new DeleteCallback() {
                                        public void done(ParseException e1) {
                                            if (e1 == null) {
                                                // Finishing pauses the activity, and onPause stops
                                                // the refresh.
                                                finish();
                                            } else {
                                                e1.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } else {
                                Log.i("AppInfo", "there was a post with the same content and username");
                                Toast.makeText(getApplicationContext(), "Deletion of post failed", Toast.LENGTH_SHORT).show();
                            }
                        } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                            // The same forced logout as in EditPost, built on this activity.
                            EnableScreen();
                            AlertDialog.Builder builder = new AlertDialog.Builder(Comments.this);
                            LinearLayout layout = new LinearLayout(Comments.this);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            builder.setTitle("This session has expired / been terminated.");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ParseUser.logOut();
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    dialog.cancel();
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                        } else {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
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
     * Schedules the first refresh one delay after the screen comes back.
     */
    @Override
    public void onResume(){
        super.onResume();
        handler.postDelayed(refreshRunnable, delay);
    }
    @Override
    public void onPause(){
        super.onPause();
        // Removes every pending post of the runnable, so no refresh runs while the screen is
        // paused.
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Order matters here. The static window, context and resources are set before anything uses
     * them, the lists and adapter exist before queryTheComments fills them, and handler and
     * refreshRunnable exist before onResume posts the runnable. It then sets up the custom action
     * bar and fills the post header with fixed values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Records in shared preferences that a group page is open.
        getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE).edit().putBoolean("isAnyGroupPageActive", true).apply();
        // Static handles for the static helpers; they point at this instance until another
        // Comments is created.
        commentsWindow = getWindow();
        activity = this;
        commentsContext = this;
        commentsResources = getResources();
        // Static flags outlive an instance, so each new screen resets them and starts in the full
        // view, even if an earlier instance left filtering on.
        notADelete = true;
        queryReportedComments = false;

        // The menu starts closed, so the first menu() tap opens it.
        menuOrBack = "menu";
        myLayout = findViewById(R.id.myLayout);
        classesTextView = findViewById(R.id.classesTextView);
        classesImageView = findViewById(R.id.classesImageView);
        homeTextView = findViewById(R.id.homeTextView);
        homeImageView = findViewById(R.id.homeImageView);
        profileTextView = findViewById(R.id.profileTextView);
        profileImageView = findViewById(R.id.profileImageView);
        eventsTextView = findViewById(R.id.eventsTextView);
        eventsImageView = findViewById(R.id.eventsImageView);
        myGroupsTextView = findViewById(R.id.myGroupsTextView);
        myGroupsImageView = findViewById(R.id.myGroupsImageView);
        settingsTextView = findViewById(R.id.settingsTextView);
        settingsImageView = findViewById(R.id.settingsImageView);
        logOutTextView = findViewById(R.id.logOutTextView);
        logOutImageView = findViewById(R.id.logOutImageView);
        ourEventsTextView = findViewById(R.id.ourEventsTextView);
        ourEventsImageView = findViewById(R.id.ourEventsImageView);
        ourGroupsTextView = findViewById(R.id.ourGroupsTextView);
        ourGroupsImageView = findViewById(R.id.ourGroupsImageView);
        reportButtonComments = findViewById(R.id.reportButtonComments);
        parentBadgeTextViewComments = findViewById(R.id.parentBadgeTextViewComments);
        commentsBarTextViewComments = findViewById(R.id.commentsBarTextViewComments);

        // refreshes the comments and reschedules itself every delay
        handler = new Handler();
        // run reads the refreshRunnable field, so the same object is reposted each time and
        // removeCallbacks on that field cancels it.
        refreshRunnable = new Runnable(){
            public void run(){
                refreshComments();
                // onPause, back() and onBackPressed() remove this callback; onResume posts it.
                handler.postDelayed(refreshRunnable, delay);
            }
        };

        profilePictureImageViewCommentsCustomRow = findViewById(R.id.profilePictureImageViewCommentsCustomRow);
        nameTextViewCommentsCustomRow = findViewById(R.id.nameTextViewCommentsCustomRow);
        contentTextViewCommentsCustomRow = findViewById(R.id.contentTextViewCommentsCustomRow);
        nameTextViewComments = findViewById(R.id.nameTextViewComments);
        dateTextViewComments = findViewById(R.id.dateTextViewComments);
        profilePictureImageViewComments = findViewById(R.id.profilePictureImageViewComments);
        commentEditTextComments = findViewById(R.id.commentEditTextComments);
        postCommentButtonComments = findViewById(R.id.postCommentButtonComments);
        contentTextViewComments = findViewById(R.id.contentTextViewComments);
        progressBarComments = findViewById(R.id.progressBarComments);
        progressbarViewComments = findViewById(R.id.progressBarViewComments);

        // Created fresh on each onCreate, replacing any lists an earlier instance left in the
        // static fields.
        users = new ArrayList<String>();
        date = new ArrayList<String>();
        content = new ArrayList<String>();
        profilePicture = new ArrayList<Integer>();
        profilePictureNotTranslated = new ArrayList<>();
        commentUsername = new ArrayList<>();
        isReported = new ArrayList<>();
        reportReviewed = new ArrayList<>();
        filteredOriginalPositions = new ArrayList<>();

        commentsListViewComments = (ListView) findViewById(R.id.commentsListViewComments);
        // The adapter gets six of the parallel lists plus the resources; Attributes.Mode.Single
        // lets only one row's swipe layout be open at a time.
        arrayAdapter = new CommentsCustomAdapter(this, users, profilePicture, content, date, commentUsername, isReported, commentsResources);
        commentsListViewComments.setAdapter(arrayAdapter);
        arrayAdapter.setMode(Attributes.Mode.Single);

        // Must come after the adapter is created, since queryTheComments ends with
        // notifyDataSetChanged on it.
        queryTheComments();

        ActionBar actionBar = getSupportActionBar();
        // The second setCustomView call replaces the first with a centered, inflated view, and the
        // views looked up below come from it.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();

        actionBar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null),
                new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        actionBarMenu = findViewById(R.id.actionBarMenu);
        actionBarTitle = findViewById(R.id.actionBarTitle);
        actionBarTitle.setText("Post");
        // The menu icon is hidden and the back button shown, both shifted 12 pixels left.
        actionBarMenu.setTranslationX(-12);
        actionBarMenu.setVisibility(View.INVISIBLE);
        backButton = findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);

        // The header shows fixed post values with the purple default avatar resolved by name.
        int profilePictureToConvert = getResources().getIdentifier("neutral_purple_default", "drawable", getPackageName());
        nameTextViewComments.setText("Mike Johnson");
        contentTextViewComments.setText("We need some help cleaning up after the event tomorrow. Who is free to stay and help? (edited)");
        dateTextViewComments.setText("Fri, Jan 19 - 9:31PM");
        profilePictureImageViewComments.setImageResource(profilePictureToConvert);
    }

    public void postComment(View v){}

    /**
     * Clears FLAG_NOT_TOUCHABLE so the window takes touches again, and hides the progress bar and
     * its backing view. Callbacks can call it without an instance, but only after onCreate has set
     * the fields it uses.
     */
    public static void EnableScreen() {
        commentsWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarComments.setVisibility(View.GONE);
        progressbarViewComments.setVisibility(View.GONE);
    }

    public static void DisableScreen() {}

    /**
     * Lower-cases both the input and each entry and looks for the entry as a substring, stopping
     * at the first hit. Because it tests substrings, an entry inside a longer word also matches:
     * entry "cat" is found in "Concatenate". With an empty list it returns false without reading
     * userInput, so a null input throws only once the list has entries.
     */
    public static boolean CheckProfanity(String userInput) {
        boolean containsProfanity = false;
        for (int i = 0; i < profanityParseValue.size(); i++) {
            if (userInput.toLowerCase().contains(profanityParseValue.get(i).toString().toLowerCase())) {
                // Stores the entry in its listed case, not lower-cased.
                badWord = profanityParseValue.get(i).toString();
                containsProfanity = true;
                break;
            }
        }
        return containsProfanity;
    }

    public static void ReportComment(int position) {}

    public static void RemoveReport(int position) {}

    public static void deleteComment(int position) {}

}
