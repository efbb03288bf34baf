/*
 * Feeds a swipeable list of posts in which each row shows a poster name, headline, date, picture
 * and content taken from parallel lists at the row's position, plus action buttons for copy, edit,
 * delete and report in its swipe layout. The swipe adapter base calls generateView to create a row
 * and fillValues to bind data and click listeners to it. Both read static state on HomePage: which
 * screen is using the adapter, whether its menu is open, and whether reported posts are shown.
 * Clicks are routed to static HomePage or OurGroup methods by position or objectId. The first
 * entries of objectIds and posterUsernames act as markers for placeholder lists.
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

public class HomePageCustomAdapter extends BaseSwipeAdapter {

    private Context mContext;
    private Resources mResources;

    /**
     * All seven lists are read at the same position. getCount uses groupOrAdminNames, so the other
     * lists must be at least as long.
     */
    ArrayList<String> headline;
    ArrayList<String> content;
    ArrayList<String> groupOrAdminNames;
    ArrayList<Integer> groupOrAdminProfilePicture;
    ArrayList<String> date;
    ArrayList<String> posterUsernames;
    ArrayList<String> objectIds;

    /**
     * The argument order differs from the field order: content comes before headline, and
     * groupNames is stored as groupOrAdminNames.
     */
    public HomePageCustomAdapter(Context context, ArrayList<String> content, ArrayList<String> headline, ArrayList<String> groupNames, ArrayList<String>date, ArrayList<Integer>groupOrAdminProfilePicture, ArrayList<String>posterUsernames, ArrayList<String>objectIds, Resources resources) {

        this.mContext = context;

        this.content = content;
        this.headline = headline;
        this.groupOrAdminNames = groupNames;
        this.groupOrAdminProfilePicture = groupOrAdminProfilePicture;
        this.date = date;
        this.posterUsernames = posterUsernames;
        this.objectIds = objectIds;

        mResources = resources;

    }

    @Override
    public View generateView(final int position, ViewGroup parent) {

        // Inflating with a null parent means the row root does not take layout params from the
        // list.
        View v = LayoutInflater.from(mContext).inflate(R.layout.home_page_custom_row, null);

        // getSwipeLayoutResourceId returns one fixed id whatever the position.
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));

        // On the HomePage screen the three action buttons depend on the data and the menu state.
        // On any other screen only the star and trash buttons are hidden, and the magnifier stays.
        if (HomePage.homePageCustomAdapterClass == "HomePage") {

            // A first objectId of "noObjectIds" marks a list without real posts, so the buttons
            // are hidden on every row.
            if (objectIds.get(0).equals("noObjectIds")) {

                v.findViewById(R.id.magnifierHomePageCustomRow).setVisibility(View.GONE);
                v.findViewById(R.id.starHomePageCustomRow).setVisibility(View.GONE);
                v.findViewById(R.id.trashHomePageCustomRow).setVisibility(View.GONE);

            } else {

                // While the HomePage menu is open, the row is disabled and its buttons are hidden.
                if (HomePage.menuIsOpenHomePage) {
                    v.setEnabled(false);
                    v.findViewById(R.id.magnifierHomePageCustomRow).setVisibility(View.GONE);
                    v.findViewById(R.id.starHomePageCustomRow).setVisibility(View.GONE);
                    v.findViewById(R.id.trashHomePageCustomRow).setVisibility(View.GONE);

                } else {

                    v.setEnabled(true);

                    v.findViewById(R.id.magnifierHomePageCustomRow).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.starHomePageCustomRow).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.trashHomePageCustomRow).setVisibility(View.VISIBLE);

                }

            }
        } else {

            v.findViewById(R.id.starHomePageCustomRow).setVisibility(View.GONE);
            v.findViewById(R.id.trashHomePageCustomRow).setVisibility(View.GONE);

        }

        // LayDown keeps the button layer fixed beneath the row surface while the surface slides
        // away.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        return v;

    }

    @Override
    public void fillValues(final int position, View convertView) {

        // Visibility is decided again below because generateView runs only when a new row view is
        // created, while fillValues runs on every bind of a possibly reused view.
        TextView groupOrAdminNameHomePage = (TextView) convertView.findViewById(R.id.groupOrAdminNameHomePage);
        groupOrAdminNameHomePage.setText(groupOrAdminNames.get(position));

        TextView headlineHomePage = (TextView) convertView.findViewById(R.id.headlineHomePage);
        headlineHomePage.setText(headline.get(position));

        TextView dateHomePage = (TextView) convertView.findViewById(R.id.dateHomePage);
        dateHomePage.setText(date.get(position));

        ImageView groupOrAdminProfilePictureHomePage = (ImageView)convertView.findViewById((R.id.groupOrAdminProfilePictureHomePage));
        groupOrAdminProfilePictureHomePage.setImageResource(groupOrAdminProfilePicture.get(position));

        TextView contentHomePage = (TextView) convertView.findViewById(R.id.contentHomePage);
        contentHomePage.setText(content.get(position));

        // The content text is disabled while the menu is open and enabled otherwise, matching the
        // row state.
        if (HomePage.menuIsOpenHomePage) {
            contentHomePage.setEnabled(false);
        } else{
            contentHomePage.setEnabled(true);
        }

        final ImageView magnifierHomePageCustomRow = (ImageView) convertView.findViewById(R.id.magnifierHomePageCustomRow);
        final ImageView starHomePageCustomRow = (ImageView) convertView.findViewById(R.id.starHomePageCustomRow);
        final ImageView trashHomePageCustomRow = (ImageView) convertView.findViewById(R.id.trashHomePageCustomRow);
        final ImageView reportHomePageCustomRow = (ImageView) convertView.findViewById(R.id.reportHomePageCustomRow);

        // Copies this position's content to the clipboard under the label "label", then shows a
        // toast with the position number.
        magnifierHomePageCustomRow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", content.get(position));
                clipboard.setPrimaryClip(clip);

                Toast.makeText(mContext, "Position: " + position, Toast.LENGTH_SHORT).show();

            }

        });

        // Edit, delete and both report variants are wired only for the HomePage screen.
        if (HomePage.homePageCustomAdapterClass == "HomePage") {

            starHomePageCustomRow.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    // Edit is addressed by list position, while delete below uses the objectId
                    // stored at the same position.
                    HomePage.EditPost(position);

                }

            });

            trashHomePageCustomRow.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    HomePage.DeletePublicPostHomePage(objectIds.get(position));

                }

            });

            // When reported posts are being queried, the report button becomes a remove-report
            // button with its own drawable and background and calls RemoveReport. Otherwise it
            // files a report through ReportPost.
            if (HomePage.queryReportedPosts == true) {

                // The drawable is looked up by name at runtime through getIdentifier rather than
                // by a generated R id.
                reportHomePageCustomRow.setImageResource(mResources.getIdentifier("removeflag", "drawable", mContext.getPackageName()));
                reportHomePageCustomRow.setBackgroundColor(Color.parseColor("#26E019"));

                reportHomePageCustomRow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        HomePage.RemoveReport(position);

                    }

                });

            } else {

                reportHomePageCustomRow.setImageResource(mResources.getIdentifier("reportslider", "drawable", mContext.getPackageName()));
                reportHomePageCustomRow.setBackgroundColor(Color.parseColor("#E29000"));

                reportHomePageCustomRow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        HomePage.ReportPost(position);

                    }

                });

            }

            // Mirrors the menu rule from generateView so that a reused row reflects the current
            // menu state.
            if (HomePage.menuIsOpenHomePage) {
                convertView.setEnabled(false);
                magnifierHomePageCustomRow.setVisibility(View.GONE);
                starHomePageCustomRow.setVisibility(View.GONE);
                trashHomePageCustomRow.setVisibility(View.GONE);

            } else {
                convertView.setEnabled(true);
                // The placeholder list keeps the buttons hidden, as generateView left them.
                int shown = objectIds.get(0).equals("noObjectIds") ? View.GONE : View.VISIBLE;
                magnifierHomePageCustomRow.setVisibility(shown);
                trashHomePageCustomRow.setVisibility(shown);
                starHomePageCustomRow.setVisibility(shown);

            }

        } else {

            // On other screens the star and trash are hidden, and the report button keeps its
            // layout background and reports through OurGroup.ReportPost instead of HomePage.
            starHomePageCustomRow.setVisibility(View.GONE);
            trashHomePageCustomRow.setVisibility(View.GONE);

            reportHomePageCustomRow.setImageResource(mResources.getIdentifier("reportslider", "drawable", mContext.getPackageName()));

            reportHomePageCustomRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    OurGroup.ReportPost(position);

                }

            });

        }

        // An empty first poster username hides all four buttons on every row. Because this check
        // runs last, it overrides every visibility choice above.
        if ("".equals(posterUsernames.get(0))) {

            magnifierHomePageCustomRow.setVisibility(View.GONE);
            starHomePageCustomRow.setVisibility(View.GONE);
            trashHomePageCustomRow.setVisibility(View.GONE);
            reportHomePageCustomRow.setVisibility(View.GONE);

        }

    }

    /**
     * The row count comes from groupOrAdminNames alone.
     */
    @Override
    public int getCount() {
        return groupOrAdminNames.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so row data can only be reached by position into the lists.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the lists change.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipeLayoutIDHomePageCustomRow;
    }

}
