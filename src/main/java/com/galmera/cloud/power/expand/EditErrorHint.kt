/*
 * Adds a TextWatcher that checks the whole text again after every edit; the other two callbacks do
 * nothing.
 */
package com.galmera.cloud.power.expand

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galmera.cloud.power.utils.StringUtils

/** Shows [hintView] while the text is not a valid mailbox (an empty text shows no hint). */
fun EditText.editErrorHint(hintView: TextView) = addTextChangedListener(object : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // INVISIBLE keeps the hint's space in the layout, so views below do not shift as the hint
        // toggles.
        hintView.visibility = if (s.isNullOrEmpty() || StringUtils.checkMailbox(s.toString())) View.INVISIBLE else View.VISIBLE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
})
