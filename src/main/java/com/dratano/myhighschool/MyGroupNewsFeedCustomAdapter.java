/*
 * Feeds a swipeable feed of group posts through BaseSwipeAdapter, mirroring the events adapter.
 * content sets the row count. fillValues fills each row from parallel lists: name, date, text with
 * an " (edited)" mark, a drawable id for the picture, the comment count, and a parent badge.
 * Tapping the post text goes through one shared listener that works out the row position from the
 * view tree and hands it to MyGroup.transitionToComments. The swipe actions call static MyGroup
 * methods, and a first objectIds entry of "noObjectIds" marks a placeholder list and hides them.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;

class MyGroupNewsFeedCustomAdapter extends BaseSwipeAdapter {

    private Context mContext;
    ArrayList<String> names, date, content;
    ArrayList<Integer> profilePicture;
    ArrayList<String> amountOfCommentsArrayListString;
    /**
     * isEditedPosts must hold non-null values for every row, since each value is unboxed in an if;
     * viewByParent may be empty, in which case no row shows a badge.
     */
    ArrayList<Boolean> isEditedPosts, viewByParent;
    ArrayList<String> posterUsernames, objectIds;
    private Resources mResources;
    /**
     * Group-wide switch; when false, no row shows the parent badge even if that post's
     * viewByParent entry is true.
     */
    Boolean parentViewableGroup;

    public MyGroupNewsFeedCustomAdapter(Context c, ArrayList<String> names, ArrayList<String> date, ArrayList<String> content, ArrayList<Integer> profilePicture, ArrayList<String> amountOfCommentsArrayListString, ArrayList<Boolean> isEditedPosts, ArrayList<String> posterUsernames, ArrayList<String> objectIds, Resources mResources, ArrayList<Boolean> viewByParent, Boolean parentViewableGroup) {
        mContext = c;
        this.names = names;
        this.date = date;
        this.content = content;
        this.profilePicture = profilePicture;
        this.amountOfCommentsArrayListString = amountOfCommentsArrayListString;
        this.isEditedPosts = isEditedPosts;
        this.posterUsernames = posterUsernames;
        this.objectIds = objectIds;
        this.mResources = mResources;
        this.viewByParent = viewByParent;
        this.parentViewableGroup = parentViewableGroup;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipeLayoutIDMyGroupFeed;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.my_group_feed_custom_layout, null);
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));

        // objectIds must be non-empty, because get(0) throws on an empty list.
        if(objectIds.get(0).equals("noObjectIds")){
            v.findViewById(R.id.magnifierMyGroupFeed).setVisibility(View.GONE);
            v.findViewById(R.id.starMyGroupFeed).setVisibility(View.GONE);
            v.findViewById(R.id.trashMyGroupFeed).setVisibility(View.GONE);
        }

        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        return v;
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

    @Override
    public void fillValues(final int position, View convertView) {

        TextView name = (TextView) convertView.findViewById(R.id.nameTextViewComments);
        TextView date = (TextView) convertView.findViewById(R.id.dateTextViewComments);
        TextView content = (TextView) convertView.findViewById(R.id.contentTextViewComments);
        ImageView profilePicture = (ImageView) convertView.findViewById(R.id.profilePictureMyGroup);
        TextView amountOfComments = (TextView) convertView.findViewById(R.id.amountOfCommentsTextViewMyGroup);
        ImageView magnifier = (ImageView) convertView.findViewById(R.id.magnifierMyGroupFeed);
        ImageView star = (ImageView) convertView.findViewById(R.id.starMyGroupFeed);
        ImageView trash = (ImageView) convertView.findViewById(R.id.trashMyGroupFeed);
        ImageView reportFlag = (ImageView) convertView.findViewById(R.id.reportMyGroupFeed);
        TextView parentBadgeText = (TextView) convertView.findViewById(R.id.parentBadgeTextViewMyGroupFeedCustomRow);


        name.setText(names.get(position));
        date.setText(this.date.get(position));

        // Marks edited posts in the displayed text only; for example, "Hello" is shown as "Hello
        // (edited)", while the stored string and the copied text stay "Hello".
        if(isEditedPosts.get(position)) {
            content.setText(this.content.get(position) + " (edited)");
        } else{
            content.setText(this.content.get(position));
        }

        // Each profilePicture entry is a drawable resource id, not image data.
        profilePicture.setImageResource(this.profilePicture.get(position));

        //"0 comments" is shown in black, any other count in blue
        amountOfComments.setText(amountOfCommentsArrayListString.get(position) + " comments");

        if(amountOfComments.getText().equals("0 comments")){
            amountOfComments.setTextColor(Color.BLACK);
        } else{
            amountOfComments.setTextColor(Color.BLUE);
        }

        //this is what I use to switch activities (My Post) -> (Comments)

        content.setOnClickListener(myTextViewOnCLickListener);

        // Decides the badge in order: an empty viewByParent hides it and skips the get that would
        // throw; a group that is not parent-viewable hides it; otherwise the post's own flag
        // decides. For example, with parentViewableGroup true and viewByParent [false, true], only
        // row 1 shows the badge.
        if(viewByParent.size() == 0){
            parentBadgeText.setVisibility(View.INVISIBLE);
        } else if(!parentViewableGroup){
            parentBadgeText.setVisibility(View.INVISIBLE);
        } else if(viewByParent.get(position)){
            parentBadgeText.setVisibility(View.VISIBLE);
        } else{
            parentBadgeText.setVisibility(View.INVISIBLE);
        }


        //Actions behind the swipe: copy, edit, delete and report/unreport

        trash.setVisibility(View.GONE);
        // Edit and delete are hidden on every row, so the listeners set on star and trash below
        // receive no taps unless those views are shown again.
        star.setVisibility(View.GONE);

        magnifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The qualifier is needed because the local TextView named content shadows the
                // list field.
                ClipData clip = ClipData.newPlainText("label", MyGroupNewsFeedCustomAdapter.this.content.get(position));
                clipboard.setPrimaryClip(clip);

                Toast.makeText(mContext, "Copied to clipboard ",
                        Toast.LENGTH_SHORT).show();
            }
        });

        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGroup.EditGroupPost(position);
            }
        });

        trash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGroup.deleteGroupPosts(position);
            }
        });

        // true gives the green removeflag image, which unreports the post; false gives the orange
        // reportslider image, which reports it, in the same way as the events adapter.
        if(MyGroup.queryReportedPostsAndEvents){

            final int ResourceId = mResources.getIdentifier("removeflag", "drawable", mContext.getPackageName());
            reportFlag.setImageResource(ResourceId);
            reportFlag.setBackgroundColor(Color.parseColor("#26E019"));
            reportFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyGroup.RemoveReportPost(position);
                }
            });


        } else{

            final int ResourceId = mResources.getIdentifier("reportslider", "drawable", mContext.getPackageName());
            reportFlag.setImageResource(ResourceId);
            reportFlag.setBackgroundColor(Color.parseColor("#E29000"));
            reportFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyGroup.ReportPost(position);
                }
            });
        }


        // For the placeholder list this also hides the report flag, which generateView leaves
        // visible.
        if(objectIds.get(0) == "noObjectIds"){
            magnifier.setVisibility(View.GONE);
            star.setVisibility(View.GONE);
            trash.setVisibility(View.GONE);
            reportFlag.setVisibility(View.GONE);
        }
    }

    /**
     * One listener is shared by all rows, so it works out the position from the tapped view
     * instead of capturing it. getParentForAccessibility walks up to the nearest ancestor that
     * matters for accessibility; the code expects that to be the row layout and, one step further,
     * the ListView. Any other view structure ends in a ClassCastException. getPositionForView then
     * gives the row's position in the list.
     */
    public View.OnClickListener myTextViewOnCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View myLinearLayoutView = (View) v.getParentForAccessibility();
            ListView myListView = (ListView) myLinearLayoutView.getParentForAccessibility();
            int myPosition = myListView.getPositionForView(myLinearLayoutView);

            // MyGroup is created here with new instead of being started as an activity; the
            // instance is used only to call transitionToComments with the position and this
            // adapter's context.
            MyGroup m = new MyGroup();
            m.transitionToComments(myPosition, mContext);

        }
    };
}
