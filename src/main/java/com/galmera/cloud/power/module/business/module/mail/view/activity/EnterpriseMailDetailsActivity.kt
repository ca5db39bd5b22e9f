/*
 * Shows one enterprise contact's details, starting from a SortModel passed in the intent. If that
 * model carries an email, the views are filled straight from it. Otherwise the activity asks the
 * presenter to load the details by id, and getSuccess fills the views from the returned bean.
 * Empty mobile, email or signature fields show "无" in that case. Tapping the phone number opens a
 * confirm dialog before dialling, and a failed load shows the retry state with a toast.
 */
package com.galmera.cloud.power.module.business.module.mail.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseMailDetailsBean
import com.galmera.cloud.power.entity.param.EnterpriseMailDetailsParam
import com.galmera.cloud.power.module.business.module.mail.presenter.EnterpriseMailDetailsPresenter
import com.galmera.cloud.power.module.business.utils.SortModel
import com.galmera.cloud.power.utils.CallPhoneUtils
import kotlinx.android.synthetic.main.business_activity_mail_details.*

class EnterpriseMailDetailsActivity : AppMvpBaseActivity<EnterpriseMailDetailsPresenter>(),
    GetContract.View<EnterpriseMailDetailsBean> {

    // The cast is safe, so a missing extra or one of another type gives null rather than throwing.
    private val sortModel by lazy { intent.getSerializableExtra("intent_data_key") as? SortModel }
    // With no SortModel or no id, the fixed id "23" is used.
    private val id by lazy { sortModel?.id ?: "23" }
    // Lazy, so the param is built once and every onRetry call reuses it.
    private val mParam : EnterpriseMailDetailsParam by lazy {
        EnterpriseMailDetailsParam(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_mail_details))
        StatusBarUtil.setTranslucentForImageView(this, 0, mRLayout)
        // 字体颜色恢复为黑色
        StatusBarModeUtil.StatusBarLightMode(this)
        // The back button is wired before any loading, so it also works while the details are
        // being fetched.
        initView()
        // 无邮箱信息时从接口加载详情
        if (sortModel?.email == null) {
            // onRetry doubles as the first load: it shows the loading dialog, then requests the
            // details.
            onRetry()
        } else {
            initData()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initData() {
        // Unlike getSuccess, this path sets no "无" placeholders, so null fields leave the text
        // empty.
        mMailNameTV.text = sortModel?.realName
        mJobTV.text = sortModel?.occupation
        mPhoneNumbTV.text = sortModel?.mobile
        mEmailTV.text = sortModel?.email
        mMarkTV.text = sortModel?.signature
        // 头像设置
        mHeadIV.loadRoundImage(R.mipmap.business_icon_me_center_img, sortModel?.headPhoto)
        // 电话号码点击拨打
        mPhoneNumbTV.setDelayOnClickListener {
            // A null mobile becomes "", which showConfirmDialog rejects, so no dialog opens.
            showConfirmDialog(sortModel?.mobile ?: "")
        }
    }

    private fun initView() {
        mBackIV.setDelayOnClickListener {
            finish()
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun getSuccess(data: EnterpriseMailDetailsBean) {
        showContent()
        mMailNameTV.text = data.realName
        mJobTV.text = data.occupation
        mPhoneNumbTV.text = data.mobile
        // Only mobile, email and signature fall back to "无" when null or empty, while realName and
        // occupation are shown as they are.
        if (data.mobile.isNullOrEmpty()) {
            mPhoneNumbTV.text = "无"
        }
        mEmailTV.text = data.email
        if (data.email.isNullOrEmpty()) {
            mEmailTV.text = "无"
        }
        mMarkTV.text = data.signature
        if (data.signature.isNullOrEmpty()) {
            mMarkTV.text = "无"
        }
        // 头像设置
        mHeadIV.loadRoundImage(R.mipmap.business_icon_me_center_img, data.headPhoto)

        // 电话号码点击拨打
        mPhoneNumbTV.setDelayOnClickListener {
            // Uses this response's mobile, and an empty one makes showConfirmDialog return without
            // showing anything.
            showConfirmDialog(data.mobile)
        }

    }

    /**
     * 显示拨打电话确认弹窗
     */
    private fun showConfirmDialog(phone: String?) {
        // No number, nothing to call.
        if (phone.isNullOrEmpty()) return
        // Confirming dials through CallPhoneUtils, and cancelling does nothing.
        mDialogHelper.showConfirmDialog(
                "拨打电话", "电话号码：" + phone,
                "确定",
                "取消",
                {
                    CallPhoneUtils.callPhone(this, phone)
                },
                {}
        )
    }

    /**
     * 实例化presenter
     */
    override fun newP() = EnterpriseMailDetailsPresenter(this)

    override fun onRetry() {
        showLoadingDialog("加载中")
        // p is nullable, so no request is sent while it is null, though the loading dialog still
        // shows.
        p?.getData(mParam)
    }

    override fun getFail(msg: String?) {
        showRetry()
        // A null message is shown as an empty toast.
        showToast(msg ?: "")
    }

}
