// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.model.bean

/** One page of a list, and how many pages there are. */
interface ListDataModel<T> {
    fun getList(): List<T>?

    fun getMaxPage(): Int
}
