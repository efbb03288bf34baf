/*
 * Binds events, held as parallel lists indexed by row position, into swipeable list rows, with
 * each row's hidden action icons depending on which page is showing the list. The base swipe
 * adapter calls generateView to inflate a row and set default icon visibility and placeholder
 * toasts, then fillValues to write that position's texts and picture and to replace the icon click
 * handlers with page-specific ones. The page is chosen by activePage ("MyEvents", "OurGroup" or
 * "OurEvents"), while static flags on OurEvents and MyEvents decide whether icons are hidden and
 * which report action is offered. Clicks call static methods on the page classes with the row
 * position.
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

public class OurEventsCustomAdapter extends BaseSwipeAdapter {

    /**
     * Selects the fillValues branch; any value other than the three page names matched there keeps
     * the toast-only handlers from generateView.
     */
    String activePage;
    private Context mContext;
    /**
     * Used only to look up report drawables by name at bind time.
     */
    private Resources mResources;

    // need to clean these variables up
    ArrayList<String> objectIds;
    /**
     * Every list is read at the same index, and getCount uses content.size(), so each list needs
     * at least as many entries as content or binding throws IndexOutOfBoundsException.
     */
    ArrayList<String> name;
    ArrayList<String> month;
    ArrayList<String> date;
    ArrayList<String> time;
    ArrayList<String> location;
    ArrayList<String> headline;
    ArrayList<String> content;
    ArrayList<String> posterUsername;
    ArrayList<Integer> profilePicture;


    /**
     * Note that the parameter order (date before month, location before time) differs from the
     * field order. The lists are stored by reference, so later changes by the caller show up after
     * the list is redrawn.
     */
    public OurEventsCustomAdapter(Context context, ArrayList<String> _name, ArrayList<String> _date,
                                  ArrayList<String> _month, ArrayList<String> _headline, ArrayList<String> _content, ArrayList<String> _location,
                                  ArrayList<String> _time, ArrayList<Integer> _profilePicture, ArrayList<String> _posterUsername, ArrayList<String> _objectIds, String _activePage,
                                  Resources resources)                                                           {
        this.mContext = context;
        this.name = _name;
        this.date = _date;
        this.month = _month;
        this.headline = _headline;
        this.content = _content;
        this.location = _location;
        this.time = _time;
        this.profilePicture = _profilePicture;

        this.posterUsername = _posterUsername;
        this.objectIds = _objectIds;
        this.activePage = _activePage;

        this.mResources = resources;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Same id for every position, so all rows share one layout.
        return R.id.swipeLayoutIDOurEventsForOG;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {

        // Inflated with a null parent, so the row is not attached here; the list attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.our_events_custom_row, null);
        SwipeLayout sl = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));

        // Icons are hidden only while the OurEvents menu flag is set and the page is OurEvents or
        // MyEvents; OurGroup rows always start with them visible.
        if (OurEvents.menuIsOpenOurEvents && (activePage.equals("OurEvents") || activePage.equals("MyEvents"))) {
            view.setEnabled(false);
            view.findViewById(R.id.magnifierOurEventsForOG).setVisibility(View.GONE);
            view.findViewById(R.id.starOurEventsForOG).setVisibility(View.GONE);
            view.findViewById(R.id.trashOurEventsForOG).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.magnifierOurEventsForOG).setVisibility(View.VISIBLE);
            view.findViewById(R.id.starOurEventsForOG).setVisibility(View.VISIBLE);
            view.findViewById(R.id.trashOurEventsForOG).setVisibility(View.VISIBLE);
        }

        sl.setShowMode(SwipeLayout.ShowMode.LayDown);

        // Placeholder handlers; fillValues replaces the magnifier handler for all three known
        // pages and the star and trash handlers for MyEvents.
        view.findViewById(R.id.magnifierOurEventsForOG).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "click magnifier", Toast.LENGTH_SHORT).show();
            }
        });


        view.findViewById(R.id.starOurEventsForOG).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "click star", Toast.LENGTH_SHORT).show();
            }
        });

        view.findViewById(R.id.trashOurEventsForOG).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "click trash", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }



    @Override
    public void fillValues(final int position, View convertView) {

        TextView text = (TextView) convertView.findViewById(R.id.monthTextViewOurEvents);
        text.setText(this.month.get(position));

        text = (TextView) convertView.findViewById(R.id.dateTextViewOurEvents);
        text.setText(this.date.get(position));

        ImageView profileIcon = (ImageView) convertView.findViewById(R.id.profilePictureImageViewOurEvents);
        profileIcon.setImageResource(this.profilePicture.get(position));

        text = (TextView) convertView.findViewById(R.id.groupOrAdminNameTextViewOurEvents);
        text.setText(this.name.get(position));

        text = (TextView) convertView.findViewById(R.id.timeTextViewOurEvents);
        text.setText(this.time.get(position));

        text = (TextView) convertView.findViewById(R.id.locationTextViewOurEvents);
        // A location of a single space or an empty string shows nothing; otherwise it is prefixed,
        // so "Gym" shows as "@Gym". A null entry would throw here.
        if (this.location.get(position).equals(" ")) {
            text.setText("");
        } else if (this.location.get(position).equals("")) {
            text.setText("");
        } else {
            text.setText("@" + this.location.get(position));
        }

        text = (TextView) convertView.findViewById(R.id.headlineTextViewOurEvents);
        text.setText(this.headline.get(position));

        text = (TextView) convertView.findViewById(R.id.contentTextViewOurEvents);
        text.setText(this.content.get(position));

        // text now refers to the content view, so only the content text is disabled while either
        // page's menu is open (MyEvents keeps its menu state in OurEvents.menuIsOpenOurEvents),
        // and enabled again otherwise.
        text.setEnabled(!OurEvents.menuIsOpenOurEvents);


        // report button functionality

        ImageView magnifierIcon = (ImageView) convertView.findViewById(R.id.magnifierOurEventsForOG);
        ImageView starIcon = (ImageView) convertView.findViewById(R.id.starOurEventsForOG);
        ImageView trashIcon = (ImageView) convertView.findViewById(R.id.trashOurEventsForOG);
        ImageView reportIcon = (ImageView) convertView.findViewById(R.id.reportOurEventsForOG);

        // Only MyEvents shows star and trash, and these are re-shown on each bind because the
        // other pages hide them on the same recycled row types.
        if (this.activePage.equals("MyEvents")){

            trashIcon.setVisibility(View.VISIBLE);
            starIcon.setVisibility(View.VISIBLE);

            magnifierIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the row's content text, read from the list at click time through the
                    // captured final position.
                    ClipData clip = ClipData.newPlainText("label", content.get(position));
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext,"Copied to clipboard ", Toast.LENGTH_SHORT).show();

                }
            });

            starIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the adapter position, so the callee must index the same list order
                    // this adapter was given.
                    MyEvents.EditEvent(position);
                }
            });

            trashIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MyEvents.deleteEvent(position);
                }
            });

            // When the page is listing reported posts, the slider icon removes a report instead of
            // filing one, with its own drawable and background color.
            if (MyEvents.queryReportedPosts) {

                // getIdentifier resolves the drawable by name in the app's package, so renaming
                // the drawable breaks this lookup without a compile error.
                int resourceId = mResources.getIdentifier("removeflag", "drawable", mContext.getPackageName());
                reportIcon.setImageResource(resourceId);
                reportIcon.setBackgroundColor(Color.parseColor("#26E019"));

                reportIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MyEvents.RemoveReport(position);

                    }
                });
            } else {

                int resourceId = mResources.getIdentifier("reportslider", "drawable", mContext.getPackageName());
                reportIcon.setImageResource(resourceId);
                reportIcon.setBackgroundColor(Color.parseColor("#E29000"));

                reportIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MyEvents.ReportEvent(position);

                    }
                });
            }

        } else if (this.activePage.equals("OurGroup")){

            // OurGroup and OurEvents rows offer only copy and report.
            trashIcon.setVisibility(View.GONE);
            starIcon.setVisibility(View.GONE);

            magnifierIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", content.get(position));
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext,"Copied to clipboard ", Toast.LENGTH_SHORT).show();

                }
            });


            reportIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reports go to the page class that matches activePage, here OurGroup, and to
                    // OurEvents in the next branch.
                    OurGroup.ReportEvent(position);
                }
            });

        } else if (this.activePage.equals("OurEvents")) {

            trashIcon.setVisibility(View.GONE);
            starIcon.setVisibility(View.GONE);

            magnifierIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", content.get(position));
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext,"Copied to clipboard ", Toast.LENGTH_SHORT).show();


                }
            });


            reportIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OurEvents.ReportEvent(position);
                }
            });

        }


        // an empty first object id marks a placeholder list: hide all action buttons
        if ("".equals(objectIds.get(0))){
            // This runs after the page branch so it overrides any visibility set there, and
            // because it tests index 0 rather than this row's position, every row of the list is
            // affected alike; objectIds must not be empty or get(0) throws.
            magnifierIcon.setVisibility(View.GONE);
            starIcon.setVisibility(View.GONE);
            trashIcon.setVisibility(View.GONE);
            reportIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getCount() {
        // Row count follows content alone.
        return content.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; callers work from the position and the lists instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the lists are reordered.
        return position;
    }

}
