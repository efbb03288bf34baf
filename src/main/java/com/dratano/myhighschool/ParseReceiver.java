/*
 * Handles incoming Parse push broadcasts. onReceive loads the app's shared preferences into a
 * field and hands the intent to processPush, which walks the JSON payload one key at a time. After
 * the last key is read, processPush calls createNotification, which checks the muted-group sets in
 * preferences, picks the screen to open through the Invisible activity, and posts a system
 * notification. When a payload carries both "channelEdit" and "membersEdit", UpdateChannels uses
 * the member list to decide whether the current user stays subscribed to that channel or was
 * removed. If removed, it closes open group screens. The sharedPreferences and buildNotification
 * fields are state shared between these methods.
 */
package com.dratano.myhighschool;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.parse.ParsePush;
import com.parse.ParsePushBroadcastReceiver;
import com.parse.ParseUser;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseReceiver extends ParsePushBroadcastReceiver {

    private static final String TAG = "MyCustomReceiver";
    public static final String intentAction = "com.parse.push.intent.RECEIVE";
    public static final int NOTIFICATION_ID = 45;
    /**
     * Set on each onReceive call. createNotification and UpdateChannels read it, so they rely on
     * onReceive having run first on this instance.
     */
    SharedPreferences sharedPreferences;
    /**
     * Set by createNotification's routing branches and read right after them to decide whether the
     * notification is posted.
     */
    boolean buildNotification = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Ressurection", "we at least go the push");
        if (intent == null) {
            Log.i("ParseReceiver", "Receiver intent null");
        } else {
            sharedPreferences = context.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);

            processPush(context, intent);
        }
    }

    private void processPush(final Context context, Intent intent) {
        String action = intent.getAction();
        String channel = "";
        String text = "";
        String group = "";
        String title = "";
        String sender = "";
        String pushType = "";
        Log.i("ParseReceiver", "got action " + action);
        // Only the Parse receive action is handled. The action is dereferenced directly, so the
        // intent must carry one.
        if (action.equals(intentAction)) {
            try {
                JSONArray userArray = new JSONArray();
                // The payload arrives as a JSON string in the extras. A malformed string raises
                // JSONException, which is caught at the end, and nothing is posted or updated.
                JSONObject jsonObject = new JSONObject(intent.getExtras().getString("com.parse.Data"));
                Log.i("ParseReceiver", "got action " + action + " on channel " + " with:");
                Iterator itr = jsonObject.keys();
                // notificationCounter counts keys from 1, so it equals the payload length exactly
                // on the last key. counter counts how many of "channelEdit" and "membersEdit" have
                // been seen.
                int notificationCounter = 1;
                int counter = 0;
                String objId = "";
                String postOwner = "";
                String channelEdit = "";
                Log.i("ParseReceiver", "json length is " + jsonObject.length());
                Log.i("ParseReceiver", "json is: " + jsonObject);
                // Keys come in whatever order the JSONObject yields, so each field is captured
                // when its key comes by. Where two keys feed the same variable ("title" and
                // "titletext"), the one visited later wins.
                while (itr.hasNext()) {
                    Log.i("ParseReceiver", "notificationCounter before increment is " + notificationCounter);
                    String key = (String) itr.next();
                    if (key.equals("channel") ) {
                        channel = jsonObject.getString(key);
                    }
                    if (key.equals("title")) {
                        title = jsonObject.getString(key);
                    }
                    if(key.equals("channelEdit")){
                        channelEdit = jsonObject.getString(key);
                        counter++;
                    }

                    Log.i("ParseReceiver", "channel is " + channel);
                        // Checked after every key, so a payload with no "channel" key ends up on
                        // "Dashboard". A later "channel" key still overwrites this default.
                        if (channel.equals("")) {
                            channel = "Dashboard";
                    }

                    if (key.equals("sender")) {
                        try {
                            if (jsonObject.getString(key).equals(ParseUser.getCurrentUser().getUsername())) {
                            } else {
                            }
                        } catch (Exception e) {
                        }
                        if (jsonObject.getString(key).equals("ReportNotif")) {
                            sender = jsonObject.getString(key);
                        }
                    }

                    if (key.equals("pushType")) {
                            pushType = jsonObject.getString(key);
                    }

                    if (key.equals("group")) {
                        group = jsonObject.getString(key);
                    }

                    if (key.equals("text")) {
                        text = jsonObject.getString(key);
                    }

                    // A member-list edit jumps notificationCounter to 100, so for any payload of
                    // fewer than 100 keys the length check below never matches and no notification
                    // is posted.
                    if(key.equals("membersEdit")){
                        notificationCounter = 100;
                        counter++;
                        userArray = jsonObject.getJSONArray(key);
                    }

                    if(key.equals("objId")){
                        objId = jsonObject.getString(key);
                    }

                    if(key.equals("postOwner")){
                        postOwner = jsonObject.getString(key);
                    }

                    if(key.equals("sender")){
                        sender = jsonObject.getString(key);
                    }

                    if(key.equals("titletext")){
                        title = jsonObject.getString(key);
                    }


                    // Example: a five-key payload reaches 5 on its fifth key, so
                    // createNotification runs once, after every field has been read.
                    if (notificationCounter == jsonObject.length()) {
                        createNotification(context, text, channel, pushType, group, title, objId, postOwner, sender);
                    }

                    // Both edit keys have now been seen. Bumping counter to 3 keeps UpdateChannels
                    // to a single call per push, whatever keys follow.
                    if (counter ==2) {
                        UpdateChannels(userArray, channelEdit, context);
                        counter++;
                    }

                    notificationCounter++;
                }
                Log.i("ParseReceiver", "notification counter is " + notificationCounter);
            } catch (JSONException e) {
                Log.i("ParseReceiver", "JSON failed!");
            }
        }
    }

    /**
     * Counts how often the current user's name appears in userArray. Zero means the user was
     * dropped from channelName; any other count re-subscribes the device to it. An unreadable
     * entry, or a missing current user, is printed and skipped.
     */
    public void UpdateChannels(JSONArray userArray, String channelName, Context context){
        Log.i("ParseReceiver", "userarray is " + userArray);
        Log.i("ParseReceiver", "channelarray is " + channelName);


        int count = 0;
        for(int i=0; i<userArray.length(); i++){
            try {
                if(userArray.getString(i).equals(ParseUser.getCurrentUser().getUsername())){
                    count++;
                }else{

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // Removed: tell the user, close the matching group screens if one is showing, then refresh
        // the group list.
        if(count==0){


            boolean disbandCheckStatus = false;

            try {
                Toast.makeText(context, "You have been removed from the " + "\"" + channelName + "\" group", Toast.LENGTH_LONG).show();
            Log.i("ParseReceiver", "boolean is " + disbandCheckStatus);
                // Screens such as Schedule and Tutorial reset this flag to false when they open,
                // so with no group page showing the closing step is skipped.
                boolean isAnyGroupPageActive = sharedPreferences.getBoolean("isAnyGroupPageActive", false);
                Log.i("ParseReceiver", "boolean is " + isAnyGroupPageActive);
                if(isAnyGroupPageActive){
                    try {
                        // Only the screens for the group just left are closed. Comments and
                        // CreateEvent may not be open, so their close failures are ignored before
                        // MyGroup itself is closed.
                        if (MyGroup.groupNameIntentMyGroupNoTranslationMyGroup.equals(channelName)){
                                // When MyGroup is in the background it also gets
                                // checkGroupStatusMyGroup set. Apart from that, both branches
                                // close the same screens.
                                if(MyGroup.myGroupBackground == true){
                                    MyGroup.checkGroupStatusMyGroup = true;

                                    try{
                                        Comments.CloseComments();
                                    }catch(Exception a){
                                    }
                                    try{
                                        CreateEvent.CloseCreateEvents();
                                    }catch(Exception a){
                                    }
                                    MyGroup.CloseMyGroup();
                                }else {
                                    try{
                                        Comments.CloseComments();
                                    }catch(Exception b){
                                    }
                                    try{
                                        CreateEvent.CloseCreateEvents();
                                    }catch(Exception c){
                                    }
                                    MyGroup.CloseMyGroup();
                                }
                        }
                    } catch(Exception e){
                        // The open group page could not be checked or closed.
                        if(MyGroup.myGroupBackground == true){
                            MyGroup.checkGroupStatusMyGroup = true;
                        }else {
                            MyGroups.QuerySchoolGroups();
                        }
                        // Returns early, so the group-list refresh below is skipped. Only the
                        // non-background branch just above refreshes it.
                        return;
                    }
                }

                try {
                    MyGroups.QuerySchoolGroups();
                } catch (Exception e) {
                }
            } catch(Exception e){
                e.printStackTrace();
                Log.i("ParseReceiver", "boolean error");
            }
        }else{
            try {
                // The user is still a member, so the device is subscribed to the channel again in
                // the background.
                ParsePush.subscribeInBackground(channelName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * channelNameTranslation ends up as the notification title. It starts as the channel and
     * becomes the group name for a Dashboard post that has an owner and is not a report. It is
     * then replaced by the title in the Teachers/Admins, comment and report branches.
     */
    private void createNotification(final Context context, String text, String channel, String pushType, String groupNameIntent, String title, String objId, String postOwner, final String sender) {
        final Intent intent = new Intent(context, Invisible.class);
        boolean isMuted = false;
        String channelNameTranslation = channel;

        if(channel.equals("Dashboard") && postOwner.length()>0 && !sender.equals("ReportNotif")){
            channelNameTranslation = groupNameIntent;
        }

        // Muted names are kept in two string sets. A "group" push is checked against the private
        // set, and any other push type against the public one. Example: pushType "group" on
        // "Chess" is muted only if "Chess" is in mutedPrivateGroups.
        Set<String> privateGroups = sharedPreferences.getStringSet("mutedPrivateGroups", new HashSet<String>());
        Set<String> publicGroups = sharedPreferences.getStringSet("mutedPublicGroups", new HashSet<String>());



        if(pushType.equals("group")){

            if(privateGroups.contains(channelNameTranslation)){
                isMuted = true;

            }else {
                isMuted = false;
            }
        }else {
            if(publicGroups.contains(channelNameTranslation)){
                isMuted = true;

            }else {
                isMuted = false;
            }
        }
        if(!isMuted) {
         // Branches are tried in order, and the first match sets the "transitionPage" extra that
         // tells Invisible which screen to open. A Dashboard push that is not a report goes home
         // before any other test.
         if(channelNameTranslation.equals("Dashboard") && !sender.equals("ReportNotif")){
                intent.putExtra("transitionPage", "HomePage");
                buildNotification = true;
            }else if(channelNameTranslation.equals("Teachers/Admins")){
                intent.putExtra("transitionPage", "HomePage");
                Log.i("ParseReceiver", "in channel");
                buildNotification = true;
             channelNameTranslation = title;
            } else if(postOwner.length()>0){
             intent.putExtra("objectId", objId);
             intent.putExtra("transitionPage", "Comments");
             intent.putExtra("groupName", channelNameTranslation);
             buildNotification = true;
             MyGroups.groupNameIntent = groupNameIntent;
             channelNameTranslation = title;
            }else if(pushType.equals("group")){
                MyGroups.groupNameIntent = channelNameTranslation;
                intent.putExtra("transitionPage", "MyGroup");
                intent.putExtra("groupName", channelNameTranslation);
                Log.i("ParseReceiver", "in group");
                buildNotification = true;
            } else if(pushType.equals("public")){
                intent.putExtra("transitionPage", "HomePage");

                buildNotification = true;
            }else if(sender.equals("ReportNotif")){
                intent.putExtra("transitionPage", "HomePage");
                buildNotification = true;
             channelNameTranslation = title;
            }




            Log.i("ParseReceiver", "buildNotification is " + buildNotification);

        }else{
            buildNotification = false;
        }


        if(buildNotification){
            Log.i("PArseRecieverBuild", "Build notification is true and wer should be making it now");
            context.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
            // The request code is the current time in seconds modulo Integer.MAX_VALUE, so pushes
            // in different seconds get separate PendingIntents. Example: 5,000,000,000,000 ms
            // gives 5,000,000,000 s, and 5,000,000,000 − 2 × 2,147,483,647 = 705,032,706.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE), intent, 0);

            Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.quiet_bell);

            NotificationCompat.Builder builder;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android O a notification needs a channel. Creating one with an id that already
            // exists only updates it, so repeating this on every push adds no channels.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                String id = "my_channel_id_01";
                NotificationChannel mChannel;
                CharSequence name = "My Notifications";// The user-visible name of the channel.
                String Description = "Channel description";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                mChannel = new NotificationChannel(id, name, importance);

                mChannel.setDescription(Description);
                mChannel.enableLights(true);
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.enableVibration(true);

                notificationManager.createNotificationChannel(mChannel);
            }
            // The builder uses the same channel id created above; versions before O ignore it.
            builder = new NotificationCompat.Builder(context, "my_channel_id_01");
            builder.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.myapp)
                    .setTicker("Hearty365")
                    .setContentTitle(channelNameTranslation)
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentInfo("Info");
            // The notification id is always 1, so each new push replaces the notification already
            // shown rather than adding another.
            notificationManager.notify(1, builder.build());
            Log.i("PArseRecieverBuild", "we are done building it now");
        }
    }
}
