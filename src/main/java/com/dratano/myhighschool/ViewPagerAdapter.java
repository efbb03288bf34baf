/*
 * Supplies the tutorial pages to a ViewPager, one full image per page, choosing the image list
 * from the title given at construction. Each page is an inflated view that also serves as the
 * pager's key object. It is added in instantiateItem and removed in destroyItem.
 */
package com.dratano.myhighschool;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewPagerAdapter extends PagerAdapter{
    private Context context;

    String title;

    /**
     * title must be non-null and either "teacher" (11 pages) or "student" (10 pages). Any other
     * value leaves images unset, and getCount then dereferences it.
     */
    public ViewPagerAdapter(Context context, String title){

        this.context = context;
        this.title = title;

        if (title.equals("teacher")) {
            images = new int[11];
        } else if (title.equals("student")) {
            images = new int[10];
        }

        // Teacher pages use admin variants of most screens and add a second greeting, which is why
        // that list is one entry longer.
        if(title.equals("teacher")){
            images[0] = R.drawable.tut_initial_greeting_one;
            images[1] = R.drawable.tut_initial_greeting_two_admin;
            images[2] = R.drawable.tut_my_home_admin;
            images[3] = R.drawable.tut_our_events;
            images[4] = R.drawable.tut_our_groups_profile;
            images[5] = R.drawable.tut_my_events_admin;
            images[6] = R.drawable.tut_my_groups_admin;
            images[7] = R.drawable.tut_my_group_post_admin;
            images[8] = R.drawable.tut_my_classes_admin;
            images[9] = R.drawable.tut_my_profile_admin;
            images[10] = R.drawable.tut_my_app_notif;
        }else if(title.equals("student")){
            images[0] = R.drawable.tut_initial_greeting_one;
            images[1] = R.drawable.tut_my_home;
            images[2] = R.drawable.tut_our_events;
            images[3] = R.drawable.tut_our_groups_profile;
            images[4] = R.drawable.tut_my_events;
            images[5] = R.drawable.tut_my_groups;
            images[6] = R.drawable.tut_my_group_post_default;
            images[7] = R.drawable.tut_my_classes;
            images[8] = R.drawable.tut_my_profile;
            images[9] = R.drawable.tut_my_app_notif;
        }
    }



    /**
     * Drawable ids in page order; the array's length is the page count.
     */
    int [] images;
    LayoutInflater layoutInflater;

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison pairs
        // them.
        return view == o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position){

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added to the pager at index 0. The returned view is the
        // key later passed back to destroyItem.
        View view = layoutInflater.inflate(R.layout.view_pager_layout, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.viewPagerImageView);
        imageView.setImageResource(images[position]);

        ViewPager vp = (ViewPager) container;
        vp.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){

        // Removes the page view that instantiateItem returned for this position.
        ViewPager vp =(ViewPager) container;
        vp.removeView((View) object);
    }

}
