/*
 * Models a category tree node that nests child nodes and shows its type name as its tag.
 */
package com.galmera.cloud.power.entity.bean

import java.util.ArrayList

data class EnterpriseCategoryBean(val typeId: Long,
                             val typeName: String,
                             val parentId: Long,
                             var children: ArrayList<EnterpriseCategoryBean>) : ITag {

    var parentName = ""
    override fun getTag(): String {
        return typeName
    }

    /**
     * Ignored, so the tag always reads typeName.
     */
    override fun setTag(value: String) {
    }

}
