/*
 * Shows the user's profile and lets each field be changed. On create it asks the presenter for the
 * user information. getSuccess fills each row from the result and keeps the bean in data for later
 * clicks. Text fields are edited in separate screens started for result, and request codes
 * 1001–1005 map each returned "intent_data_key" string back to its row. Birthday and avatar
 * changes are instead posted straight through the presenter as a new CompleteMaterialParam that
 * carries only that field. postSuccess and every RESULT_OK in onActivityResult post a
 * PersonalInformationEvent.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.global.helper.ImageHelper
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.entity.bean.HobbyBean
import com.galmera.cloud.power.entity.bean.PersonalInformationBean
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.event.PersonalInformationEvent
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import com.galmera.cloud.power.global.helper.PictureSelectorHelper
import com.galmera.cloud.power.module.personal.module.user.presenter.CompleteMaterialPresenter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.ui.GenderDialog
import com.galmera.cloud.power.ui.HobbyDialog
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DatePickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DateUtil

import kotlinx.android.synthetic.main.personal_activity_complete_material.*

/**
 * @desc 完善资料活动
 *
 */
@Route(path = "/Personal/CompleteMaterialActivity")
class CompleteMaterialActivity : MvpBaseActivity<CompleteMaterialPresenter>(), PostContract.View {

    /** 性别选择对话框 */
    internal var genderDialog: GenderDialog? = null

    /** 爱好选择对话框 */
    internal var hobbyDialog: HobbyDialog? = null

    /** 日期选择对话框 */
    private var dateDialog: Dialog? = null

    // Profile bean from the last successful load. It is null until getSuccess runs; while it is
    // null, the hobby dialog checks nothing and a tap on the corporate row does nothing.
    internal var data: PersonalInformationBean? = null

    /** 相机 相册 */
    private var mPictureSelectorHelper: PictureSelectorHelper? = null

    private val mParam by lazy { CompleteMaterialParam() }

    /**
     * 个人信息
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before initListener, because the listeners reach the synthetic
        // view properties of that layout.
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.personal_activity_complete_material)
        // Listeners are attached before the load starts, so the rows are tappable at once; a tap
        // that comes before getSuccess sees data as null.
        initListener()
        // A successful load goes to getSuccess; a failure passes its message to postFail.
        p?.run {
            getGetUserInformation(
                { getSuccess(it) },
                { postFail(it.message) }
            )
        }
    }

    /**
     * 初始化监听事件
     */
    private fun initListener() {
        chooseGender.setDelayOnClickListener { ChooseGenderClickListener(this).invoke(it) }
        birthDateLayout.setDelayOnClickListener {
            showDateDialog()
        }
        hobbyLayout.setDelayOnClickListener {
            // The dialog is built and configured only on the first tap and reused afterwards. Its
            // check marks therefore reflect data as it was at that first tap.
            if (hobbyDialog == null) {
                hobbyDialog = HobbyDialog(this, com.galmera.cloud.candy.ui.R.style.Theme_Light_NoTitle_Dialog)
                val hobby_sport = this.resources.getString(R.string.personal_hobby_sport)
                val hobby_music = this.resources.getString(R.string.personal_hobby_music)
                val hobby_video = this.resources.getString(R.string.personal_hobby_video)
                val hobby_food = this.resources.getString(R.string.personal_hobby_food)
                val hobby_game = this.resources.getString(R.string.personal_hobby_game)
                val hobby_read = this.resources.getString(R.string.personal_hobby_read)
                val hobby_tourism = this.resources.getString(R.string.personal_hobby_tourism)
                val hobby_pet = this.resources.getString(R.string.personal_hobby_pet)
                val beans = arrayOf(
                    HobbyBean(hobby_sport),
                    HobbyBean(hobby_music),
                    HobbyBean(hobby_video),
                    HobbyBean(hobby_food),
                    HobbyBean(hobby_game),
                    HobbyBean(hobby_read),
                    HobbyBean(hobby_tourism),
                    HobbyBean(hobby_pet)
                )

                // The array is copied into an ArrayList so it can be handed to setHobbyBeans.
                val hobbyBeans = arrayListOf(*beans)
                // 已有的爱好默认勾选
                hobbyBeans.forEach {
                    // A hobby is checked when its name occurs anywhere in data.hobby as a
                    // substring. For example, a hobby of "A,B" checks the names "A" and "B". The
                    // isNullOrEmpty guard ensures hobby is non-null when the !! below is reached.
                    if (data?.hobby.isNullOrEmpty().not()) {
                        if (data?.hobby?.contains("${it.hobbyName}")!!) {
                            it.isCheck = true
                        }
                    }
                }

                hobbyDialog?.run {
                    setHobbyBeans(hobbyBeans)
                    setConfirmListener(HobbyConfirmListener(this@CompleteMaterialActivity))
                }
            }
            hobbyDialog?.show()
        }

        // Each edit screen receives the row's current text as "intent_data_key" and a mode number
        // as "intent_data_key2". The numbers here are 0 for the nickname, 4 for the real name and
        // 1 for email; the signature screen uses 2 for the signature and 3 for the position. The
        // edited text comes back in onActivityResult under the matching request code.
        mNameLayout.setDelayOnClickListener {
            navigationActivityFromPairForResult(
                this,
                "/Personal/EditInformationActivity/",
                EDIT_NICK_REQUEST,
                "intent_data_key" to mNameLayout.rightTextStr,
                "intent_data_key2" to 0
            )
        }
        realNameLayout.setDelayOnClickListener {
            navigationActivityFromPairForResult(
                this,
                "/Personal/EditInformationActivity/",
                EDIT_REAL_NAME_REQUEST,
                "intent_data_key" to realNameLayout.rightTextStr,
                "intent_data_key2" to 4
            )
        }
        mSignatureLayout.setDelayOnClickListener {
            // The signature is read from the mSignatureTv view itself rather than from a row's
            // rightTextStr, because setSignatureText writes it there.
            val textTV = this.findViewById<TextView>(R.id.mSignatureTv)
            val text = textTV.text
            navigationActivityFromPairForResult(
                this,
                "/Personal/EditSignatureActivity",
                EDIT_SIGNATURE_REQUEST,
                "intent_data_key" to text,
                "intent_data_key2" to 2
            )
        }
        positionLayout.setDelayOnClickListener {
            navigationActivityFromPairForResult(
                this,
                "/Personal/EditSignatureActivity",
                EDIT_POSITION_REQUEST,
                "intent_data_key" to positionLayout.rightTextStr,
                "intent_data_key2" to 3
            )
        }
        emailLayout.setDelayOnClickListener {
            navigationActivityFromPairForResult(
                this,
                "/Personal/EditInformationActivity/",
                EDIT_MAILBOX_REQUEST,
                "intent_data_key" to emailLayout.rightTextStr,
                "intent_data_key2" to 1
            )
        }
        mModifyAvatar.setDelayOnClickListener {
            // choosePictureDialog compares the chosen item exactly with these two literals, so the
            // texts here and in its when branches must match.
            choosePictureDialog(arrayListOf("拍照", "从相册选取"))
        }
        mAvatarIv.setDelayOnClickListener {
            choosePictureDialog(arrayListOf("拍照", "从相册选取"))
        }
        mCorporateLayout.setDelayOnClickListener {
            // When the profile has not loaded yet (data is null), the tap does nothing.
            data?.run {
                // Only checkState 2 together with state 1 opens the enterprise detail, passing
                // enterpriseId or an empty string. Every other combination, including null fields,
                // opens the join screen.
                if (this.checkState == 2 && this.state == 1) { //审核通过 查看详情
                    navigationActivityFromPair(
                        this@CompleteMaterialActivity,
                        "/Business/EnterpriseDetail",
                        "intent_data_key" to (this.enterpriseId ?: ""),
                        "intent_data_key2" to JoinDto()
                    )
                } else {
                    navigationActivityFromPair(
                        this@CompleteMaterialActivity,
                        "/Business/JoinEnterpriseActivity",
                        "intent_data_key" to JoinDto()
                    )
                }

            }
        }
    }

    /**
     * 选择图片弹窗
     *
     * @param datas 内容
     */
    fun choosePictureDialog(datas: List<String>) {
        // The helper is created once and reused. Its picture result goes to
        // PictureSelectedConsumer, and onActivityResult forwards every activity result to it.
        if (mPictureSelectorHelper == null) {
            mPictureSelectorHelper = PictureSelectorHelper(this, PictureSelectedConsumer(this))
        }
        val builder =
            DataPickerDialog.Builder(this)
                .setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
                    override fun onDataSelected(data: String) {
                        when (data) {
                            "拍照" -> {
                                // 选择直接打开相机
                                mPictureSelectorHelper?.reset()
                                mPictureSelectorHelper?.startCameraToTakePictures()
                            }
                            "从相册选取" -> {
                                mPictureSelectorHelper?.reset()
                                mPictureSelectorHelper?.startSinglePictureSelector(true)
                            }
                            else -> {
                                // NOP
                            }
                        }
                    }

                    override fun onCancel() {

                    }

                })
                .setDatas(datas)
                .setSelectDataPosition(1)
        builder.create().show()
    }

    /**
     * 显示日期选择弹窗
     */
    private fun showDateDialog() {
        // The picker starts at the row's current date, or at today's date when the row is empty.
        // Both strings are parsed as year-month-day separated by "-".
        val dateStr = birthDateLayout.rightTextStr

        var dates: List<Int>? = null
        if (dateStr.isNullOrEmpty()) {
            val date = DateUtil.getToday()
            dates = getDateForString(date)
        } else {
            dates = getDateForString(dateStr)
        }
        // Year, month and day are each passed to the builder reduced by one.
        val builder =
            DatePickerDialog.Builder(this)
                .setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
                    override fun onDateSelected(dates: IntArray) {
                        // Month and day below 10 get a leading zero: month 3 becomes "03", while
                        // month 12 stays "12". The year is written as is.
                        val date =
                            String.format(
                                "%d-%s-%s",
                                dates[0],
                                if (dates[1] > 9) dates[1] else "0" + dates[1],
                                if (dates[2] > 9) dates[2] else "0" + dates[2]
                            )
                        // The row is updated before the request is sent, so it shows the new date
                        // even if the request later fails.
                        birthDateLayout.rightTextStr = date
                        // 提交修改
                        showLoading()
                        // A new param is built with only birthday set, so the request carries only
                        // this field. Its outcome arrives at postSuccess or postFail.
                        val param = CompleteMaterialParam()
                        param.birthday = date
                        p?.run {
                            postData(param)
                        }
                    }

                    override fun onCancel() {

                    }

                })
                .setSelectYear(dates[0] - 1)
                .setSelectMonth(dates[1] - 1)
                .setSelectDay(dates[2] - 1)
        // A new dialog is built on every tap and stored in dateDialog.
        dateDialog = builder.create()
        dateDialog?.show()
    }

    /**
     * 获取日期字符串 -> List<Int>
     *
     * @param date 日期
     */
    private fun getDateForString(date: String): List<Int> {
        val reg = "-"
        // The string is split on "-" and trailing empty parts are dropped. Fewer than three parts
        // raises an IndexOutOfBoundsException, and a non-numeric part raises a
        // NumberFormatException from parseInt.
        val resDate = date.split(reg.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val intDates: MutableList<Int> = ArrayList()
        intDates.add(Integer.parseInt(resDate[0]))
        intDates.add(Integer.parseInt(resDate[1]))
        intDates.add(Integer.parseInt(resDate[2]))
        return intDates
    }

    /**
     * 创建 Presenter 层类
     */
    override fun newP(): CompleteMaterialPresenter? {
        return CompleteMaterialPresenter(this)
    }

    /**
     * 请求成功操作
     */
    override fun postSuccess() {
        // This serves every postData call, whether for a birthday or an avatar: it closes the
        // loading dialog, posts the refresh event and shows a toast.
        dismissDialog()
        postEvent(PersonalInformationEvent())
        showToast("保存成功")
    }

    /**
     * 请求失败
     *
     * @param msg 日志
     */
    override fun postFail(msg: String?) {

    }

    override fun onRetry() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picture helper sees every result first, whatever its request code. The edit codes
        // are then matched below.
        mPictureSelectorHelper?.handleActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Each branch copies the returned "intent_data_key" string into its row. A missing
            // extra leaves the row unchanged.
            if (requestCode == EDIT_NICK_REQUEST) {
                val edit = data?.getStringExtra("intent_data_key")
                edit?.run {
                    mNameLayout.rightTextStr = this
                }
            } else if (requestCode == EDIT_SIGNATURE_REQUEST) {
                val edit = data?.getStringExtra("intent_data_key")
                edit?.run {
                    setSignatureText(this)
                }
            } else if (requestCode == EDIT_POSITION_REQUEST) {
                val edit = data?.getStringExtra("intent_data_key")
                edit?.run {
                    positionLayout.rightTextStr = this
                }
            } else if (requestCode == EDIT_MAILBOX_REQUEST) {
                val edit = data?.getStringExtra("intent_data_key")
                edit?.run {
                    emailLayout.rightTextStr = this
                }
            } else if (requestCode == EDIT_REAL_NAME_REQUEST) {
                val edit = data?.getStringExtra("intent_data_key")
                edit?.run {
                    realNameLayout.rightTextStr = this
                }
            }
            // The event is posted for any RESULT_OK, including camera or gallery results and codes
            // that none of the branches above match.
            postEvent(PersonalInformationEvent())
        }
    }

    // Request code for the nickname edit. Codes 1001–1005 must stay distinct so onActivityResult
    // can route each result to its row.
    private val EDIT_NICK_REQUEST = 1001

    /** 编辑签名返回码 */
    private val EDIT_SIGNATURE_REQUEST = 1002

    /** 编辑公司职位 */
    private val EDIT_POSITION_REQUEST = 1003

    /** 编辑邮箱 */
    private val EDIT_MAILBOX_REQUEST = 1004

    /** 编辑真实姓名 */
    private val EDIT_REAL_NAME_REQUEST = 1005

    // Stores the bean, then fills each row only when its field is non-null. A null field leaves
    // that row's current text in place.
    private fun getSuccess(data: PersonalInformationBean) {
        this.data = data
        val nickname = data.nickname
        nickname?.run {
            mNameLayout.rightTextStr = nickname
        }
        val signature = data.signature
        signature?.run {
            setSignatureText(signature)
        }
        // Unknown and unrecognised gender values clear the row; a null gender leaves it untouched.
        data.gender?.run {
            when (this) {
                "MALE" -> chooseGender.rightTextStr = resources.getString(R.string.personal_information_man)
                "FEMALE" -> chooseGender.rightTextStr = resources.getString(R.string.personal_information_woman)
                "CONFIDENTIALITY" -> chooseGender.rightTextStr = "保密" //保密
                "UNKNOWN" -> chooseGender.rightTextStr = ""
                else -> chooseGender.rightTextStr = ""
            }
        }
        val birthday = data.birthday
        birthday?.run {
            birthDateLayout.rightTextStr = this
        }
        val hobby = data.hobby
        hobby?.run {
            hobbyLayout.rightTextStr = this
        }
        val realName = data.realName
        realName?.run {
            realNameLayout.rightTextStr = this
        }
        val occupation = data.occupation
        occupation?.run {
            positionLayout.rightTextStr = this
        }
        val mobile = data.mobile
        mobile?.run {
            phoneLayout.rightTextStr = this
        }

        val email = data.email
        email?.run {
            emailLayout.rightTextStr = this
        }
        // Certified state (checkState 2 and state 1): the enterprise name is shown, and the real
        // name and position rows get grey text with no arrow. Otherwise the row shows the
        // not-certified text, with black text and arrows.
        if (data.checkState == 2 && data.state == 1) {
            // 企业认证
            val corporate = ContextCompat.getDrawable(this, R.mipmap.personal_icon_center_vip)
            val arrow = ContextCompat.getDrawable(this, R.mipmap.icon_forward_gre)
            data.enterpriseName?.run {
                mCorporateTv.text = this
            }
            realNameLayout.setRightTextColor(ContextCompat.getColor(this, R.color.personal_color_BEC2D2))
            realNameLayout.showRightArrow(false)
            positionLayout.showRightArrow(false)
            positionLayout.setRightTextColor(ContextCompat.getColor(this, R.color.personal_color_BEC2D2))
            // setCompoundDrawables draws with the bounds already set on each drawable, so the
            // bounds are set to the intrinsic minimum size first.
            corporate?.setBounds(0, 0, corporate.minimumWidth, corporate.minimumHeight)
            arrow?.setBounds(0, 0, arrow.minimumWidth, arrow.minimumHeight)
            corporate?.run {
                mCorporateTv.setCompoundDrawables(corporate, null, arrow, null)
            }
        } else {
            // 未认证
            val corporate = ContextCompat.getDrawable(this, R.mipmap.personal_icon_center_nonur)
            mCorporateTv.setText(R.string.personal_information_not_certification)
            val iconForwardGre = ContextCompat.getDrawable(this, R.mipmap.icon_forward_gre)
            realNameLayout.setRightTextColor(Color.BLACK)
            realNameLayout.showRightArrow(true)
            positionLayout.showRightArrow(true)
            positionLayout.setRightTextColor(Color.BLACK)
            corporate?.setBounds(0, 0, corporate.minimumWidth, corporate.minimumHeight)
            iconForwardGre?.setBounds(
                0,
                0,
                iconForwardGre.minimumWidth,
                iconForwardGre.minimumHeight
            )
            corporate?.run {
                mCorporateTv.setCompoundDrawables(corporate, null, iconForwardGre, null)
            }
        }
        // Editing is locked by checkState 2 with isSuperManager 0, whatever the state is. For
        // example, checkState 2, state 0 and isSuperManager 0 shows the arrows from the branch
        // above, yet both rows are disabled.
        if (data.checkState != null && data.checkState == 2 && data.isSuperManager == 0) {
            realNameLayout.isEnabled = false
            positionLayout.isEnabled = false
        } else {
            realNameLayout.isEnabled = true
            positionLayout.isEnabled = true
        }
        val headPhoto = data.headPhoto
        // The avatar is loaded only when headPhoto is non-null, with user_default_avatar as the
        // placeholder.
        headPhoto?.run {
            ImageHelper.loadImageFromUri(
                this@CompleteMaterialActivity,
                this,
                mAvatarIv,
                R.mipmap.user_default_avatar
            )
        }
    }

    private fun setSignatureText(content: String) {
        mSignatureTv.text = content
    }
}
