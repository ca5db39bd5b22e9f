/*
 * Loads the members who do not yet hold a permission for a function code and rebuilds them as new
 * beans. Each bean is tagged with the upper-case first letter of its name's spelling, and the list
 * is sorted so it can be grouped alphabetically. The sorted list is served as a single page to the
 * shared list presenter. Granting a permission uses the same functionCode and reports through
 * success and error callbacks, chosen by whether the response is null. The class is open so the
 * search presenter can reuse this loading.
 */
package com.galmera.cloud.power.module.business.module.permission.presenter

import android.text.TextUtils
import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.entity.param.OpenPermissionParam
import com.galmera.cloud.power.module.business.utils.CharacterParser
import io.reactivex.Flowable

open class OpenPermissionPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<OpenPermissionBean>) :
        LoadDataListPresenter<OpenPermissionBean, OpenPermissionParam>(view) {

    override fun getRequestDataObservable(params: OpenPermissionParam):
            Flowable<ListDataModel<OpenPermissionBean>>? {
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
                .getNotPermissionJurisdictionDetails(functionId = params.functionCode)
                .map {
                    // 单页数据，按首字母排序
                    object : ListDataModel<OpenPermissionBean> {
                        /**
                         * Each response is rebuilt and sorted through filledData before the list
                         * presenter sees it.
                         */
                        override fun getList(): List<OpenPermissionBean>? = filledData(it.data)

                        override fun getMaxPage(): Int = 1
                    }
                }
    }

    /**
     * @Description  开启权限接口
     */
    fun addEnterPriseUserPermission(params: OpenPermissionParam,
                                    success: () -> Unit,
                                    error: () -> Unit) {
        unSubscribe()
        request(
                ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().addEnterPriseUserPermission(
                        functionId = params.functionCode, param = params
                )
                , 1
        ) { result ->
            if (result != null) success() else error()
        }
    }

    /**
     * @Description: 填充数据
     */
    private fun filledData(data: List<OpenPermissionBean>)
            : ArrayList<OpenPermissionBean> {
        val datas = ArrayList<OpenPermissionBean>()

        val size = data.size
        for (i in 0 until size) {
            // Copies only id, name, photo, occupation and the super-manager flag into a fresh
            // bean, so the response items themselves are not modified.
            val permissionEnterpriseUserBean = OpenPermissionBean(
                    data[i].id,
                    data[i].realName,
                    data[i].headPhoto,
                    data[i].occupation,
                    data[i].isSuperManager
            )

            val spelling = CharacterParser.getInstance().getSelling(data[i].realName)
            // When the spelling is empty, letter is not assigned here, and the sort below compares
            // a null letter as an empty string.
            if (!TextUtils.isEmpty(spelling)) {
                val firstLetter = spelling.substring(0, 1).toUpperCase()

                // A spelling starting with "z" gives "Z", while any first character outside A–Z,
                // such as a digit, maps to "#".
                if (firstLetter.matches(Regex("[A-Z]"))) {
                    permissionEnterpriseUserBean.letter = firstLetter
                } else {
                    permissionEnterpriseUserBean.letter = "#"
                }
            }
            datas.add(permissionEnterpriseUserBean)
        }

        // 按首字母排序，"#" 排在最后
        datas.sortWith(Comparator { o1, o2 ->
            when {
                // "#" always goes after any other letter. For example, letters "B", "#", "A" sort
                // to "A", "B", "#", and a bean with no letter compares as "" and so comes before
                // "A".
                o1.letter == "#" && o2.letter != "#" -> 1
                o1.letter != "#" && o2.letter == "#" -> -1
                else -> (o1.letter ?: "").compareTo(o2.letter ?: "")
            }
        })

        return datas
    }
}
