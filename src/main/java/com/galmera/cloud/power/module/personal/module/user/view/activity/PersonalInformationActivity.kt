/*
 * Shows the signed-in user's profile: nickname, signature, gender, age, other details,
 * certification state and avatar. The presenter is asked for data in onResume and onRetry, and
 * getSuccess writes the result into the views and keeps it in data. The avatar click reads data to
 * open the image gallery on the user's photo; without a login, it opens the login screen instead.
 * The perfect-info text opens the profile completion screen.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.global.helper.ImageHelper
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.PersonalInformationBean
import com.galmera.cloud.power.entity.param.PersonalInformationParam
import com.galmera.cloud.power.module.personal.module.user.presenter.PersonalInformationPresenter
import com.galmera.cloud.power.profile.R
import kotlinx.android.synthetic.main.personal_activity_personal_information.*

class PersonalInformationActivity : MvpBaseActivity<PersonalInformationPresenter>(),
    GetContract.View<PersonalInformationBean> {

    // A single request object is created once and reused for every fetch.
    private val mParam: PersonalInformationParam by lazy { PersonalInformationParam() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.personal_activity_personal_information))
        // Draws the status bar translucent over the toolbar and switches it to light mode, which
        // uses dark icons.
        StatusBarUtil.setTranslucentForImageView(this, 0, mToolbar)
        StatusBarModeUtil.StatusBarLightMode(this)
        avatarIv.setDelayOnClickListener {
            if (TokenHelper.isLogined()) {
                navigationActivityFromPair(
                    this@PersonalInformationActivity,
                    "/Basic/ImageGallery",
                    Pair("intent_data_key", listOf(data?.headPhoto))
                )
            } else {
                navigationActivityFromPair(
                    this@PersonalInformationActivity,
                    "/entrance/login"
                )
            }

        }
        mPerfectTv.setDelayOnClickListener { navigationActivity("/Personal/CompleteMaterialActivity") }
    }

    override fun onResume() {
        super.onResume()
        // The data is fetched here instead of in onCreate, so it reloads each time the screen
        // returns to the foreground, for example after the completion screen.
        p?.getData(mParam)
    }

    // The last successful result; the avatar click handler reads it.
    private var data: PersonalInformationBean? = null
    @SuppressLint("ResourceAsColor")
    override fun getSuccess(data: PersonalInformationBean) {
        this.data = data
        // A null or empty nickname shows the "not set" placeholder instead of a blank.
        if (data.nickname.isNullOrEmpty()) {
            mUserNameTv.text = "昵称（未设置）"
        } else {
            mUserNameTv.text = data.nickname
        }
        mSignatureTv.text = data.signature
        when (data.gender) {
            "MALE" -> mGenderLayout.setRightTextStr(resources.getString(R.string.personal_information_man))
            "FEMALE" -> mGenderLayout.setRightTextStr(resources.getString(R.string.personal_information_woman))
            "CONFIDENTIALITY" -> mGenderLayout.setRightTextStr("保密")
            "UNKNOWN" -> mGenderLayout.setRightTextStr("")
            // A null gender leaves whatever text the row already had. Unrecognised values and
            // UNKNOWN clear it.
            null -> {
            }
            else -> {
                mGenderLayout.setRightTextStr("")
            }
        }
        data.age?.let {
            // An age of 25 displays as "25岁". Each null field below leaves its row unchanged.
            mAgeLayout.setRightTextStr("%s岁".format(it))
        }
        data.hobby?.let {
            mHobbyLayout.setRightTextStr(it)
        }
        data.realName?.let {
            mRealNameLayout.setRightTextStr(it)
        }
        data.occupation?.let {
            mProfessionLayout.setRightTextStr(it)
        }
        data.mobile?.let {
            mPhoneLayout.setRightTextStr(it)
        }
        data.email?.let {
            mMailboxLayout.setRightTextStr(it)
        }
        var mBeginVip: Drawable? = null
        // The user counts as certified only when checkState is 2 and state is 1. The enterprise
        // name then replaces the text in black; if the name is null, the previous text stays.
        if (data.checkState == 2 &&
            data.state == 1
        ) {
            //已认证
            mBeginVip = ContextCompat.getDrawable(this, R.mipmap.personal_icon_center_vip)
            data.enterpriseName?.let {
                mCorporateTv.text = it
                mCorporateTv.setTextColor(Color.BLACK)
            }
        } else {
            //未认证
            mBeginVip = ContextCompat.getDrawable(this, R.mipmap.personal_icon_center_nonur)
            mCorporateTv.setText(R.string.personal_information_not_certification)
            mCorporateTv.setTextColor(ContextCompat.getColor(this, R.color.personal_color_BEC2D2))
        }
        when (mBeginVip) {
            is Drawable -> {
                // setCompoundDrawables draws the drawable with its existing bounds, so the bounds
                // must be set first. The type check skips this when getDrawable returns null.
                mBeginVip.setBounds(
                    0, 0, mBeginVip.minimumWidth,
                    mBeginVip.minimumHeight
                )
            }
        }
        when (mBeginVip) {
            is Drawable -> {
                mCorporateTv.setCompoundDrawables(mBeginVip, null, null, null)
            }
        }


        // When there is no photo, the avatar view is not loaded.
        data.headPhoto?.let {
            ImageHelper.loadImageFromUri(
                this@PersonalInformationActivity, it,
                avatarIv,
                R.mipmap.user_default_avatar
            )
        }
    }

    // A failure leaves the values already shown in place.
    override fun getFail(msg: String?) {

    }

    // Retry sends the same request as onResume.
    override fun onRetry() {
        p?.getData(mParam)
    }


    override fun newP(): PersonalInformationPresenter? {
        return PersonalInformationPresenter(this)
    }
}
