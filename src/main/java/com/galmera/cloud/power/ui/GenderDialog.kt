/*
 * Builds its content in code, with no layout resource: a vertical LinearLayout holding one
 * centred, padded TextView per gender. A click on a row closes the dialog and reports that row's
 * pair.
 */
package com.galmera.cloud.power.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.galmera.cloud.power.profile.R

/**
 * 性别选择：男、女、保密，[onChosen] 得到所选的值（MALE、FEMALE、CONFIDENTIALITY）与文字
 */
class GenderDialog(context: Context, onChosen: (gender: String, label: String) -> Unit) : Dialog(context) {
    init {
        // 16dp in pixels; on a screen of density 2.0 it is 32 px, on all four sides of each row.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The list order is the row order from top to bottom. The third label is fixed text,
            // not a string resource.
            listOf(
                "MALE" to context.getString(R.string.personal_information_man),
                "FEMALE" to context.getString(R.string.personal_information_woman),
                "CONFIDENTIALITY" to "保密"
            ).forEach { (gender, label) ->
                addView(TextView(context).apply {
                    text = label
                    gravity = Gravity.CENTER
                    setPadding(padding, padding, padding, padding)
                    setOnClickListener {
                        dismiss()
                        onChosen(gender, label)
                    }
                })
            }
        })
    }
}
