/*
 * Lets the user edit a single profile field, chosen by an integer mode passed in the launching
 * Intent: nickname (0), email (1) or real name (4). onCreate sets the title, hint and length limit
 * for the mode and attaches a TextWatcher that enforces the limit. Saving goes through submitData,
 * which checks the input and fills one field of a CompleteMaterialParam for the presenter. The
 * presenter's postSuccess or postFail callback then either returns the text to the caller with
 * RESULT_OK and closes, or shows an error dialog.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import com.galmera.cloud.power.expand.editErrorHint
import com.galmera.cloud.power.module.personal.module.user.presenter.EditNickNamePresenter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.utils.StringUtils
import kotlinx.android.synthetic.main.personal_activity_edit_nick_name.*

@Route(path = "/Personal/EditInformationActivity/")
class EditInformationActivity : MvpBaseActivity<EditNickNamePresenter>(),
    PostContract.View {
    private val mParam: CompleteMaterialParam by lazy {
        CompleteMaterialParam()
    }

    // Selects the field being edited; both onCreate and submitData branch on it, so the two must
    // handle the same codes.
    private var mEditType = 0
    private lateinit var mTitleTv: TextView
    private lateinit var nickNameHint: String

    // Text captured in beforeTextChanged, read in afterTextChanged to check the length limit.
    private var temp: CharSequence? = null
    // Stays at 20 for any mode other than 0, 1 or 4.
    private var maxLenth: Int = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_edit_nick_name)
        mTitleTv = findViewById<View>(R.id.tv_toolbar_title) as TextView
        // The initial value also serves as the baseline in onNavigationClick for detecting unsaved
        // edits.
        nickNameHint = intent.getStringExtra("intent_data_key")
        mEditType = intent.getIntExtra("intent_data_key2", 0)
        when (mEditType) {
            0 -> {
                mTitleTv.setText("昵称")
                mTextEdit.setHint("请输入您的昵称")
                maxLenth = 10
                mTextAmount.visibility = View.VISIBLE
                mTextAmount.setText(mTextAmount.text.toString() + "/10")
            }
            1 -> {
                mTitleTv.setText("邮箱")
                mTextEdit.setHint("请输入邮箱")
                maxLenth = 100
                mTextAmount.visibility = View.GONE
                mTextEdit.editErrorHint(mailboxHintTv)
            }

            4 -> {
                mTextEdit.setHint("请输入真实姓名")
                mTitleTv.setText("请输入真实姓名")
                maxLenth = 8
                mTextAmount.visibility = View.GONE
            }
        }
        mTextEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var selectionStart = mTextEdit.selectionStart
                var selectionEnd = mTextEdit.selectionEnd
                // Over the limit, one character before the cursor is removed and the cursor is set
                // to the limit. For example, 11 characters in nickname mode with the cursor at 11
                // deletes range 10 to 11, leaving 10 with the cursor at 10.
                if (temp!!.length > maxLenth) {
                    T.showToast("你输入的字数已经超过了限制！")
                    s!!.delete(selectionStart - 1, selectionEnd)
                    mTextEdit.setText(s)
                    mTextEdit.setSelection(maxLenth)
                }
                // The counter always shows a maximum of 10, whatever maxLenth is for the mode.
                mTextAmount.setText(s.toString().length.toString() + "/10")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                temp = s

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        saveTv.setDelayOnClickListener {
            submitData()
        }

        // Truncating before setText keeps the watcher from rejecting the initial value. Because
        // nickNameHint itself is shortened, the back-navigation check compares against the
        // truncated text.
        if (nickNameHint.length > maxLenth) {
            nickNameHint = nickNameHint.substring(0, maxLenth)
        }
        mTextEdit.setText(nickNameHint)
    }

    override fun newP(): EditNickNamePresenter? = EditNickNamePresenter(this)

    override fun postSuccess() {
        dismissDialog()
        showToast("保存成功")
        val intent = Intent()
        // The edited text goes back under the same key the caller used to pass the initial value.
        intent.putExtra("intent_data_key", mTextEdit.text.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun postFail(msg: String?) {
        showMessageDialog(msg ?: "保存失败")
    }

    override fun onNavigationClick() {
        // Leaving with changed text asks whether to save or discard. Saving calls submitData, and
        // discarding falls through to the default navigation.
        if (mTextEdit.text.toString() != nickNameHint) {
            showConfirmDialog("内容未保存", "请确定保存或放弃已输入内容？"
                ,"保存", "放弃",
                { submitData() },
                { super.onNavigationClick() })
        } else {
            super.onNavigationClick()
        }

    }

    private fun submitData() {
        val input = mTextEdit.text.toString()
        // A fresh param is built each time, so only the field for the current mode is set. A mode
        // with no branch posts it with no field set.
        val param = CompleteMaterialParam()
        when (mEditType) {
            0 -> {
                when {
                    input.isBlank() -> {
                        showTipDialog("内容未输入", "当前输入信息为空，请输入昵称")
                        return
                    }
                    else -> {
                        param.nickname = input
                    }
                }
            }

            1 -> {
                when {
                    // A valid email hides the error hint view before the value is stored. An
                    // invalid one shows a toast and returns without posting.
                    StringUtils.checkMailbox(input) -> {
                        mailboxHintTv.visibility = View.INVISIBLE
                        param.email = input
                    }
                    else -> {
                        showToast(R.string.personal_information_mailbox_error_hint)
                        return
                    }
                }
            }

            4 -> {
                when {
                    input.isBlank() -> {
                        showTipDialog("内容未输入", "当前输入信息为空，请输入真实姓名")
                        return
                    }
                    else -> {
                        param.realName = input
                    }
                }
            }
        }
        getP()?.postData(param)
    }
}
