package com.solvemex.gamesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {

    /**
     * Touch distances and last coordinates are kept across events for the intercept decision.
     */
    private float xDistance, yDistance, xLast, yLast;

    public ScrollViewExtend(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    @Override
    public native boolean onInterceptTouchEvent(MotionEvent ev);
}
