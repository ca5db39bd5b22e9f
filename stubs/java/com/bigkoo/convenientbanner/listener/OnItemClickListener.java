// Stand-in for the paging banner com.bigkoo.convenientbanner, which no registry serves: written from the app's calls.
package com.bigkoo.convenientbanner.listener;

/** A click on the banner page at position (index in the page list). */
public interface OnItemClickListener {
    void onItemClick(int position);
}
