/*
 * Pairs a nullable list of sort entries with a non-null list of category tree roots.
 */
package com.galmera.cloud.power.entity.bean

import java.util.ArrayList

class EnterpriseCustomData {

    var userList: ArrayList<EnterpriseCategorySortBean>? = arrayListOf()
    var initList: ArrayList<EnterpriseCategoryBean> = arrayListOf()
}
