// Stand-in for the paging banner com.bigkoo.convenientbanner, which no registry serves: written from the app's calls.
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each banner page. */
public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
