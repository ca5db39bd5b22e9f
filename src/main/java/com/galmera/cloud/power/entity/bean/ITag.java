/*
 * Lets the tag lists read and write a label on any item type.
 */
package com.galmera.cloud.power.entity.bean;

/** A label of the tag lists. */
public interface ITag {
    String getTag();

    void setTag(String value);
}
