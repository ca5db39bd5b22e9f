// Stand-in for the list-adapter library com.chad.library, which no registry serves: written from the app's calls.
package com.chad.library.adapter.base.entity;

/** An item that tells which of a multi-type adapter's row layouts it uses. */
public interface MultiItemEntity {
    int getItemType();
}
