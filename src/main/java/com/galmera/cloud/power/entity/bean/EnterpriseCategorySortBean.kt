/*
 * Models one sortable category entry where every field but id may be absent and order can change
 * in place.
 */
package com.galmera.cloud.power.entity.bean

data class EnterpriseCategorySortBean(val id: Long,
                                 val typeId: Long? = null,
                                 val typeName: String? = null,
                                 val parentId: Long? = null,
                                 val parentName: String? = null,
                                 var order: Int = 0) : ITag {
    /**
     * Falls back to a fixed placeholder text when typeName is null.
     */
    override fun getTag(): String {
        return typeName ?: "空"
    }

    override fun setTag(value: String) {
    }
}
