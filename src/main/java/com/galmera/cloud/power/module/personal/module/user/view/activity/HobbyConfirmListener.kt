/*
 * Runs when the hobby picker is confirmed. It joins the names of the checked hobbies into one
 * comma-separated string, shows it on the hobby row, and posts only that field through the page's
 * presenter.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import com.galmera.cloud.power.entity.bean.HobbyBean
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import kotlinx.android.synthetic.main.personal_activity_complete_material.*

/**
 * @desc 爱好确认：勾选的爱好以逗号连接，显示并保存
 */
internal class HobbyConfirmListener(private val activity: CompleteMaterialActivity) : (List<HobbyBean>) -> Unit {

    override fun invoke(beans: List<HobbyBean>) {
        // For example, checked "reading" and "chess" give "reading,chess". With nothing checked
        // the string is empty, and it is still posted.
        val hobby = beans.filter { it.isCheck }.joinToString(",") { it.hobbyName }
        activity.hobbyLayout.rightTextStr = hobby
        // 提交修改
        activity.showLoading()
        activity.p?.postData(CompleteMaterialParam().apply { this.hobby = hobby })
    }
}
