// A small stand-in for the com.daimajia.swipe library, written for this app, with only the
// members the app calls.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

/**
 * A BaseAdapter whose rows hold a SwipeLayout. A new row comes from generateView, then every row
 * (new or reused) is bound by fillValues. In Single mode, opening one row closes the open one.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    private Attributes.Mode mMode = Attributes.Mode.Multiple;
    private SwipeLayout mOpenLayout;

    private final SwipeLayout.OnOpenListener mOnOpen = new SwipeLayout.OnOpenListener() {
        @Override
        public void onOpen(SwipeLayout layout) {
            if (mMode == Attributes.Mode.Single && mOpenLayout != null && mOpenLayout != layout) {
                mOpenLayout.close();
            }
            mOpenLayout = layout;
        }
    };

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    public void setMode(Attributes.Mode mode) {
        mMode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
            SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
            if (swipeLayout != null) {
                swipeLayout.setOnOpenListener(mOnOpen);
            }
        } else {
            // A recycled row shows another position: start it closed.
            SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
            if (swipeLayout != null) {
                swipeLayout.close();
            }
        }
        fillValues(position, v);
        return v;
    }
}
