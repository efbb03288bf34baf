/*
 * Lets a user write a new event or edit an existing one for a group or for the public, then saves
 * it to the Parse "Events" class and asks the cloud function "pushChannelTest" to send a push. The
 * static MyGroup.eventPostType chooses the mode. onCreate reads it to fill the form from MyGroup
 * or OurGroup statics, and PostEvent reads it to choose between creating a new ParseObject and
 * querying then updating an existing one. The date and time dialogs store their picks in instance
 * fields and set the three selection flags that PostEvent requires before it posts. From those
 * fields PostEvent derives a "month" abbreviation, a zero-padded "order" key and a 12-hour "time"
 * string; after a successful edit it copies the saved values back into the MyGroup or OurGroup
 * statics. The static window, progress and activity references let DisableScreen, EnableScreen and
 * CloseCreateEvents work without an instance, so onCreate must have run before any of them is
 * called.
 */
package com.dratano.myhighschool;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The form's state lives in instance fields across the dialogs and PostEvent. Only onCreate's edit
 * branches and the dialog callbacks write those fields, and PostEvent reads them.
 */
public class CreateEvent extends AppCompatActivity {

    TextView headlineTextViewCreateEvent;
    TextView locationTextViewCreateEvent;
    TextView contentTextViewCreateEvent;

    EditText headlineEditTextCreateEvent;
    EditText locationEditTextCreateEvent;
    EditText contentEditTextCreateEvent;

    Button dateButtonCreateEvent;
    Button startTimeButtonCreateEvent;
    Button endTimeButtonCreateEvent;
    Button postEventButtonCreateEvent;

    TextView dateTextViewCreateEvent;
    TextView startTimeTextViewCreateEvent;
    TextView endTimeTextViewCreateEvent;

    /**
     * Day of month, 1 to 31, as picked in SelectDate or parsed from the stored "date" string when
     * editing.
     */
    int dateParse;
    /**
     * 24-hour start hour, 0 to 23. It is changed to a 12-hour value only for a moment inside
     * PostEvent and is put back before any save is queued.
     */
    int startTimeHourParse;
    /**
     * Start minutes as a decimal string with no padding from the dialog (5 gives "5"), or two
     * characters such as "05" when parsed from a stored time. PostEvent pads only strings one
     * character long.
     */
    String startTimeMinuiteParse;
    int endTimeHourParse;
    String endTimeMinuiteParse;
    /**
     * Month 1 to 12. SelectDate adds one to DatePicker's zero-based month, and onCreate maps the
     * stored abbreviation back to a number.
     */
    int monthParse;
    /**
     * The six "Order" strings are the zero-padded pieces of the "order" key, rebuilt on every post
     * from the Parse fields above.
     */
    String monthOrder;
    String dateOrder;
    String startTimeHourOrder;
    String endTimeHourOrder;
    String startTimeMinuiteOrder;
    String endTimeMinuiteOrder;
    /**
     * Year from the DatePicker. When editing, onCreate sets it to the current calendar year.
     */
    int yearParse;

    /**
     * Boxed Booleans that PostEvent unboxes in its first check. onCreate assigns all three on
     * every path, so they hold a value by the time the post button can be pressed.
     */
    Boolean dateSelected;
    Boolean endTimeSelected, startTimeSelected;

    ImageView actionBarMenu;
    TextView actionBarTitle;
    ImageView backButton;

    /**
     * Either the literal "Public" or the group name, chosen at the start of PostEvent and read
     * again in the save callbacks to pick the toast and the push channel.
     */
    String shareTo;

    /**
     * These statics hold the window, progress views and instance from the most recent onCreate.
     * The static helpers below therefore act on whichever CreateEvent was created last.
     */
    static Window createEventWindow;
    static ProgressBar progressBarCreateEvent;
    static View progressBarViewCreateEvent;
    static Activity activity;

    /**
     * Finishes the instance stored by the latest onCreate. If no onCreate has run yet, activity is
     * null and this throws a NullPointerException.
     */
    public static void CloseCreateEvents() {
        activity.finish();
    }

    /**
     * Takes a View so it has the signature of a click handler; it only closes the screen and saves
     * nothing.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Closes the screen directly instead of calling super, which gives the same result as the back
     * icon.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Shows a dialog holding a DatePicker. Confirming copies the day, month and year into the
     * fields, sets dateSelected and writes a label such as "MAR 7". Cancelling keeps any earlier
     * choice.
     */
    public void SelectDate(View view){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        final DatePicker datePicker = new DatePicker(this);
        layout.addView(datePicker);

        builder.setTitle("Select a date");

        builder.setView(layout);
        builder.setPositiveButton("Select Date", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // DatePicker reports months from 0, so the month is shifted right after reading.
                // For example, picking March gives getMonth 2, which becomes monthParse 3 and the
                // label "MAR".
                dateParse = datePicker.getDayOfMonth();
                monthParse = datePicker.getMonth();
                yearParse = datePicker.getYear();

                monthParse += 1;

                String dateParseString = String.valueOf(dateParse);

                // The label uses the same abbreviation table as the "month" value PostEvent
                // stores, so the text shown matches what gets saved.
                String fullMonthParseString = StringMonthParse(monthParse);

                Toast.makeText(getApplicationContext(),"Date selected", Toast.LENGTH_SHORT).show();
                // Only this confirm path sets the flag. Opening and cancelling the dialog leaves
                // dateSelected as it was.
                dateSelected = true;

                if(Integer.parseInt(dateParseString) < 10){
                    dateParseString.replace("0", "");
                }

                // Label form is abbreviation, space, unpadded day, e.g. "JAN 5"; onCreate builds
                // the same form from the stored fields when editing.
                dateTextViewCreateEvent.setText(fullMonthParseString + " " + dateParseString);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Maps a month number 1 to 12 to its three-letter uppercase abbreviation. Any other value,
     * including 0 or 13, falls to the final branch and gives "DEC". onCreate's edit branches
     * reverse this table.
     */
    private String StringMonthParse(int monthParse){

        String fullMonthParseString;

        if (monthParse == 1) {
            fullMonthParseString = "JAN";
        } else if (monthParse == 2) {
            fullMonthParseString = "FEB";
        } else if (monthParse == 3) {
            fullMonthParseString = "MAR";
        } else if (monthParse == 4) {
            fullMonthParseString = "APR";
        } else if (monthParse == 5) {
            fullMonthParseString = "MAY";
        } else if (monthParse == 6) {
            fullMonthParseString = "JUN";
        } else if (monthParse == 7) {
            fullMonthParseString = "JUL";
        } else if (monthParse == 8) {
            fullMonthParseString = "AUG";
        } else if (monthParse == 9) {
            fullMonthParseString = "SEP";
        } else if (monthParse == 10) {
            fullMonthParseString = "OCT";
        } else if (monthParse == 11) {
            fullMonthParseString = "NOV";
        } else {
            fullMonthParseString = "DEC";
        }

        return fullMonthParseString;
    }

    /**
     * Shows a dialog holding a TimePicker. Confirming keeps the 24-hour hour and the unpadded
     * minute in the fields and sets startTimeSelected. It then builds a 12-hour label in local
     * copies so the fields keep their 24-hour values.
     */
    public void StartTime(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        final TimePicker timePickerStart = new TimePicker(this);
        layout.addView(timePickerStart);

        builder.setTitle("Select a start time");

        builder.setView(layout);
        builder.setPositiveButton("Select Time", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The hour is 0 to 23 here; PostEvent relies on this range to choose AM or PM.
                startTimeHourParse = timePickerStart.getCurrentHour();
                // String.valueOf gives unpadded digits, e.g. minute 5 becomes "5". PostEvent later
                // adds the leading zero because the string is one character long.
                startTimeMinuiteParse = String.valueOf(timePickerStart.getCurrentMinute());

                Toast.makeText(getApplicationContext(),"Start time selected", Toast.LENGTH_SHORT).show();
                startTimeSelected = true;

                // Copies are changed for display only, so startTimeHourParse and
                // startTimeMinuiteParse remain the values PostEvent uses.
                int startTimeHourParseTemp = startTimeHourParse;
                String startTimeMinuiteParseTemp = startTimeMinuiteParse;

                if (startTimeMinuiteParseTemp == null) {
                    startTimeMinuiteParseTemp = "0";
                }

                // Midnight hours are shown as 12 AM, e.g. 0:05 is labelled "12:05 AM".
                if (startTimeHourParseTemp == 0) {
                    startTimeHourParseTemp = 12;

                    // Minutes below 10 get a leading zero for the label only, so 7 shows as "07".
                    if(Integer.parseInt(startTimeMinuiteParseTemp) < 10){
                        startTimeMinuiteParseTemp = "0" + startTimeMinuiteParseTemp;
                    }

                    startTimeTextViewCreateEvent.setText(startTimeHourParseTemp + ":" + startTimeMinuiteParseTemp + " AM");

                } else {

                    if (Integer.parseInt(startTimeMinuiteParseTemp) < 10) {
                        startTimeMinuiteParseTemp = "0" + startTimeMinuiteParseTemp;
                    }

                    // 12 stays as 12 PM, and 13 to 23 drop by 12. For example, 14:30 shows "2:30
                    // PM" and 12:15 shows "12:15 PM".
                    if (startTimeHourParse >= 12) {
                        if (startTimeHourParseTemp == 12) {
                            startTimeHourParseTemp = 12;
                            startTimeTextViewCreateEvent.setText(startTimeHourParseTemp + ":" + startTimeMinuiteParseTemp + " PM");
                        } else {
                            startTimeHourParseTemp -= 12;
                            startTimeTextViewCreateEvent.setText(startTimeHourParseTemp + ":" + startTimeMinuiteParseTemp + " PM");
                        }
                    } else {
                        // Hours 1 to 11 are shown unchanged with "AM", e.g. 9:05 shows "9:05 AM".
                        startTimeTextViewCreateEvent.setText(startTimeHourParseTemp + ":" + startTimeMinuiteParseTemp + " AM");
                    }

                }

            }
        });
        // Dismisses the dialog and leaves the start fields and startTimeSelected untouched.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Mirrors StartTime for the end of the event. It fills endTimeHourParse and
     * endTimeMinuiteParse, sets endTimeSelected and writes a 12-hour label without changing the
     * 24-hour fields.
     */
    public void EndTime(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        final TimePicker timePickerEnd = new TimePicker(this);
        layout.addView(timePickerEnd);

        builder.setTitle("Select an end time");

        builder.setView(layout);
        builder.setPositiveButton("Select Time", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // End hour is kept as 0 to 23, the same as the start hour, so PostEvent can
                // compare both against 12.
                endTimeHourParse = timePickerEnd.getCurrentHour();
                // Unpadded, so minute 0 becomes "0" and gets its leading zero in PostEvent.
                endTimeMinuiteParse = String.valueOf(timePickerEnd.getCurrentMinute());

                Toast.makeText(getApplicationContext(),"End time selected", Toast.LENGTH_SHORT).show();
                endTimeSelected = true;

                int endTimeHourParseTemp = endTimeHourParse;
                String endTimeMinuiteParseTemp = endTimeMinuiteParse;

                if(endTimeMinuiteParseTemp == null){
                    endTimeMinuiteParseTemp = "0";
                }

                // End at midnight shows as 12 AM, e.g. 0:30 is labelled "12:30 AM".
                if(endTimeHourParseTemp == 0) {
                    endTimeHourParseTemp = 12;

                    if(Integer.parseInt(endTimeMinuiteParseTemp) < 10){
                        endTimeMinuiteParseTemp = "0" + endTimeMinuiteParseTemp;
                    }

                    endTimeTextViewCreateEvent.setText(endTimeHourParseTemp + ":" + endTimeMinuiteParseTemp + " AM");

                } else {

                    if(Integer.parseInt(endTimeMinuiteParseTemp) < 10){
                        endTimeMinuiteParseTemp = "0" + endTimeMinuiteParseTemp;
                    }

                    // Afternoon and evening end hours follow the start rule: 12 stays, 13 to 23
                    // lose 12, so 16:45 shows "4:45 PM".
                    if (endTimeHourParse >= 12) {
                        if (endTimeHourParseTemp == 12) {
                            endTimeHourParseTemp = 12;
                            endTimeTextViewCreateEvent.setText(endTimeHourParseTemp + ":" + endTimeMinuiteParseTemp + " PM");
                        } else {
                            endTimeHourParseTemp -= 12;
                            endTimeTextViewCreateEvent.setText(endTimeHourParseTemp + ":" + endTimeMinuiteParseTemp + " PM");
                        }
                    } else {
                        // End hours 1 to 11 are shown unchanged with "AM".
                        endTimeTextViewCreateEvent.setText(endTimeHourParseTemp + ":" + endTimeMinuiteParseTemp + " AM");
                    }

                }

            }
        });
        // Despite its label, this button only dismisses the dialog. The end fields and
        // endTimeSelected keep their earlier values.
        builder.setNegativeButton("Cancel save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Checks the form, locks the screen, then either creates a new Events object or finds and
     * updates the one being edited. Each failure path calls EnableScreen so the user can try
     * again, and each success path finishes the activity. If the required fields or any of the
     * three dialog choices are missing, only a toast appears.
     */
    public void PostEvent(View view){

        // The audience is chosen first, because the save callbacks read shareTo to pick the push
        // channel and toast. Group types share to the group's name and public types to "Public".
        if(MyGroup.eventPostType == "groupEvent" || MyGroup.eventPostType == "editGroupPost"){
            shareTo = MyGroup.groupNameIntentMyGroupNoTranslationMyGroup;
        } else if(MyGroup.eventPostType == "publicEvent" || MyGroup.eventPostType == "editPublicEvent"){
            shareTo = "Public";
        }

        // Content and headline must be non-empty, and all three dialogs must have been confirmed,
        // or prefilled in edit mode, before anything is sent.
        if(contentEditTextCreateEvent.getText().length() != 0 && headlineEditTextCreateEvent.getText().length() != 0 && dateSelected && startTimeSelected && endTimeSelected) {

            // A public event also needs a location. This rejection happens before DisableScreen,
            // so the form stays usable.
            if (locationEditTextCreateEvent.getText().length() == 0 && (MyGroup.eventPostType == "publicEvent" || MyGroup.eventPostType == "editPublicEvent")) {

                Toast.makeText(getApplicationContext(), "You need to fill all fields before you post", Toast.LENGTH_SHORT).show();

            } else {

                // For group events an empty location is replaced by a single space, and that space
                // is the location value that gets stored.
                if (locationEditTextCreateEvent.getText().length() == 0 && (MyGroup.eventPostType == "groupEvent" || MyGroup.eventPostType == "editGroupEvent")) {
                    locationEditTextCreateEvent.setText(" ");
                }

                // Blocks touches and shows the progress overlay while the asynchronous save or
                // query runs. The failure callbacks below undo this with EnableScreen.
                DisableScreen();

                // New-event path: builds a fresh ParseObject from the form and saves it in the
                // background.
                if (MyGroup.eventPostType == "groupEvent" || MyGroup.eventPostType == "publicEvent") {

                    // Each call creates a separate object, so pressing post again after a failed
                    // save sends a new object instead of reusing this one.
                    final ParseObject eventPost = new ParseObject("Events");

                    eventPost.put("content", String.valueOf(contentEditTextCreateEvent.getText()));
                    eventPost.put("headline", String.valueOf(headlineEditTextCreateEvent.getText()));
                    // Day of month is stored unpadded, e.g. "7". The padded form appears only in
                    // the "order" key.
                    eventPost.put("date", String.valueOf(dateParse));
                    eventPost.put("location", String.valueOf(locationEditTextCreateEvent.getText()));
                    // The poster's group picture and name come from MyGroup statics for both group
                    // and public events.
                    eventPost.put("groupOrAdminPicture", MyGroup.groupProfilePictureIntentMyGroup);
                    eventPost.put("groupOrAdminName", MyGroup.groupNameIntentMyGroupNoTranslationMyGroup);
                    eventPost.put("posterUsername", ParseUser.getCurrentUser().getUsername());
                    eventPost.put("shareTo", shareTo);
                    // Both report flags start false on every new event.
                    eventPost.put("isReported", false);
                    eventPost.put("reportReviewed", false);

                    // Same table as StringMonthParse; a value outside 1 to 12 is stored as "DEC".
                    if (monthParse == 1) {
                        eventPost.put("month", "JAN");
                    } else if (monthParse == 2) {
                        eventPost.put("month", "FEB");
                    } else if (monthParse == 3) {
                        eventPost.put("month", "MAR");
                    } else if (monthParse == 4) {
                        eventPost.put("month", "APR");
                    } else if (monthParse == 5) {
                        eventPost.put("month", "MAY");
                    } else if (monthParse == 6) {
                        eventPost.put("month", "JUN");
                    } else if (monthParse == 7) {
                        eventPost.put("month", "JUL");
                    } else if (monthParse == 8) {
                        eventPost.put("month", "AUG");
                    } else if (monthParse == 9) {
                        eventPost.put("month", "SEP");
                    } else if (monthParse == 10) {
                        eventPost.put("month", "OCT");
                    } else if (monthParse == 11) {
                        eventPost.put("month", "NOV");
                    } else {
                        eventPost.put("month", "DEC");
                    }

                    Log.i("AppInfo", "month length is -" + String.valueOf(monthParse));

                    // Single-digit months get a leading zero, so 3 becomes "03" and every month
                    // piece is two characters wide.
                    if (String.valueOf(monthParse).length() == 1) {
                        monthOrder = String.valueOf("0" + monthParse);
                    } else {
                        monthOrder = String.valueOf(monthParse);
                    }

                    // Day is padded the same way: 7 becomes "07", 17 stays "17".
                    if (String.valueOf(dateParse).length() == 1) {
                        dateOrder = String.valueOf("0" + dateParse);
                    } else {
                        dateOrder = String.valueOf(dateParse);
                    }

                    // Hours are still 24-hour here, so 9 becomes "09" and 14 stays "14".
                    if (String.valueOf(startTimeHourParse).length() == 1) {
                        startTimeHourOrder = String.valueOf("0" + startTimeHourParse);
                    } else {
                        startTimeHourOrder = String.valueOf(startTimeHourParse);
                    }

                    if (String.valueOf(endTimeHourParse).length() == 1) {
                        endTimeHourOrder = String.valueOf("0" + endTimeHourParse);
                    } else {
                        endTimeHourOrder = String.valueOf(endTimeHourParse);
                    }

                    // Minute strings from the dialog can be one character; "5" becomes "05".
                    // Two-character strings parsed in onCreate, such as "05", pass through
                    // unchanged.
                    if (startTimeMinuiteParse.length() == 1) {
                        startTimeMinuiteOrder = String.valueOf("0" + startTimeMinuiteParse);
                    } else {
                        startTimeMinuiteOrder = startTimeMinuiteParse;
                    }

                    if (endTimeMinuiteParse.length() == 1) {
                        endTimeMinuiteOrder = String.valueOf("0" + endTimeMinuiteParse);
                    } else {
                        endTimeMinuiteOrder = endTimeMinuiteParse;
                    }

                    // Builds a fixed-width key. March 7 from 9:05 to 14:30 gives the year followed
                    // by " 03 07, 09:05-14:30". With four-digit years, comparing two keys as
                    // strings follows date and start-time order.
                    eventPost.put("order", yearParse + " " + monthOrder + " " + dateOrder + ", "
                            + startTimeHourOrder
                            + ":" + startTimeMinuiteOrder + "-" + endTimeHourOrder + ":" + endTimeMinuiteOrder);

                    // The "order" key above has to be built before this block. These branches turn
                    // startTimeHourParse and endTimeHourParse into 12-hour values in place, and the
                    // 0–23 hours are put back after it, so a post retried after a failed save builds
                    // the same key and time. For example, start 14:05 and end 16:30 give
                    // "2:05PM-4:30PM", 12:30 gives "12:30PM" and 0:30 "12:30AM". A one-character
                    // minute such as "5" gets a "0" in front.
                    int startTimeHour24 = startTimeHourParse;
                    // Keeps the 24-hour end hour next to the start hour saved on the line above,
                    // for the restore after the time string is built.
                    int endTimeHour24 = endTimeHourParse;

                    // Both times at or after noon: hours above 12 drop by 12 and 12 stays. For
                    // example, 12:00 to 13:15 gives "12:00PM-1:15PM".
                    if (startTimeHourParse >= 12 && endTimeHourParse >= 12) {

                        if (startTimeHourParse > 12) {
                            startTimeHourParse -= 12;
                        }
                        if (endTimeHourParse > 12) {
                            endTimeHourParse -= 12;
                        }

                        // The nested checks put a "0" before any minute string one character long,
                        // on each side on its own. For example, start "5" and end "30" give
                        // "2:05PM-4:30PM".
                        if (startTimeMinuiteParse.length() == 1) {
                            if (endTimeMinuiteParse.length() == 1) {
                                eventPost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "PM-"
                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "PM");
                            } else {
                                eventPost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "PM-"
                                        + endTimeHourParse + ":" + endTimeMinuiteParse + "PM");
                            }
                        } else if (endTimeMinuiteParse.length() == 1) {
                            if (startTimeMinuiteParse.length() == 1) {
                                eventPost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "PM-"
                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "PM");
                            } else {
                                eventPost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "PM-"
                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "PM");
                            }
                        } else {
                            eventPost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "PM-"
                                    + endTimeHourParse + ":" + endTimeMinuiteParse + "PM");
                        }

                    } else if (startTimeHourParse >= 12 && endTimeHourParse < 12) {

                        if (startTimeHourParse > 12) {
                            startTimeHourParse -= 12;
                        }
                        if (endTimeHourParse == 0) {
                            endTimeHourParse = 12;
                        }

                        if (startTimeMinuiteParse.length() == 1) {
                            if (endTimeMinuiteParse.length() == 1) {
                                eventPost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "PM-"
                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "AM");
                            } else {
                                eventPost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "PM-"
                                        + endTimeHourParse + ":" + endTimeMinuiteParse + "AM");
                            }
                        } else if (endTimeMinuiteParse.length() == 1) {
                            if (startTimeMinuiteParse.length() == 1) {
                                eventPost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "PM-"
                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "AM");
                            } else {
                                eventPost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "PM-"
                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "AM");
                            }
                        } else {
                            eventPost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "PM-"
                                    + endTimeHourParse + ":" + endTimeMinuiteParse + "AM");
                        }

                    } else if (startTimeHourParse < 12 && endTimeHourParse >= 12) {

                        if (startTimeHourParse == 0) {
                            startTimeHourParse = 12;
                        }

                        if (endTimeHourParse > 12) {
                            endTimeHourParse -= 12;
                        }

                        if (startTimeMinuiteParse.length() == 1) {
                            if (endTimeMinuiteParse.length() == 1) {
                                eventPost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "AM-"
                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "PM");
                            } else {
                                eventPost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "AM-"
                                        + endTimeHourParse + ":" + endTimeMinuiteParse + "PM");
                            }
                        } else if (endTimeMinuiteParse.length() == 1) {
                            if (startTimeMinuiteParse.length() == 1) {
                                eventPost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "AM-"
                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "PM");
                            } else {
                                eventPost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "AM-"
                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "PM");
                            }
                        } else {
                            eventPost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "AM-"
                                    + endTimeHourParse + ":" + endTimeMinuiteParse + "PM");
                        }

                    } else {

                        if (startTimeHourParse == 0) {
                            startTimeHourParse = 12;
                        }
                        if (endTimeHourParse == 0) {
                            endTimeHourParse = 12;
                        }

                        if (startTimeMinuiteParse.length() == 1) {
                            if (endTimeMinuiteParse.length() == 1) {
                                eventPost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "AM-"
                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "AM");
                            } else {
                                eventPost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "AM-"
                                        + endTimeHourParse + ":" + endTimeMinuiteParse + "AM");
                            }
                        } else if (endTimeMinuiteParse.length() == 1) {
                            if (startTimeMinuiteParse.length() == 1) {
                                eventPost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "AM-"
                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "AM");
                            } else {
                                eventPost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "AM-"
                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "AM");
                            }
                        } else {
                            eventPost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "AM-"
                                    + endTimeHourParse + ":" + endTimeMinuiteParse + "AM");
                        }
                    }

                    // The 24-hour values are put back before the save is queued, so a retry after
                    // a failure rebuilds the same order key and time.
                    startTimeHourParse = startTimeHour24;
                    endTimeHourParse = endTimeHour24;

                    // Saves in the background. The callback shows a toast and sends a push on
                    // success; on failure it either handles an expired session or unlocks the
                    // screen.
                    eventPost.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {

                            // A successful save shows a toast, sends a push for the matching
                            // channel and closes the screen without unlocking it.
                            if (e == null) {

                                // shareTo was set to this same literal at the start of PostEvent
                                // for public event types.
                                if (shareTo == "Public") {

                                    Toast.makeText(getApplicationContext(), "Public event created", Toast.LENGTH_SHORT).show();

                                    //PUSH
                                    Map<String, String> map = new HashMap<String, String>();
                                    // The alert map carries the notification body and title. The
                                    // body is "EVENT - " followed by the headline, read from the
                                    // field at callback time.
                                    map.put("body", "EVENT - " + headlineEditTextCreateEvent.getText());
                                    map.put("title", MyGroup.groupNameIntentMyGroupNoTranslationMyGroup + " Public");

                                    Map<String, Object> params = new HashMap<String, Object>();
                                    // Public events push to the group name from MyGroups followed
                                    // by " Public", while the title uses the MyGroup name.
                                    params.put("channel", MyGroups.groupNameIntent + " Public");
                                    Log.i("AppInfoPUSH", MyGroups.groupNameIntent + " Public");
                                    params.put("text", "EVENT - " + headlineEditTextCreateEvent.getText());
                                    params.put("alert", map);
                                    // Push parameters include a sound name, the sending username
                                    // and a push type that tells public and group pushes apart.
                                    params.put("sound", "myh.aif");

                                    params.put("sender", ParseUser.getCurrentUser().getUsername());

                                    params.put("pushType", "public");

                                    // The cloud function's reply, or null on error, is only
                                    // logged. Whether the push succeeds has no effect on the saved
                                    // event or on closing the screen.
                                    ParseCloud.callFunctionInBackground("pushChannelTest", params, new FunctionCallback<Object>() {
                                        @Override
                                        public void done(Object object, com.parse.ParseException e) {
                                            Log.e("cloud code example", "response: " + object);
                                        }
                                    });

                                } else {

                                    // Group events push to the plain MyGroups group name, with
                                    // "group" as the push type.
                                    Toast.makeText(getApplicationContext(), "Group event created", Toast.LENGTH_SHORT).show();

                                    //PUSH
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("body", "EVENT - " + headlineEditTextCreateEvent.getText());
                                    map.put("title", MyGroup.groupNameIntentMyGroupNoTranslationMyGroup);

                                    Map<String, Object> params = new HashMap<String, Object>();
                                    params.put("channel", MyGroups.groupNameIntent);
                                    Log.i("AppInfoPUSH", MyGroups.groupNameIntent);
                                    params.put("text", "EVENT - " + headlineEditTextCreateEvent.getText());
                                    params.put("alert", map);
                                    params.put("sound", "myh.aif");

                                    params.put("sender", ParseUser.getCurrentUser().getUsername());

                                    params.put("pushType", "group");

                                    ParseCloud.callFunctionInBackground("pushChannelTest", params, new FunctionCallback<Object>() {
                                        @Override
                                        public void done(Object object, com.parse.ParseException e) {
                                            Log.e("cloud code example", "response: " + object);
                                        }
                                    });
                                }

                                // Finishes right after queuing the push call, without waiting for
                                // the cloud function to answer.
                                finish();

                            } else {

                                // On an expired or revoked session the screen is unlocked and a
                                // dialog that cannot be cancelled offers only OK. OK logs out and
                                // restarts MainActivity.
                                if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                                    EnableScreen();

                                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateEvent.this);
                                    LinearLayout layout = new LinearLayout(CreateEvent.this);
                                    layout.setOrientation(LinearLayout.VERTICAL);
                                    builder.setTitle("This session has expired / been terminated.");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            ParseUser.logOut();

                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                            // The three flags start MainActivity as the root of a
                                            // new task and remove the existing activities,
                                            // including this screen, from the back stack.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            dialog.cancel();
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.show();

                                } else {

                                    // Any other save error unlocks the form with every field
                                    // intact, so pressing post again rebuilds and resends a new
                                    // object.
                                    e.printStackTrace();
                                    EnableScreen();
                                    Toast.makeText(getApplicationContext(), "Error posting event. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                }
                            }
                        }
                    });
                } else if (MyGroup.eventPostType == "editGroupEvent" || MyGroup.eventPostType == "editPublicEvent") {

                    // Edit path: fetches the existing event by objectId, then overwrites its
                    // fields with the form's values and saves it.
                    ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Events");

                    // The objectId comes from MyGroup for group edits and from OurGroup for public
                    // edits. These are the same sources onCreate used to fill the form.
                    if (MyGroup.eventPostType == "editGroupEvent") {
                        query.whereEqualTo("objectId", MyGroup.objectIdEventsMyGroup);
                    } else if (MyGroup.eventPostType == "editPublicEvent") {
                        query.whereEqualTo("objectId", OurGroup.objectIdIntentOurGroupEvents);
                    }
                    // Runs the lookup in the background. The callback receives either the matching
                    // rows or an exception.
                    query.findInBackground(new FindCallback<ParseObject>() {
                        @Override
                        public void done(List<ParseObject> objects, ParseException e) {

                            if (e == null) {
                                // No event came back (deleted meanwhile): nothing is saved, so the
                                // form is unlocked again.
                                if (objects.isEmpty()) {
                                    EnableScreen();
                                    Toast.makeText(getApplicationContext(), "Error editing post. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                }
                                // Every returned row is changed and saved separately. Because
                                // objectId is unique in Parse, there is normally one row.
                                for (final ParseObject updatePost : objects) {

                                    // Each changed key is removed and then put again with the new
                                    // value taken from the form.
                                    updatePost.remove("content");
                                    updatePost.put("content", String.valueOf(contentEditTextCreateEvent.getText()));

                                    updatePost.remove("headline");
                                    updatePost.put("headline", String.valueOf(headlineEditTextCreateEvent.getText()));

                                    updatePost.remove("date");
                                    updatePost.put("date", String.valueOf(dateParse));

                                    updatePost.remove("location");
                                    updatePost.put("location", String.valueOf(locationEditTextCreateEvent.getText()));

                                    // Any edit clears both report flags, the same as a new event.
                                    updatePost.put("isReported", false);
                                    updatePost.put("reportReviewed", false);

                                    updatePost.remove("month");

                                    // Same month table as the create path and StringMonthParse.
                                    if (monthParse == 1) {
                                        updatePost.put("month", "JAN");
                                    } else if (monthParse == 2) {
                                        updatePost.put("month", "FEB");
                                    } else if (monthParse == 3) {
                                        updatePost.put("month", "MAR");
                                    } else if (monthParse == 4) {
                                        updatePost.put("month", "APR");
                                    } else if (monthParse == 5) {
                                        updatePost.put("month", "MAY");
                                    } else if (monthParse == 6) {
                                        updatePost.put("month", "JUN");
                                    } else if (monthParse == 7) {
                                        updatePost.put("month", "JUL");
                                    } else if (monthParse == 8) {
                                        updatePost.put("month", "AUG");
                                    } else if (monthParse == 9) {
                                        updatePost.put("month", "SEP");
                                    } else if (monthParse == 10) {
                                        updatePost.put("month", "OCT");
                                    } else if (monthParse == 11) {
                                        updatePost.put("month", "NOV");
                                    } else {
                                        updatePost.put("month", "DEC");
                                    }

                                    // The order key is rebuilt from the current fields. In edit
                                    // mode those come from onCreate, including the current
                                    // calendar year, unless the user picked a new date.
                                    updatePost.remove("order");

                                    // The padding steps match the create path: month, day and
                                    // 24-hour hours become two digits, and minute strings one
                                    // character long get a "0" in front.
                                    if (String.valueOf(monthParse).length() == 1) {
                                        monthOrder = String.valueOf("0" + monthParse);
                                    } else {
                                        monthOrder = String.valueOf(monthParse);
                                    }

                                    if (String.valueOf(dateParse).length() == 1) {
                                        dateOrder = String.valueOf("0" + dateParse);
                                    } else {
                                        dateOrder = String.valueOf(dateParse);
                                    }

                                    if (String.valueOf(startTimeHourParse).length() == 1) {
                                        startTimeHourOrder = String.valueOf("0" + startTimeHourParse);
                                    } else {
                                        startTimeHourOrder = String.valueOf(startTimeHourParse);
                                    }

                                    if (String.valueOf(endTimeHourParse).length() == 1) {
                                        endTimeHourOrder = String.valueOf("0" + endTimeHourParse);
                                    } else {
                                        endTimeHourOrder = String.valueOf(endTimeHourParse);
                                    }

                                    if (startTimeMinuiteParse.length() == 1) {
                                        startTimeMinuiteOrder = String.valueOf("0" + startTimeMinuiteParse);
                                    } else {
                                        startTimeMinuiteOrder = startTimeMinuiteParse;
                                    }

                                    if (endTimeMinuiteParse.length() == 1) {
                                        endTimeMinuiteOrder = String.valueOf("0" + endTimeMinuiteParse);
                                    } else {
                                        endTimeMinuiteOrder = endTimeMinuiteParse;
                                    }

                                    // Same key form as the create path, e.g. the year followed by
                                    // " 03 07, 09:05-14:30".
                                    updatePost.put("order", yearParse + " " + monthOrder + " " + dateOrder + ", "
                                            + startTimeHourOrder
                                            + ":" + startTimeMinuiteOrder + "-" + endTimeHourOrder + ":" + endTimeMinuiteOrder);

                                    updatePost.remove("time");

                                    // Same conversion as in the create path, and it must also run
                                    // after "order" is built, because it changes the hour fields
                                    // in place until they are put back below. The edit branches of
                                    // onCreate parse this "h:mmAM-h:mmPM" string back into 24-hour
                                    // values.
                                    int startTimeHour24 = startTimeHourParse;
                                    int endTimeHour24 = endTimeHourParse;

                                    // Both times at or after noon; 13:15 to 16:00 becomes
                                    // "1:15PM-4:00PM".
                                    if (startTimeHourParse >= 12 && endTimeHourParse >= 12) {

                                        if (startTimeHourParse > 12) {
                                            startTimeHourParse -= 12;
                                        }
                                        if (endTimeHourParse > 12) {
                                            endTimeHourParse -= 12;
                                        }

                                        if (startTimeMinuiteParse.length() == 1) {
                                            if (endTimeMinuiteParse.length() == 1) {
                                                updatePost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "PM-"
                                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "PM");
                                            } else {
                                                updatePost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "PM-"
                                                        + endTimeHourParse + ":" + endTimeMinuiteParse + "PM");
                                            }
                                        } else if (endTimeMinuiteParse.length() == 1) {
                                            if (startTimeMinuiteParse.length() == 1) {
                                                updatePost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "PM-"
                                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "PM");
                                            } else {
                                                updatePost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "PM-"
                                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "PM");
                                            }
                                        } else {
                                            updatePost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "PM-"
                                                    + endTimeHourParse + ":" + endTimeMinuiteParse + "PM");
                                        }

                                    } else if (startTimeHourParse >= 12 && endTimeHourParse < 12) {

                                        if (startTimeHourParse > 12) {
                                            startTimeHourParse -= 12;
                                        }
                                        if (endTimeHourParse == 0) {
                                            endTimeHourParse = 12;
                                        }

                                        if (startTimeMinuiteParse.length() == 1) {
                                            if (endTimeMinuiteParse.length() == 1) {
                                                updatePost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "PM-"
                                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "AM");
                                            } else {
                                                updatePost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "PM-"
                                                        + endTimeHourParse + ":" + endTimeMinuiteParse + "AM");
                                            }
                                        } else if (endTimeMinuiteParse.length() == 1) {
                                            if (startTimeMinuiteParse.length() == 1) {
                                                updatePost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "PM-"
                                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "AM");
                                            } else {
                                                updatePost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "PM-"
                                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "AM");
                                            }
                                        } else {
                                            updatePost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "PM-"
                                                    + endTimeHourParse + ":" + endTimeMinuiteParse + "AM");
                                        }

                                    } else if (startTimeHourParse < 12 && endTimeHourParse >= 12) {

                                        if (startTimeHourParse == 0) {
                                            startTimeHourParse = 12;
                                        }

                                        if (endTimeHourParse > 12) {
                                            endTimeHourParse -= 12;
                                        }

                                        if (startTimeMinuiteParse.length() == 1) {
                                            if (endTimeMinuiteParse.length() == 1) {
                                                updatePost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "AM-"
                                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "PM");
                                            } else {
                                                updatePost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "AM-"
                                                        + endTimeHourParse + ":" + endTimeMinuiteParse + "PM");
                                            }
                                        } else if (endTimeMinuiteParse.length() == 1) {
                                            if (startTimeMinuiteParse.length() == 1) {
                                                updatePost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "AM-"
                                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "PM");
                                            } else {
                                                updatePost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "AM-"
                                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "PM");
                                            }
                                        } else {
                                            updatePost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "AM-"
                                                    + endTimeHourParse + ":" + endTimeMinuiteParse + "PM");
                                        }

                                    } else {

                                        if (startTimeHourParse == 0) {
                                            startTimeHourParse = 12;
                                        }
                                        if (endTimeHourParse == 0) {
                                            endTimeHourParse = 12;
                                        }

                                        if (startTimeMinuiteParse.length() == 1) {
                                            if (endTimeMinuiteParse.length() == 1) {
                                                updatePost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "AM-"
                                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "AM");
                                            } else {
                                                updatePost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "AM-"
                                                        + endTimeHourParse + ":" + endTimeMinuiteParse + "AM");
                                            }
                                        } else if (endTimeMinuiteParse.length() == 1) {
                                            if (startTimeMinuiteParse.length() == 1) {
                                                updatePost.put("time", startTimeHourParse + ":" + "0" + startTimeMinuiteParse + "AM-"
                                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "AM");
                                            } else {
                                                updatePost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "AM-"
                                                        + endTimeHourParse + ":" + "0" + endTimeMinuiteParse + "AM");
                                            }
                                        } else {
                                            updatePost.put("time", startTimeHourParse + ":" + startTimeMinuiteParse + "AM-"
                                                    + endTimeHourParse + ":" + endTimeMinuiteParse + "AM");
                                        }
                                    }

                                    // Restores the 24-hour hours before the save is queued, the
                                    // same as the create path. A later post or retry in this
                                    // session then reads 24-hour values again.
                                    startTimeHourParse = startTimeHour24;
                                    endTimeHourParse = endTimeHour24;

                                    // Saves the changed row. On success the edited values go back
                                    // into the static fields of the screen the edit started from.
                                    updatePost.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(ParseException e) {

                                            if (e == null) {

                                                // The toast wording depends only on shareTo, which
                                                // was set from the post type at the start of
                                                // PostEvent.
                                                if (shareTo == "Public") {
                                                    Toast.makeText(getApplicationContext(), "Public event Updated", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Group event Updated", Toast.LENGTH_SHORT).show();
                                                }

                                                // Group edits copy the new date, headline, content,
                                                // location, time and month into MyGroup's statics,
                                                // send a push and close the screen.
                                                if (MyGroup.eventPostType == "editGroupEvent") {

                                                    MyGroup.dateEventsIntentMyGroup = String.valueOf(dateParse);
                                                    MyGroup.headlineEventsIntentMyGroup = String.valueOf(headlineEditTextCreateEvent.getText());
                                                    MyGroup.contentEventsIntentMyGroup = String.valueOf(contentEditTextCreateEvent.getText());
                                                    MyGroup.locationEventsIntentMyGroup = String.valueOf(locationEditTextCreateEvent.getText());
                                                    // This is read from updatePost, which holds the
                                                    // 12-hour "time" string built above.
                                                    MyGroup.timeEventsIntentMyGroup = updatePost.getString("time");
                                                    // The time built above already uses uppercase "AM"
                                                    // and "PM", so these replacements change only a
                                                    // value that contains lowercase letters.
                                                    MyGroup.timeEventsIntentMyGroup = MyGroup.timeEventsIntentMyGroup.replace("am", "AM");
                                                    MyGroup.timeEventsIntentMyGroup = MyGroup.timeEventsIntentMyGroup.replace("pm", "PM");
                                                    // Month is read back from the saved row, so it is
                                                    // the same abbreviation that was stored.
                                                    MyGroup.monthEventsIntentMyGroup = updatePost.getString("month");


                                                    //PUSH
                                                    Map<String, String> map = new HashMap<String, String>();
                                                    // The edit push body starts with "EDITED EVENT - "
                                                    // and goes to the plain group channel with "group"
                                                    // as the push type. Unlike the create path, it adds
                                                    // no sound parameter.
                                                    map.put("body", "EDITED EVENT - " + headlineEditTextCreateEvent.getText());
                                                    map.put("title", MyGroup.groupNameIntentMyGroupNoTranslationMyGroup);

                                                    Map<String, Object> params = new HashMap<String, Object>();
                                                    params.put("channel", MyGroups.groupNameIntent);
                                                    params.put("text", "EDITED EVENT - " + headlineEditTextCreateEvent.getText());
                                                    params.put("alert", map);
                                                    params.put("sender", ParseUser.getCurrentUser().getUsername());

                                                    params.put("pushType", "group");

                                                    // As with new events, the cloud function's reply is
                                                    // only logged and the screen closes without waiting
                                                    // for it.
                                                    ParseCloud.callFunctionInBackground("pushChannelTest", params, new FunctionCallback<Object>() {
                                                        @Override
                                                        public void done(Object object, com.parse.ParseException e) {
                                                            Log.e("cloud code example", "response: " + object);
                                                        }
                                                    });

                                                    finish();

                                                } else if (MyGroup.eventPostType == "editPublicEvent") {

                                                    OurGroup.dateIntentOurGroupEvents = String.valueOf(dateParse);
                                                    OurGroup.headlineIntentOurGroupEvents = String.valueOf(headlineEditTextCreateEvent.getText());
                                                    OurGroup.contentIntentOurGroupEvents = String.valueOf(contentEditTextCreateEvent.getText());
                                                    OurGroup.locationIntentOurGroupEvents = String.valueOf(locationEditTextCreateEvent.getText());
                                                    OurGroup.timeIntentOurGroupEvents = updatePost.getString("time");
                                                    OurGroup.timeIntentOurGroupEvents = OurGroup.timeIntentOurGroupEvents.replace("am", "AM");
                                                    OurGroup.timeIntentOurGroupEvents = OurGroup.timeIntentOurGroupEvents.replace("pm", "PM");
                                                    OurGroup.monthIntentOurGroupEvents = updatePost.getString("month");

                                                    finish();

                                                }

                                            } else {

                                                // A failed update unlocks the form with the edits
                                                // still in place. Posting again repeats the query
                                                // and the update.
                                                e.printStackTrace();
                                                EnableScreen();
                                                Toast.makeText(getApplicationContext(), "Error editing post. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                            }
                                        }
                                    });
                                }
                            } else if(e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                                EnableScreen();

                                AlertDialog.Builder builder = new AlertDialog.Builder(CreateEvent.this);
                                LinearLayout layout = new LinearLayout(CreateEvent.this);
                                layout.setOrientation(LinearLayout.VERTICAL);
                                builder.setTitle("This session has expired / been terminated.");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ParseUser.logOut();

                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        dialog.cancel();
                                    }
                                });
                                builder.setCancelable(false);
                                builder.show();

                            } else {

                                // Any other lookup error unlocks the form for another try.
                                e.printStackTrace();
                                EnableScreen();
                                Toast.makeText(getApplicationContext(), "Error editing post. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
            }
        } else {
            Toast.makeText(getApplicationContext(),"You need to fill all fields before you post", Toast.LENGTH_SHORT).show();
        }

    }

    public void CodeThatMayWork(){
    }

    /**
     * Uses the static window reference to make the whole window ignore touches and shows the
     * progress bar and its backing view. EnableScreen must follow, or the screen must finish, or
     * the user stays locked out.
     */
    public static void DisableScreen(){

        // Passing the flag as both value and mask sets only FLAG_NOT_TOUCHABLE and leaves the
        // window's other flags unchanged.
        createEventWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarCreateEvent.setVisibility(View.VISIBLE);
        progressBarViewCreateEvent.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses DisableScreen: clears only the not-touchable flag and hides both progress views.
     */
    public static void EnableScreen(){

        createEventWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarCreateEvent.setVisibility(View.GONE);
        progressBarViewCreateEvent.setVisibility(View.GONE);
    }

    /**
     * Inflates the form, records the static references, binds the views and then, for the two edit
     * types, fills the form and the parse fields from the stored event. It then sets up the custom
     * action bar and the public color scheme.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        //Mark a group page as active
        SharedPreferences sp = getSharedPreferences("com.dratano.myhighschool", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isAnyGroupPageActive", true).apply();

        //Window
        createEventWindow = getWindow();

        //Activity
        activity = this;

        //TextView
        headlineTextViewCreateEvent = (TextView) findViewById(R.id.headlineTextViewCreateEvent);
        locationTextViewCreateEvent = (TextView) findViewById(R.id.locationTextViewCreateEvent);
        contentTextViewCreateEvent = (TextView) findViewById(R.id.contentTextViewCreateEvent);

        //EditText
        headlineEditTextCreateEvent = (EditText) findViewById(R.id.headlineEditTextCreateEvent);
        locationEditTextCreateEvent = (EditText) findViewById(R.id.locationEditTextCreateEvent);
        contentEditTextCreateEvent = (EditText) findViewById(R.id.contentEditTextCreateEvent);

        //Button
        dateButtonCreateEvent = (Button) findViewById(R.id.dateButtonCreateEvent);
        startTimeButtonCreateEvent = (Button) findViewById(R.id.startTimeButtonCreateEvent);
        endTimeButtonCreateEvent = (Button) findViewById(R.id.endTimeButtonCreateEvent);
        postEventButtonCreateEvent = (Button) findViewById(R.id.postEventButtonCreateEvent);

        //TextView
        dateTextViewCreateEvent = (TextView) findViewById(R.id.dateTextViewCreateEvent);
        startTimeTextViewCreateEvent = (TextView) findViewById(R.id.startTimeTextViewCreateEvent);
        endTimeTextViewCreateEvent = (TextView) findViewById(R.id.endTimeTextViewCreateEvent);

        //ProgressBar
        progressBarCreateEvent = (ProgressBar) findViewById(R.id.progressBarCreateEvent);

        //View
        progressBarViewCreateEvent = findViewById(R.id.progressBarViewCreateEvent);


        // Edit of a group event: marks all three choices as made, relabels the button and fills
        // the form from MyGroup's statics so PostEvent can run without opening any dialog.
        if(MyGroup.eventPostType == "editGroupEvent"){

            dateSelected = true;
            startTimeSelected = true;
            endTimeSelected = true;

            postEventButtonCreateEvent.setText("UPDATE EVENT");

            headlineEditTextCreateEvent.setText(MyGroup.headlineEventsIntentMyGroup);
            locationEditTextCreateEvent.setText(MyGroup.locationEventsIntentMyGroup);
            contentEditTextCreateEvent.setText(MyGroup.contentEventsIntentMyGroup);
            // Builds the same "MON day" label that SelectDate would show.
            dateTextViewCreateEvent.setText(MyGroup.monthEventsIntentMyGroup +  " " + MyGroup.dateEventsIntentMyGroup);

            // Split the stored "h:mmAM-h:mmPM" time back into 24-hour values
            String[] partEditEvent = MyGroup.timeEventsIntentMyGroup.split("-");
            int startTimeHour;
            String startTimeMinuite = "";
            String startTimeSuffix;
            String endTimeSuffix;
            int endTimeHour;
            String endTimeMinuite = "";

            // The stored part is either "h:mmAM" (6 characters) or "hh:mmAM" (7 characters), and
            // its length picks the substring offsets. For example, "10:30AM" gives hour 10,
            // minutes "30" and suffix "AM". "4:15PM" takes the else branch and gives 4 + 12 = 16
            // with minutes "15". Hour 12 counts as 0 before the PM check, so "12:15AM" gives 0 and
            // "12:15PM" gives 12. The stored time must contain a "-", or partEditEvent[1] below
            // throws.
            if (partEditEvent[0].length() == 7) {

                startTimeHour = Integer.parseInt(partEditEvent[0].substring(0, 2).replaceAll(":", "")) % 12;
                startTimeMinuite = partEditEvent[0].substring(3, 5);

                startTimeSuffix = partEditEvent[0].substring(5);

                if (startTimeSuffix.equals("PM")) {
                    startTimeHour = startTimeHour + 12;
                }

            } else {

                startTimeHour = Integer.parseInt(partEditEvent[0].substring(0, 1));
                startTimeMinuite = partEditEvent[0].substring(2, 4).replaceAll(":", "");

                startTimeSuffix = partEditEvent[0].substring(4);

                if (startTimeSuffix.equals("PM")) {
                    startTimeHour = startTimeHour + 12;
                }

            }

            // The end part is parsed with the same length rule as the start part. Either branch
            // then shows the two stored parts as they are, e.g. "4:15PM" with no space.
            if (partEditEvent[1].length() == 7) {

                endTimeHour = Integer.parseInt(partEditEvent[1].substring(0, 2).replaceAll(":", "")) % 12;
                endTimeMinuite = partEditEvent[1].substring(3, 5);

                endTimeSuffix = partEditEvent[1].substring(5);

                if (endTimeSuffix.equals("PM")) {
                    endTimeHour = endTimeHour + 12;
                }

                // Both labels show the stored text directly, without the space that the dialogs
                // put before AM or PM.
                startTimeTextViewCreateEvent.setText(partEditEvent[0]);
                endTimeTextViewCreateEvent.setText(partEditEvent[1]);

            } else {

                endTimeHour = Integer.parseInt(partEditEvent[1].substring(0, 1));
                endTimeMinuite = partEditEvent[1].substring(2, 4).replaceAll(":", "");

                endTimeSuffix = partEditEvent[1].substring(4);

                if (endTimeSuffix.equals("PM")) {
                    endTimeHour = endTimeHour + 12;
                }

                startTimeTextViewCreateEvent.setText(partEditEvent[0]);
                endTimeTextViewCreateEvent.setText(partEditEvent[1]);
            }

            // Moving the parsed 24-hour values into the fields lets PostEvent rebuild "order" and
            // "time" unchanged if the user edits only the text. Parsed minutes are already two
            // characters, such as "05", so no extra zero is added.
            startTimeHourParse = startTimeHour;
            startTimeMinuiteParse = startTimeMinuite;
            endTimeHourParse = endTimeHour;
            endTimeMinuiteParse = endTimeMinuite;


            // The stored day string must be numeric, or Integer.parseInt throws
            // NumberFormatException here.
            dateParse = Integer.parseInt(MyGroup.dateEventsIntentMyGroup);

            // Reverses the month abbreviation; any unrecognised value becomes 12.
            if(MyGroup.monthEventsIntentMyGroup.equals("JAN")){
                monthParse = 1;
            } else if(MyGroup.monthEventsIntentMyGroup.equals("FEB")){
                monthParse = 2;
            } else if(MyGroup.monthEventsIntentMyGroup.equals("MAR")){
                monthParse = 3;
            } else if(MyGroup.monthEventsIntentMyGroup.equals("APR")){
                monthParse = 4;
            } else if(MyGroup.monthEventsIntentMyGroup.equals("MAY")){
                monthParse = 5;
            } else if(MyGroup.monthEventsIntentMyGroup.equals("JUN")){
                monthParse = 6;
            } else if(MyGroup.monthEventsIntentMyGroup.equals("JUL")){
                monthParse = 7;
            } else if(MyGroup.monthEventsIntentMyGroup.equals("AUG")){
                monthParse = 8;
            } else if(MyGroup.monthEventsIntentMyGroup.equals("SEP")){
                monthParse = 9;
            } else if(MyGroup.monthEventsIntentMyGroup.equals("OCT")){
                monthParse = 10;
            } else if(MyGroup.monthEventsIntentMyGroup.equals("NOV")){
                monthParse = 11;
            } else {
                monthParse = 12;
            }

            Log.i("AppInfo", "month is " + monthParse);

            // The event keeps no year field of its own, so an edited event gets the current year
            // in its rebuilt order key unless a new date is picked.
            yearParse = Calendar.getInstance().get(Calendar.YEAR);


        } else {
            // A new event starts with no choices made. Each dialog's confirm button sets its own
            // flag.
            dateSelected = false;
            startTimeSelected = false;
            endTimeSelected = false;
        }


        //Create Custom Action Bar
        final ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();
        View view = getLayoutInflater().inflate(R.layout.action_bar, null);

        actionBar.setCustomView(view, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // These are looked up through the activity, which also finds views inside the custom
        // action bar view.
        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);

        // The title uses MyGroups' group name for new events and group edits, and OurGroup's name
        // for public edits.
        if (MyGroup.eventPostType == "groupEvent" || MyGroup.eventPostType == "publicEvent" || MyGroup.eventPostType == "editGroupEvent") {
            actionBarTitle.setText(MyGroups.groupNameIntent + " Group Event");
        } else if (MyGroup.eventPostType == "editPublicEvent"){
            actionBarTitle.setText(OurGroup.nameIntentOurGroupEvents + " Group Event");
        }

        // The menu icon is hidden and the back icon is shown in its place. Both are shifted 12
        // pixels to the left.
        actionBarMenu.setTranslationX(-12);
        actionBarMenu.setVisibility(View.INVISIBLE);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);

        //Turn background red for public post
        if(MyGroup.eventPostType == "publicEvent"){
            headlineTextViewCreateEvent.setBackgroundColor(Color.parseColor("#FF6666"));
            locationTextViewCreateEvent.setBackgroundColor(Color.parseColor("#FF6666"));
            contentTextViewCreateEvent.setBackgroundColor(Color.parseColor("#FF6666"));
            startTimeButtonCreateEvent.setBackgroundColor(Color.parseColor("#9B87C5"));
            endTimeButtonCreateEvent.setBackgroundColor(Color.parseColor("#9B87C5"));
            dateButtonCreateEvent.setBackgroundColor(Color.parseColor("#9B87C5"));
            postEventButtonCreateEvent.setBackgroundColor(Color.parseColor("#FF6666"));
        } else if(MyGroup.eventPostType == "editPublicEvent"){

            headlineTextViewCreateEvent.setBackgroundColor(Color.parseColor("#FF6666"));
            locationTextViewCreateEvent.setBackgroundColor(Color.parseColor("#FF6666"));
            contentTextViewCreateEvent.setBackgroundColor(Color.parseColor("#FF6666"));
            startTimeButtonCreateEvent.setBackgroundColor(Color.parseColor("#9B87C5"));
            endTimeButtonCreateEvent.setBackgroundColor(Color.parseColor("#9B87C5"));
            dateButtonCreateEvent.setBackgroundColor(Color.parseColor("#9B87C5"));
            postEventButtonCreateEvent.setBackgroundColor(Color.parseColor("#FF6666"));

            // These override the false values set by the earlier else branch, because that branch
            // also runs for this post type.
            dateSelected = true;
            startTimeSelected = true;
            endTimeSelected = true;

            postEventButtonCreateEvent.setText("UPDATE EVENT");

            headlineEditTextCreateEvent.setText(OurGroup.headlineIntentOurGroupEvents);
            locationEditTextCreateEvent.setText(OurGroup.locationIntentOurGroupEvents);
            contentEditTextCreateEvent.setText(OurGroup.contentIntentOurGroupEvents);
            dateTextViewCreateEvent.setText(OurGroup.monthIntentOurGroupEvents +  " " + OurGroup.dateIntentOurGroupEvents);

            // Splits OurGroup's stored time at "-" into start and end parts, such as "10:30AM" and
            // "4:15PM". The length-based parsing below works as in the group edit branch.
            String[] partEditEvent = OurGroup.timeIntentOurGroupEvents.split("-");
            int startTimeHour;
            String startTimeMinuite = "";
            String startTimeSuffix;
            String endTimeSuffix;
            int endTimeHour;
            String endTimeMinuite = "";

            // A seven-character part is "hh:mmAM". The hour taken modulo 12 turns 12 into 0 before
            // PM adds 12 back, so "12:15PM" gives 12 and "12:15AM" gives 0.
            if (partEditEvent[0].length() == 7) {

                startTimeHour = Integer.parseInt(partEditEvent[0].substring(0, 2).replaceAll(":", "")) % 12;
                startTimeMinuite = partEditEvent[0].substring(3, 5);

                startTimeSuffix = partEditEvent[0].substring(5);

                if (startTimeSuffix.equals("PM")) {
                    startTimeHour = startTimeHour + 12;
                }

            } else {

                // A six-character part is "h:mmAM". For example, "9:05AM" gives hour 9, minutes
                // "05" and suffix "AM".
                startTimeHour = Integer.parseInt(partEditEvent[0].substring(0, 1));
                startTimeMinuite = partEditEvent[0].substring(2, 4).replaceAll(":", "");

                startTimeSuffix = partEditEvent[0].substring(4);

                if (startTimeSuffix.equals("PM")) {
                    startTimeHour = startTimeHour + 12;
                }

            }

            // The end part follows the same length rule; both labels then show the stored parts
            // unchanged.
            if (partEditEvent[1].length() == 7) {

                endTimeHour = Integer.parseInt(partEditEvent[1].substring(0, 2).replaceAll(":", "")) % 12;
                endTimeMinuite = partEditEvent[1].substring(3, 5);

                endTimeSuffix = partEditEvent[1].substring(5);

                if (endTimeSuffix.equals("PM")) {
                    endTimeHour = endTimeHour + 12;
                }

                startTimeTextViewCreateEvent.setText(partEditEvent[0]);
                endTimeTextViewCreateEvent.setText(partEditEvent[1]);

            } else {

                endTimeHour = Integer.parseInt(partEditEvent[1].substring(0, 1));
                endTimeMinuite = partEditEvent[1].substring(2, 4).replaceAll(":", "");

                endTimeSuffix = partEditEvent[1].substring(4);

                if (endTimeSuffix.equals("PM")) {
                    endTimeHour = endTimeHour + 12;
                }

                startTimeTextViewCreateEvent.setText(partEditEvent[0]);
                endTimeTextViewCreateEvent.setText(partEditEvent[1]);
            }

            // As in the group edit branch, PostEvent can rebuild the same order key and time
            // string without reopening the dialogs.
            startTimeHourParse = startTimeHour;
            startTimeMinuiteParse = startTimeMinuite;
            endTimeHourParse = endTimeHour;
            endTimeMinuiteParse = endTimeMinuite;


            // The stored day string must be numeric, or parsing throws here.
            dateParse = Integer.parseInt(OurGroup.dateIntentOurGroupEvents);

            // Reverses the stored month abbreviation; an unrecognised value is treated as
            // December.
            if(OurGroup.monthIntentOurGroupEvents.equals("JAN")){
                monthParse = 1;
            } else if(OurGroup.monthIntentOurGroupEvents.equals("FEB")){
                monthParse = 2;
            } else if(OurGroup.monthIntentOurGroupEvents.equals("MAR")){
                monthParse = 3;
            } else if(OurGroup.monthIntentOurGroupEvents.equals("APR")){
                monthParse = 4;
            } else if(OurGroup.monthIntentOurGroupEvents.equals("MAY")){
                monthParse = 5;
            } else if(OurGroup.monthIntentOurGroupEvents.equals("JUN")){
                monthParse = 6;
            } else if(OurGroup.monthIntentOurGroupEvents.equals("JUL")){
                monthParse = 7;
            } else if(OurGroup.monthIntentOurGroupEvents.equals("AUG")){
                monthParse = 8;
            } else if(OurGroup.monthIntentOurGroupEvents.equals("SEP")){
                monthParse = 9;
            } else if(OurGroup.monthIntentOurGroupEvents.equals("OCT")){
                monthParse = 10;
            } else if(OurGroup.monthIntentOurGroupEvents.equals("NOV")){
                monthParse = 11;
            } else {
                monthParse = 12;
            }

            Log.i("AppInfo", "month is " + monthParse);

            // As in the group edit branch, the current calendar year is used because the event
            // keeps no year field.
            yearParse = Calendar.getInstance().get(Calendar.YEAR);
        }

    }
}
