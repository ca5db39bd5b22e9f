/*
 * Orders staff by their index letter alone, so same-letter entries tie and "#" sinks below every
 * letter.
 */
package com.galmera.cloud.power.module.business.utils

/** 按首字母排序，"#" 排在最后 */
class PinyinComparator : Comparator<SortModel> {
    override fun compare(o1: SortModel, o2: SortModel): Int = when {
        o1.letter == o2.letter -> 0
        o1.letter == "#" -> 1
        o2.letter == "#" -> -1
        else -> o1.letter.compareTo(o2.letter)
    }
}
