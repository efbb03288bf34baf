/*
 * Builds each row of a group list by inflating a row layout and filling a name, a profile image
 * and a check-mark image from three parallel lists at the same position. The name's text color
 * comes from the static MyGroups.groupTextViewColor, which is read again for every row built.
 */
package com.dratano.myhighschool;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class GroupsCustomAdapter extends ArrayAdapter<String> {

    /**
     * These three lists are indexed together, so groupProfilePicture and checkMark must be at
     * least as long as groupNames, which sets the row count.
     */
    ArrayList<String> groupNames;
    ArrayList<Integer> groupProfilePicture;
    ArrayList<Integer> checkMark;

    public GroupsCustomAdapter(Context context, ArrayList<String>groupNames, ArrayList<Integer> groupProfilePicture, ArrayList<Integer> checkMark) {

        // Passing groupNames to the superclass makes the adapter's count and items come from that
        // same list object.
        super(context, R.layout.groups_custom_row, groupNames);
        this.groupNames = groupNames;
        this.groupProfilePicture = groupProfilePicture;
        this.checkMark = checkMark;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A fresh row is inflated on every call; convertView is not reused.
        View customView = inflater.inflate(R.layout.groups_custom_row, parent, false);

        ViewHolder holder = new ViewHolder();

        holder.groupNameGroupsPage = (TextView) customView.findViewById(R.id.groupNameGroupsPage);
        holder.groupProfilePictureGroupsPage = (ImageView) customView.findViewById(R.id.groupProfilePictureGroupsPage);
        holder.checkMarkImageView = (ImageView) customView.findViewById(R.id.checkMarkImageView);

        holder.groupNameGroupsPage.setText(groupNames.get(position));
        holder.groupProfilePictureGroupsPage.setImageResource(groupProfilePicture.get(position));
        holder.checkMarkImageView.setImageResource(checkMark.get(position));

        // Only "black" and "red" set a color. Any other value keeps the layout's default color and
        // writes a log line. The field must be non-null here.
        if (MyGroups.groupTextViewColor.equals("black")) {
            holder.groupNameGroupsPage.setTextColor(Color.BLACK);

        } else if (MyGroups.groupTextViewColor.equals("red")) {
            holder.groupNameGroupsPage.setTextColor(Color.RED);

        } else {
            Log.i("AppInfo", "error in groups custom adapter");

        }

        return customView;

    }

    /**
     * Holds the three views found in one row. It is created per call and not attached to the view.
     */
    public class ViewHolder {

        TextView groupNameGroupsPage;
        ImageView groupProfilePictureGroupsPage;
        ImageView checkMarkImageView;

    }

}
