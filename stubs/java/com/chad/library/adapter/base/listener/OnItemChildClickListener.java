// Stand-in for the list-adapter library com.chad.library, which no registry serves: written from the app's calls.
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A touch listener for RecyclerView.addOnItemTouchListener: a tap on a row's child view that the row
 * registered with BaseViewHolder.addOnClickListener calls onSimpleItemChildClick with the data position.
 */
public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (detector == null) {
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                // The tap is only reported here, and no view is ever marked as pressed. The
                // library's listener is different: it sets the pressed state on the tapped child,
                // so the child shows touch feedback before the click is delivered.
                @Override public boolean onSingleTapUp(MotionEvent ev) {
                    tap(rv, ev.getX(), ev.getY());
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    private void tap(RecyclerView rv, float x, float y) {
        View row = rv.findChildViewUnder(x, y);
        if (row == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) return;
        RecyclerView.ViewHolder vh = rv.getChildViewHolder(row);
        if (!(vh instanceof BaseViewHolder)) return;
        BaseViewHolder holder = (BaseViewHolder) vh;
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) return;
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown() && contains(row, child, x - row.getLeft() - row.getTranslationX(), y - row.getTop() - row.getTranslationY())) {
                onSimpleItemChildClick(adapter, child, position);
                return;
            }
        }
    }

    /** Whether (x, y), in row's coordinates, falls on child, a descendant of row. */
    private static boolean contains(View row, View child, float x, float y) {
        float left = 0, top = 0;
        for (View v = child; v != row; v = (View) v.getParent()) {
            left += v.getLeft() + v.getTranslationX();
            top += v.getTop() + v.getTranslationY();
            if (!(v.getParent() instanceof View)) return false;
            View parent = (View) v.getParent();
            left -= parent.getScrollX();
            top -= parent.getScrollY();
        }
        return x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight();
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
