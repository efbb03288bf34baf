/*
 * Supplies the rows for the public groups list in the mute-notification settings. Each row binds a
 * name, a picture and a check-mark image from three parallel lists at the row's position.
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

public class PublicGroupsMuteNotifCustomAdapter extends ArrayAdapter<String>{

    ArrayList<String> groupName;
    /**
     * Drawable ids for each group's picture, matched to groupName by index.
     */
    ArrayList<Integer> groupProfilePicture;
    ArrayList<Integer> checkMarks;

    public PublicGroupsMuteNotifCustomAdapter(Context context, ArrayList<String> groupName, ArrayList<Integer> groupProfilePicture, ArrayList<Integer> checkMarks) {
        // Row count follows groupName, so the picture and check-mark lists need an entry for every
        // name.
        super(context, R.layout.public_groups_mute_notif, groupName);

        this.groupName = groupName;
        this.groupProfilePicture = groupProfilePicture;
        this.checkMarks = checkMarks;
    }

    public class ViewHolder{
        TextView publicGroupName;
        ImageView publicGroupProfilePicture;
        ImageView checkMarkImageViewMuteNotifPublic;

    }
    /**
     * Inflates a new row for every position without reusing convertView, then fills it directly.
     * The ViewHolder is not stored as a tag, so each call looks the views up again.
     */
    public View getView(int position, View convertView, ViewGroup parent){
        LayoutInflater layoutInflater = LayoutInflater.from(getContext()); // Inflate each layout that is generated.
        convertView = layoutInflater.inflate(R.layout.public_groups_mute_notif, parent, false);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.publicGroupName =(TextView) convertView.findViewById(R.id.publicGroupName);
        viewHolder.publicGroupProfilePicture = (ImageView) convertView.findViewById(R.id.publicGroupImage);
        viewHolder.checkMarkImageViewMuteNotifPublic = (ImageView) convertView.findViewById(R.id.checkMarkImageViewMuteNotifPublic);

        viewHolder.publicGroupName.setText(groupName.get(position));
        viewHolder.publicGroupProfilePicture.setImageResource(groupProfilePicture.get(position));
        viewHolder.checkMarkImageViewMuteNotifPublic.setImageResource(checkMarks.get(position));

        return convertView;
    }
}
