// Stand-in for the list-adapter library com.chad.library, which no registry serves: written from the app's calls.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Binds the rows of one view type of a multi-type list. */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    /** The list's context and data. */
    public Context mContext;
    public List<T> mData;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);
}
