/*
 * Supplies the rows for a list of private groups in the mute-notification settings. Each row shows
 * a group name, its picture and a check-mark image, taken from three parallel lists at the same
 * position.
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

public class PrivateGroupsMuteNotifCustomAdapter extends ArrayAdapter<String>{

    ArrayList<String> groupName;
    /**
     * Drawable resource ids, one per group, indexed like groupName.
     */
    ArrayList<Integer> groupProfilePicture;
    ArrayList<Integer> checkMarks;

    public PrivateGroupsMuteNotifCustomAdapter(Context context, ArrayList<String> groupName, ArrayList<Integer> groupProfilePicture, ArrayList<Integer> checkMarks) {
        // The adapter's item count comes from groupName, so groupProfilePicture and checkMarks
        // must hold at least as many entries.
        super(context, R.layout.private_groups_mute_notif, groupName);

        this.groupName = groupName;
        this.groupProfilePicture = groupProfilePicture;
        this.checkMarks = checkMarks;
    }

    public class ViewHolder{
        TextView privateGroupName;
        ImageView privateGroupProfilePicture;
        ImageView checkMarkImageViewMuteNotifPrivate;

    }
    /**
     * A fresh row is inflated on every call and convertView is not reused. The ViewHolder is
     * filled but never attached to the row, so it only groups the three views locally.
     */
    public View getView(int position, View convertView, ViewGroup parent){
        LayoutInflater layoutInflater = LayoutInflater.from(getContext()); // Inflate each layout that is generated.
        convertView = layoutInflater.inflate(R.layout.private_groups_mute_notif, parent, false);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.privateGroupName =(TextView) convertView.findViewById(R.id.publicGroupName);
        viewHolder.privateGroupProfilePicture = (ImageView) convertView.findViewById(R.id.privateGroupImage);
        viewHolder.checkMarkImageViewMuteNotifPrivate = (ImageView) convertView.findViewById(R.id.checkMarkImageViewMuteNotifPrivate);

        viewHolder.privateGroupName.setText(groupName.get(position));
        viewHolder.privateGroupProfilePicture.setImageResource(groupProfilePicture.get(position));
        viewHolder.checkMarkImageViewMuteNotifPrivate.setImageResource(checkMarks.get(position));

        return convertView;
    }
}
