/*
 * Adapts a list of comments into swipeable rows, each with hidden copy, delete and report actions.
 * Name, content, date and profile image come from parallel lists read at the same position.
 * getCount uses the size of content, so the other lists must be at least that long. generateView
 * inflates a row and sets how it swipes open, and fillValues binds data and wires the actions. The
 * report action follows the static Comments.queryReportedComments: when it is true, rows offer
 * removing a report through Comments.RemoveReport, and otherwise reporting through
 * Comments.ReportComment.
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

public class CommentsCustomAdapter extends BaseSwipeAdapter {

    /**
     * The lists are kept by reference, so later changes the caller makes to them appear the next
     * time rows are filled.
     */
    ArrayList<String> users;
    ArrayList<String> date;
    ArrayList<String> content;
    ArrayList<Integer> profilePicture;
    private Context mContext;
    ArrayList<String> usernames;
    ArrayList<Boolean> commentIsReported;
    private Resources mResources;

    public CommentsCustomAdapter(Context mContext, ArrayList<String> users, ArrayList<Integer> profilePicture, ArrayList<String> content, ArrayList<String> date, ArrayList<String> usernames, ArrayList<Boolean> commentIsReported, Resources mResources) {
        this.users = users;
        this.date = date;
        this.content = content;
        this.profilePicture = profilePicture;
        this.mContext = mContext;
        this.usernames = usernames;
        this.commentIsReported = commentIsReported;
        this.mResources = mResources;
    }

    /**
     * Every position uses the same id; BaseSwipeAdapter finds each row's SwipeLayout through it.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {

        return R.id.swipeLayoutIDCommentsCustomRow;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.comments_custom_row, null);
        SwipeLayout swipeLayout = (SwipeLayout)v.findViewById(getSwipeLayoutResourceId(position));
        // In LayDown mode the action buttons stay in place beneath the row as it slides away.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        //set show mode.
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // Runs for new and recycled rows alike, so the text, images and listeners are set again on
        // every call. position is final so the listeners below can capture it.
        TextView titles = (TextView) convertView.findViewById(R.id.nameTextViewCommentsCustomRow);
        titles.setText(users.get(position));
        TextView contents = (TextView) convertView.findViewById(R.id.contentTextViewCommentsCustomRow);
        contents.setText(content.get(position));
        TextView dates = (TextView) convertView.findViewById(R.id.dateTextViewCommentsCustomRow);
        dates.setText(date.get(position));
        ImageView profilePictureImage = (ImageView) convertView.findViewById(R.id.profilePictureImageViewCommentsCustomRow);
        profilePictureImage.setImageResource(profilePicture.get(position));
        final ImageView copy = (ImageView)convertView.findViewById(R.id.copyCommentsCustomRow);
        final ImageView delete = (ImageView)convertView.findViewById(R.id.deleteCommentsCustomRow);
        final ImageView report = (ImageView)convertView.findViewById(R.id.reportCommentsCustomRow);

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the content at the position captured when the row was bound.
                ClipData clip = ClipData.newPlainText("label", content.get(position));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comments.ReportComment(position);
            }
        });

        // The flag decides the report button's icon, colour and action for every row at once.
        if(Comments.queryReportedComments){
            // getIdentifier looks up the drawable by name in the app's package and returns 0 when
            // no such drawable exists.
            report.setImageResource(mResources.getIdentifier("removeflag","drawable", mContext.getPackageName()));
            report.setBackgroundColor(Color.parseColor("#26E019"));
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Comments.RemoveReport(position);
                }
            });
        }
        else{
            report.setImageResource(mResources.getIdentifier("reportslider","drawable", mContext.getPackageName()));
            report.setBackgroundColor(Color.parseColor("#E29000"));
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Comments.ReportComment(position);
                }
            });
        }

        // Only index 0 is checked, so a single-space first username hides all three actions on
        // every row. For example, with usernames [" "] every row loses copy, delete and report. An
        // empty usernames list throws here.
        if(" ".equals(usernames.get(0))){
            copy.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            report.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return content.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
