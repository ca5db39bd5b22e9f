/*
 * Draws one dot per page: setCount rebuilds the dots, and setCurrentPosition marks the dot whose
 * index matches as selected and clears the rest.
 */
package com.galmera.cloud.banner_tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galmera.cloud.power.R;

/**
 * 页面指示器: one dot per page, the current page's dot selected.
 */
public class BannerTabView extends LinearLayout {

    public BannerTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return getChildCount();
    }

    public void setCount(int count) {
        removeAllViews();
        // Dots are 6 dp square with half that as margin on each side; at density 2.0 that gives 12
        // px dots with 6 px margins, so neighbours sit 12 px apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.indicator_dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // A rebuild always starts on the first dot; with a count of 0 no views are added and
        // nothing is selected.
        setCurrentPosition(0);
    }

    public void setCurrentPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
    }
}
