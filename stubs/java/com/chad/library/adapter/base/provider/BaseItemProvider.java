// Stand-in for the list-adapter library com.chad.library, which no registry serves: written from the app's calls.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Binds the rows of one view type inside a MultipleItemRvAdapter. */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    /** Set by the adapter: the list's context and the adapter's data. */
    public Context mContext;
    public List<T> mData;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    /** A click on the row, when the adapter has no OnItemClickListener. */
    public void onClick(V helper, T data, int position) {
    }

    /** A long click on the row; true consumes it. */
    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
