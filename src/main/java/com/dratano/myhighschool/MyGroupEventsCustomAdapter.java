/*
 * Feeds a swipeable list of group events through BaseSwipeAdapter. generateView inflates a row
 * whose swipe layout lays down its actions, and fillValues fills that row from eight parallel
 * string lists at the same position. It also wires the swipe actions to static MyGroup methods,
 * passing only the row position. contentEvents sets the row count, and a first objectIds entry of
 * "noObjectIds" marks a placeholder list whose swipe actions are hidden. The static MyGroup flags
 * decide how the location is shown and whether the flag reports or unreports.
 */
package com.dratano.myhighschool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;

class MyGroupEventsCustomAdapter extends BaseSwipeAdapter {

    private Context mContext;
    /**
     * The constructor keeps the caller's list references as given. Each list must be at least as
     * long as contentEvents, because every list is indexed by the same row position.
     */
    ArrayList<String> contentEvents;
    ArrayList<String> dateEvents;
    ArrayList<String> headlineEvents;
    ArrayList<String> locationEvents;
    ArrayList<String> monthEvents;
    ArrayList<String> timeEvents;
    ArrayList<String> posterUsernames;
    ArrayList<String> objectIds;
    private Resources mResources;

    public MyGroupEventsCustomAdapter(Context c, ArrayList<String> date, ArrayList<String> headline, ArrayList<String> content, ArrayList<String> location, ArrayList<String> time, ArrayList<String> month, ArrayList<String> posterUsernames, ArrayList<String> objectIds, Resources mResources) {
        mContext = c;
        this.dateEvents = date;
        this.headlineEvents = headline;
        this.contentEvents = content;
        this.locationEvents = location;
        this.timeEvents = time;
        this.monthEvents = month;
        this.posterUsernames = posterUsernames;
        this.objectIds = objectIds;
        this.mResources = mResources;
    }

    @Override
    public int getCount() {
        // A list shorter than contentEvents makes fillValues throw IndexOutOfBoundsException for
        // the rows it lacks.
        return contentEvents.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified only by position; getItem supplies no row object.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipeLayoutIDMyGroupEvents;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.my_group_events_custom_row, null);
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        // objectIds must hold at least one entry, because get(0) on an empty list throws.
        if(objectIds.get(0).equals("noObjectIds")){
            v.findViewById(R.id.magnifierMyGroupEvents).setVisibility(View.GONE);
            v.findViewById(R.id.starMyGroupEvents).setVisibility(View.GONE);
            v.findViewById(R.id.trashMyGroupEvents).setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        TextView dateTextView = convertView.findViewById(R.id.dateTextViewMyGroupEvents);
        dateTextView.setText(dateEvents.get(position));

        TextView headline = convertView.findViewById(R.id.headlineTextViewMyGroupEvents);
        headline.setText(headlineEvents.get(position));

        TextView content = convertView.findViewById(R.id.contentTextViewMyGroupEvents);
        content.setText(contentEvents.get(position));

        TextView location = convertView.findViewById(R.id.locationTextViewMyGroupEvents);
        // Shows an empty location when MyGroup.noEventsMyGroup is set or when the entry is a
        // single space; otherwise it adds a prefix, so "Gym" becomes "@Gym".
        if(MyGroup.noEventsMyGroup || locationEvents.get(position).equals(" ")){
            location.setText("");
        }else {
            location.setText("@" + locationEvents.get(position));
        }

        TextView time = convertView.findViewById(R.id.timeTextViewMyGroupEvents);
        time.setText(timeEvents.get(position));

        TextView month = convertView.findViewById(R.id.monthTextViewMyGroupEvents);
        month.setText(monthEvents.get(position));

        ImageView magnifier = convertView.findViewById(R.id.magnifierMyGroupEvents);
        ImageView star = convertView.findViewById(R.id.starMyGroupEvents);
        ImageView trash = convertView.findViewById(R.id.trashMyGroupEvents);
        final ImageView reportFlag = convertView.findViewById(R.id.reportMyGroupEvents);

        //Actions behind the swipe: copy, edit, delete and report/unreport

        magnifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", contentEvents.get(position));
                clipboard.setPrimaryClip(clip);

                Toast.makeText(mContext, "Copied to clipboard ",
                        Toast.LENGTH_SHORT).show();
            }
        });

        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position reaches MyGroup, so it must still match the row order of
                // MyGroup's own lists when the tap happens.
                MyGroup.EditGroupEvent(position);
            }
        });

        trash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGroup.deleteGroupEvents(position);
            }
        });

        // When MyGroup.queryReportedPostsAndEvents is true, the flag is green, uses the removeflag
        // image and unreports the event; otherwise it is orange, uses reportslider and reports it.
        // The images are looked up by name at run time, and getIdentifier gives 0 if the name is
        // not found.
        if(MyGroup.queryReportedPostsAndEvents){

            final int ResourceId = mResources.getIdentifier("removeflag", "drawable", mContext.getPackageName());
            reportFlag.setImageResource(ResourceId);
            reportFlag.setBackgroundColor(Color.parseColor("#26E019"));
            reportFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyGroup.RemoveReportEvent(position);
                }
            });


        } else{

            final int ResourceId = mResources.getIdentifier("reportslider", "drawable", mContext.getPackageName());
            reportFlag.setImageResource(ResourceId);
            reportFlag.setBackgroundColor(Color.parseColor("#E29000"));
            reportFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyGroup.ReportEvent(position);
                }
            });
        }



        // Edit and delete are hidden on every row, so in the swipe area only the copy action and
        // the report flag remain.
        trash.setVisibility(View.GONE);
        star.setVisibility(View.GONE);

        // For the placeholder list this also hides the report flag, which generateView leaves
        // visible.
        if(objectIds.get(0) == "noObjectIds"){
            magnifier.setVisibility(View.GONE);
            star.setVisibility(View.GONE);
            trash.setVisibility(View.GONE);
            reportFlag.setVisibility(View.GONE);
        }
    }


}
