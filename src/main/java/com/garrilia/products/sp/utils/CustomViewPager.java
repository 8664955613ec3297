/*
 * A ViewPager whose swiping can be switched off and whose page changes always animate over a fixed
 * 350 ms. The constructor swaps ViewPager's private scroller by reflection, and the touch
 * overrides check swipeEnabled.
 */
package com.garrilia.products.sp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager {

    /**
     * Starts as false, so swiping stays off until setDisableSwipe(false) is called.
     */
    private boolean swipeEnabled;

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            // ViewPager's scroller field
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(getContext());
            // If the field is missing or can't be set, the exception is only printed and the stock
            // scroller stays in use.
            mScroller.set(this, scroller);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Returning false without calling super lets touches pass through. Paging from code does
        // not go through these checks.
        return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return swipeEnabled ? super.onTouchEvent(event) : false;
    }

    public void setDisableSwipe(boolean disable)
    {
        this.swipeEnabled = !disable;
    }

    public class FixedDurationScroller extends Scroller {

        public FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored, so every scroll the pager starts takes 350 ms.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }

}
