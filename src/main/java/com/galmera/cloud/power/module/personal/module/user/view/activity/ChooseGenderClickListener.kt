/*
 * Runs when the gender row of the profile-completion page is tapped. It builds the gender dialog
 * once, keeps it on the activity for later taps, and shows it. Picking a gender shows its label on
 * the row and posts just that gender through the page's presenter.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.view.View
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import com.galmera.cloud.power.ui.GenderDialog
import kotlinx.android.synthetic.main.personal_activity_complete_material.*

/**
 * @desc 性别选择：选中后显示并保存
 */
internal class ChooseGenderClickListener(private val activity: CompleteMaterialActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        // A dialog already kept on the activity is reused, so its pick callback is the one from
        // the first tap.
        val dialog = activity.genderDialog ?: GenderDialog(activity) { gender, label ->
            activity.chooseGender.rightTextStr = label
            // 提交修改
            activity.showLoading()
            // Only gender is set on the param, so only that field is saved.
            activity.p?.postData(CompleteMaterialParam().apply { this.gender = gender })
        }
        activity.genderDialog = dialog
        dialog.show()
    }
}
