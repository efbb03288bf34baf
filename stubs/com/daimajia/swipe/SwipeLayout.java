// A small stand-in for the com.daimajia.swipe library, written for this app, with only the
// members the app calls (plus the open/close hook its BaseSwipeAdapter uses).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row that slides sideways. The first child is the bottom view (the buttons, laid out at the
 * end of the row); the last child is the surface, drawn on top. Dragging the surface to the left
 * uncovers the bottom; on release the row settles open (dragged past half the bottom's width) or
 * closed. While open, a tap on the surface or a drag back to the right closes it. The bottom is
 * INVISIBLE while closed so nothing under the surface can be tapped.
 */
public class SwipeLayout extends FrameLayout {

    /** LayDown: the bottom stays put while the surface slides off it. */
    public enum ShowMode {
        LayDown
    }

    /** Told when the row opens; BaseSwipeAdapter uses it to keep one row open. */
    public interface OnOpenListener {
        void onOpen(SwipeLayout layout);
    }

    private ShowMode mShowMode = ShowMode.LayDown;
    private OnOpenListener mOnOpenListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private boolean mDragging;
    private boolean mOpen;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOnOpenListener = listener;
    }

    public boolean isOpen() {
        return mOpen;
    }

    /** Slides the surface fully aside and shows the bottom. */
    public void open() {
        View bottom = getBottomView();
        if (bottom == null) {
            return;
        }
        setOffset(-bottom.getWidth());
        if (!mOpen) {
            mOpen = true;
            if (mOnOpenListener != null) {
                mOnOpenListener.onOpen(this);
            }
        }
    }

    /** Puts the surface back over the bottom and hides the bottom. */
    public void close() {
        mOpen = false;
        if (getBottomView() != null) {
            setOffset(0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        close();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getBottomView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // While open, a touch on the (moved) surface belongs to this layout: a tap closes
                // the row. A touch on the uncovered bottom goes to its buttons as usual.
                return mOpen && isOnSurface(ev.getX());
            case MotionEvent.ACTION_MOVE:
                return checkStartDrag(ev);
            default:
                mDragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getBottomView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || checkStartDrag(ev)) {
                    setOffset(mStartOffset + ev.getX() - mDownX);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = mDragging;
                mDragging = false;
                if (wasDragging) {
                    settle();
                } else if (mOpen) {
                    // A tap on the surface of an open row closes it.
                    close();
                }
                return true;
            default:
                return true;
        }
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private View getSurfaceView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private void startGesture(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mStartOffset = getSurfaceView().getTranslationX();
        mDragging = false;
    }

    /** Starts a drag once the move is mostly horizontal and past the touch slop. */
    private boolean checkStartDrag(MotionEvent ev) {
        if (mDragging) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            // Keep the list (and any refresh layout) from taking the gesture over.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            getBottomView().setVisibility(View.VISIBLE);
        }
        return mDragging;
    }

    private boolean isOnSurface(float x) {
        View surface = getSurfaceView();
        float left = surface.getLeft() + surface.getTranslationX();
        return x >= left && x < left + surface.getWidth();
    }

    private void settle() {
        if (-getSurfaceView().getTranslationX() > getBottomView().getWidth() / 2f) {
            open();
        } else {
            close();
        }
    }

    /** Moves the surface to the given offset, kept between -(bottom width) and 0. */
    private void setOffset(float offset) {
        View bottom = getBottomView();
        float clamped = Math.max(-bottom.getWidth(), Math.min(0f, offset));
        getSurfaceView().setTranslationX(clamped);
        // LayDown: the bottom itself never moves; it is only shown while uncovered.
        bottom.setVisibility(clamped < 0 || mDragging ? View.VISIBLE : View.INVISIBLE);
    }
}
