/*
 * Shows the enterprise side of the personal center, running with the "consumer_admin" type passed
 * to its parent. When logged in, initData shows a loading state and asks presenter p for data with
 * mParam; getSuccess stores the result in personalCenterBean and fills the company header through
 * initView. When not logged in, initView runs at once, so every field falls back to its default.
 * Apart from that request, the module list is fetched to build the four-column console grid, which
 * also decides whether the permission button shows. An EnterpriseInfoUpdateEvent from the event
 * bus reruns the whole load through onRetry.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.biz.NetError
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.L
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.EnterpriseAdapterBean
import com.galmera.cloud.power.entity.bean.MineMoudleBean
import com.galmera.cloud.power.entity.bean.PersonalCenterAdapterBean
import com.galmera.cloud.power.entity.bean.PersonalCenterBean
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.event.EnterpriseInfoUpdateEvent
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.PersonalCenterParam
import com.galmera.cloud.power.module.personal.module.center.presenter.PersonalCenterPresenter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.EnterpriseServiceAdapter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.PersonalCenterAdapter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState

import kotlinx.android.synthetic.main.personal_fragment_enterprise_center_fragment.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterpriseCenterFragment : PersonalControlFragment("consumer_admin") {
    companion object {
        /**
         * Attaches an empty Bundle as arguments, so the fragment always has a non-null arguments
         * object.
         */
        fun newInstance(): EnterpriseCenterFragment {
            val fragment = EnterpriseCenterFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 获取个人中心请求参数
     */
    private val mParam: PersonalCenterParam by lazy {
        createMParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personal_fragment_enterprise_center_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initEvent()
    }

    /**
     *
     * 加载个人中心信息
     */
    private fun initData() {
        // Whether or not the user is logged in, the console list is requested and the button style
        // applied below.
        if (TokenHelper.isLogined()) {
            showLoading()
            p?.getData(mParam)
        } else {
            initView()
        }

        initControlList()
        initShape()
    }

    /**
     * Requests the enterprise's due bill and passes its data to initEnterpriseBillHandler, logging
     * any error. A missing id becomes "", and both "" and "0" stop the request.
     */
    private fun getDueChargesBill() {
        val enterpriseId: String =
            personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.id?.toString() ?: ""
        if (enterpriseId.isEmpty() || enterpriseId == "0") {
            return
        }
        p?.getDueChargesBillV2(enterpriseId, { initEnterpriseBillHandler(it.data) }, { e -> L.e(e?.message) })
    }

    /**
     * 事件监听
     */
    private fun initEvent() {
        // The header height is converted from 66dp to pixels once and passed on each scroll event,
        // so the listener can compare scrollY against it.
        val headHeight = DensityUtils.dp2px(activity, 66f)
        mScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            listener?.onScrollListener(v, scrollX, scrollY, oldScrollX, oldScrollY, headHeight)
        })

        mPersonContentTv.setDelayOnClickListener {
            // A missing enterprise id is sent as "0" rather than skipping navigation.
            val id = personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.id ?: 0L
            navigationActivityFromPair(
                    "/Business/EnterpriseDetail",
                    "intent_data_key" to id.toString(),
                    "intent_data_key2" to JoinDto(false, 1)
            )
        }

        mCompanyLogImg.setDelayOnClickListener {
            // The gallery gets a one-element list even when the logo url is null.
            val url = personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.enterpriseLogo
            navigationActivityFromPair(
                    "/Basic/ImageGallery",
                    "intent_data_key" to listOf(url)
            )
        }

        /**
         * 点击权限管理事件
         */
        mPowerManagerTv.setDelayOnClickListener {
            // Reports a click through callback with a bean carrying only permissionControlStr as
            // its name.
            callback(PersonalCenterAdapterBean(
                    name = permissionControlStr)
            )
        }
    }

    /**
     * Also runs with a null personalCenterBean when logged out, so each handler must cope with
     * missing info.
     */
    private fun initView() {
        updateCompanyDetails()
        initEnterpriseSpaceHandler()
        initEnterpriseContractHandler()
    }

    /**
     * 设置公司详细信息
     */
    @SuppressLint("SetTextI18n")
    private fun updateCompanyDetails() {
        val enterpriseInfo = personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo
        // Shows the placeholder mipmap when the logo url is missing, with 8 as the corner value.
        mCompanyLogImg.loadRoundImage(R.mipmap.personal_enterprise_logo_icon,
                enterpriseInfo?.enterpriseLogo, 8)
        mCompanyTv.text = enterpriseInfo?.enterpriseName

        val industryType = enterpriseInfo?.industryType2Name
        // mView is shown only next to a non-empty industry name. It is hidden otherwise, and the
        // stale text is cleared.
        if (!TextUtils.isEmpty(industryType)) {
            tvCompanyIndustryType.text = industryType
            mView.visibility = View.VISIBLE
        } else {
            tvCompanyIndustryType.text = ""
            mView.visibility = View.GONE
        }
        val minNumber = enterpriseInfo?.employeeNumberMix
        val maxNumber = enterpriseInfo?.employeeNumberMax
        // Examples: min null, max 0 gives "0人以上"; min 50, max null gives "50人以上"; min null, max
        // 100 gives "0-100人"; min 10, max 100 gives "10-100人". mSeparator is visible in every
        // branch.
        if (minNumber == null && (maxNumber == null || maxNumber == 0)) {
            tvCompanyNumber.text = "0人以上"
            mSeparator.visibility = View.VISIBLE
        } else if (minNumber != null && (maxNumber == null || maxNumber == 0)) {
            tvCompanyNumber.text = "${minNumber}人以上"
            mSeparator.visibility = View.VISIBLE
        } else {
            tvCompanyNumber.text = "${minNumber ?: 0}-${maxNumber}人"
            mSeparator.visibility = View.VISIBLE
        }
        tvCompanyListType.text = if (enterpriseInfo?.listType == "1") "已上市" else "未上市"

        // With no createTime, the current time stands in, so the entry date shows today.
        val createTime = enterpriseInfo?.createTime ?: System.currentTimeMillis()
        tvEnterTime.text = "${DateUtils.getTimeString(createTime, DateUtils.FORMAT_1)}入驻"
        var resideDays = enterpriseInfo?.residenceDays ?: 0

        // A positive server value wins. Otherwise the days are counted from createTime to now, and
        // both ends are the current time when createTime was missing.
        resideDays = if (resideDays > 0) {
            resideDays
        } else {
            DateUtils.differentDays(createTime, System.currentTimeMillis())
        }
        tvEnterDay.text = String.format("共 %d 天", resideDays)
    }

    /**
     * 设置权限管理按钮样式
     */
    private fun initShape() {
        // The same colour is given for all three states and the stroke is 0.5dp for each, so the
        // button looks the same when pressed or disabled. Only the 4dp corner radius sets its
        // shape.
        mPowerManagerTv?.let {
            val stateConfig = StateConfig.newBuilder()
                .setStateStrokeColor(
                    getResourceColor(R.color.personal_color_D4B484),
                    getResourceColor(R.color.personal_color_D4B484),
                    getResourceColor(R.color.personal_color_D4B484)
                )
                .setStateTextColor(
                    getResourceColor(R.color.personal_color_D4B484),
                    getResourceColor(R.color.personal_color_D4B484),
                    getResourceColor(R.color.personal_color_D4B484)
                )
                .setNormalStrokeWidth(DensityUtils.dp2px(activity, 0.5f))
                .setPressedStrokeWidth(DensityUtils.dp2px(activity, 0.5f))
                .setUnableStrokeWidth(DensityUtils.dp2px(activity, 0.5f))
                .setRadius(DensityUtils.dp2px(activity, 4f)).build()
            it.setState(stateConfig)
        }
    }

    /**
     * 加载企业控制台功能列表
     */
    private fun initControlList() {
        // Runs in parallel with getData. Its response is handled whenever it arrives, and failures
        // are only logged.
        p?.getMineModule({ response ->
            initEnterpriseConsoleAdapter(response.data)
        }, { t ->
            L.e(t?.message)
        })
    }

    private fun initEnterpriseConsoleAdapter(
        data: ArrayList<MineMoudleBean>
    ) {
        // The id is read when the module response arrives, so it reflects whatever
        // personalCenterBean holds at that moment, and it falls back to 0L. The "consumer_general"
        // type takes it from the staff record, and every other type takes it from the enterprise
        // info.
        val enterpriseId = when (type) {
            "consumer_general" -> {
                personalCenterBean?.personalCenterInfoBean?.enterpriseStaffRecord?.enterpriseId ?: 0L
            }
            else -> {
                personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.id ?: 0L
            }
        }
        val adapterBeans: MutableList<PersonalCenterAdapterBean> = mutableListOf()
        var isControl = false
        if (data.isNotEmpty()) {
            for (i in 0 until data.size) {
                val module = data[i]
                // Only modules whose module is "ENTERPRISE" contribute entries, and empty or null
                // function lists are skipped.
                if (module.module == "ENTERPRISE") {
                    val enterpriseList = module.functionList
                    if (!enterpriseList.isNullOrEmpty()) {
                        for (j in 0 until enterpriseList.size) {
                            val bean = enterpriseList[j]

                            when (bean.functionCode) {
                                "PERMISSIONS_MANAGE" -> {
                                    // The permission function is not added to the grid. It only
                                    // switches on the separate mPowerManagerTv button.
                                    isControl = true
                                }
                                else -> {
                                    val adapterBean = PersonalCenterAdapterBean(
                                        name = bean.functionName,
                                        icon = bean.icon,
                                        jumpUrl = bean.jumpUrl,
                                        jumpType = bean.jumpType,
                                        data = enterpriseId
                                    )

                                    adapterBeans.add(adapterBean)
                                }
                            }
                        }
                    }
                }
            }
        }

        // The button is gone unless a PERMISSIONS_MANAGE function was found. An empty module list
        // therefore hides it.
        mPowerManagerTv.visibilityOrGone(isControl)

        mControlRecycleView.layoutManager = GridLayoutManager(activity, 4)
        // Each cell is a quarter of the screen width minus 32dp. For example, a 1080px screen at
        // density 3 gives (1080 - 96) / 4 = 246px.
        mControlRecycleView.adapter = PersonalCenterAdapter(
            adapterBeans,
            (ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 32f)) / 4
        ).apply {
            setOnClickListener(this@EnterpriseCenterFragment)
        }
    }

    @SuppressLint("WrongConstant")
    private fun initServiceList() {
        mServiceRecycleView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Any child click in the row hands the whole adapter and this fragment to
        // initServiceListClickHandler. The clicked position is ignored.
        val adapter = EnterpriseServiceAdapter(loadOpenedServicesItem()).apply {
            setDelayOnItemChildClickListener { _, _, _ ->
                initServiceListClickHandler(this, this@EnterpriseCenterFragment)
            }
        }
        mServiceRecycleView.adapter = adapter
    }

    override fun onRetry() {
        super.onRetry()
        // Reruns initData in full, including the console list and button styling, not just the
        // data request.
        initData()
    }

    override fun getFail(msg: String?) {
        // A failed data request replaces the content with the retry view, and the message is not
        // shown.
        showRetry()
    }

    override fun getSuccess(data: PersonalCenterBean) {
        showContent()
        personalCenterBean = data
        initView()
    }

    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        // Only errorType 500 posts an EnterpriseAdapterBean carrying the message, after the
        // parent's own handling.
        if (error.errorType == 500) {
            postEvent(EnterpriseAdapterBean(error.message))
        }
    }

    override fun newP() = PersonalCenterPresenter(this)


    /**
     * 刷新数据
     */
    override fun loadDataAgain() {
        super.loadDataAgain()
        // Unlike initData, this refresh neither shows loading nor checks login before requesting.
        p?.getData(mParam)
        initControlList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEnterpriseInfoEvent(event: EnterpriseInfoUpdateEvent) {
        onRetry()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnvent(event: PowerLoginEvent) {
    }

    override fun useEventBus() = true
}
