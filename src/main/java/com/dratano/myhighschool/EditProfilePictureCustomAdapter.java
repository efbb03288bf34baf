/*
 * Array adapter for the picture picker: the row count comes from the name list, and each row shows
 * the drawable id at the same index of the images list. getView inflates a fresh
 * edit_profile_picture row per call, so images must have an entry for every name.
 */
package com.dratano.myhighschool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class EditProfilePictureCustomAdapter extends ArrayAdapter<String> {

    ArrayList<String> imageName;
    ArrayList<Integer> images;

    public EditProfilePictureCustomAdapter(Context context, ArrayList<String> imageName, ArrayList<Integer> images) {

        super(context, R.layout.edit_profile_picture, imageName);

        this.imageName = imageName;
        this.images = images;

    }

    public class ViewHolder {

        ImageView editProfilePictureImageView;

    }

    /**
     * convertView is not reused; a resource id of 0 (unknown drawable name) leaves the row without
     * an image.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View customView = layoutInflater.inflate(R.layout.edit_profile_picture, parent, false);

        ViewHolder holder = new ViewHolder();

        holder.editProfilePictureImageView = (ImageView) customView.findViewById(R.id.editProfilePictureImageView);

        holder.editProfilePictureImageView.setImageResource(images.get(position));

        return customView;

    }

}
