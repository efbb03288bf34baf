/*
 * Array adapter for the member rows: each row shows the name, profile picture resource and check
 * mark resource at the same position of three parallel lists. getView builds a new row from
 * group_members_custom_row on every call, so the three lists must stay the same length and in the
 * same order.
 */
package com.dratano.myhighschool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class EditGroupMembersCustomAdapter extends ArrayAdapter<String> {

    /**
     * Same list object passed to the superclass, which takes the row count from it.
     */
    ArrayList<String> users;
    ArrayList<Integer> userProfilePictures;
    ArrayList<Integer> checkMark;

    public EditGroupMembersCustomAdapter(Context context, ArrayList<String> user, ArrayList<Integer> userProfilePicture, ArrayList<Integer> checkMark) {

        super(context, R.layout.group_members_custom_row, user);

        this.users = user;
        this.userProfilePictures = userProfilePicture;
        this.checkMark = checkMark;

    }

    public class ViewHolder {

        TextView memberNameTextViewGroupMembers;
        ImageView profilePictureImageViewGroupMembers;
        ImageView checkMarkImageViewGroupMembers;
    }

    /**
     * Incremented once per getView call.
     */
    int counter = 0;

    /**
     * convertView is not reused; every call inflates a new row. Index position must be valid in
     * all three lists, or get throws.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View customView = layoutInflater.inflate(R.layout.group_members_custom_row, parent, false);

        ViewHolder holder = new ViewHolder();

        holder.memberNameTextViewGroupMembers = (TextView) customView.findViewById(R.id.memberNameTextViewGroupMembers);
        holder.profilePictureImageViewGroupMembers = (ImageView) customView.findViewById(R.id.profilePictureImageViewGroupMembers);
        holder.checkMarkImageViewGroupMembers = (ImageView) customView.findViewById(R.id.checkMarkImageViewGroupMembers);

        holder.memberNameTextViewGroupMembers.setText(users.get(position));
        holder.profilePictureImageViewGroupMembers.setImageResource(userProfilePictures.get(position));

        // checkMark holds a drawable resource id per row, so each row sets its own check mark
        // image.
        holder.checkMarkImageViewGroupMembers.setImageResource((checkMark.get(position)));

        counter++;

        return customView;

    }

}
