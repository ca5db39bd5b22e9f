/*
 * Builds a settings-style row in code from three TextViews: a title that takes the spare width, a
 * value text and an arrow glyph. The title and whether the arrow shows are read once from XML
 * attributes in the constructor. After that, callers change the value text, its colour and the
 * arrow only through the public methods.
 */
package com.galmera.cloud.power.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmera.cloud.power.profile.R;

/**
 * 信息行：左边是标题（itemLeftText），右边是内容和箭头（itemShowArrow，默认显示）
 */
public class ItemLayout extends LinearLayout {
    private final TextView rightTv;
    private final TextView arrowTv;

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemLayout);
        TextView leftTv = new TextView(context);
        leftTv.setText(a.getString(R.styleable.ItemLayout_itemLeftText));
        leftTv.setTextColor(0xFF333333);
        // A width of 0 with weight 1 lets the title fill whatever the value and the arrow leave,
        // which pushes those two to the right edge.
        addView(leftTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightTv = new TextView(context);
        rightTv.setTextColor(0xFF999999);
        addView(rightTv);
        arrowTv = new TextView(context);
        arrowTv.setText(" ›");
        arrowTv.setTextColor(0xFF999999);
        addView(arrowTv);
        showRightArrow(a.getBoolean(R.styleable.ItemLayout_itemShowArrow, true));
        // Hands the TypedArray back; it has to come after the last read from a, including the
        // itemShowArrow read just above.
        a.recycle();
    }

    public String getRightTextStr() {
        return rightTv.getText().toString();
    }

    public void setRightTextStr(String text) {
        rightTv.setText(text);
    }

    public void setRightTextColor(int color) {
        rightTv.setTextColor(color);
    }

    public void showRightArrow(boolean show) {
        arrowTv.setVisibility(show ? VISIBLE : GONE);
    }
}
