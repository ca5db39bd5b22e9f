/*
 * Abstract base fragment that builds the personal-center menus and the enterprise space, contract
 * and bill carousels from the data returned by getPersonalCenterBean(). The constructor's type
 * picks the source: "consumer_general" reads the staff record and personal info, and any other
 * value reads the enterprise info. Menu entries are PersonalCenterAdapterBean objects named with
 * the lazy strings below. Every adapter click and every "more" link ends in callback, which
 * compares that name to choose a route. Subclasses must call the load and init methods only while
 * the fragment has a view, because they use view!!. Package-name and project-id checks choose
 * between native screens and web pages.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.AppUtil
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.galmera.cloud.banner_tab.BannerTabView
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.BillListBean
import com.galmera.cloud.power.entity.bean.BusinessBillListBeanV2
import com.galmera.cloud.power.entity.bean.ContractPageBean
import com.galmera.cloud.power.entity.bean.EnterpriseAdapterBean
import com.galmera.cloud.power.entity.bean.EnterpriseSpaceListVOBean
import com.galmera.cloud.power.entity.bean.MineMoudleBean
import com.galmera.cloud.power.entity.bean.PersonalCenterAdapterBean
import com.galmera.cloud.power.entity.bean.PersonalVisitorInviteRecordBean
import com.galmera.cloud.power.entity.bean.VisitorContentBean
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.personal.module.user.view.adapter.EnterpriseBillHandlerAdapter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.EnterpriseContractAdapter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.EnterpriseRoomAdapter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.PersonalCenterAdapter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.VisitorInviteRecordAdapter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.utils.UserCharacterUtils

import java.util.ArrayList

abstract class PersonalControlFragment(val type: String) : PersonalCenterBaseFragment(), PersonalCenterAdapter.OnClickListener {

    /**
     * Integer codes for an enterprise's certification and audit status, with negative values for
     * states outside the audit flow.
     */
    companion object {
        const val ENTERPRISE_CANCEL_AUDIT_STATE = 0   //取消审核
        const val ENTERPRISE_TO_AUDIT_STATE = 1    //待审核
        const val ENTERPRISE_PASS_THE_AUDIT_STATE = 2  //审核通过
        const val ENTERPRISE_AUDIT_NO_THROUGH_STATE = 3 //审核未通过
        const val ENTERPRISE_UNBIND_STATE = 4  //已解绑
        const val ENTERPRISE_REMOVE_STATE = 5  //重复提交

        const val ENTERPRISE_NO_CERTIFICATION_STATE = -1  //未认证
        const val ENTERPRISE_DISCONTINUE_USE_STATE = -2   //企业停用
    }

    /**
     * Set by loadPersonalTitleItem each time it builds the menu.
     */
    private var isAttestation = false   //是否是已认证状态

    // H5 address matching the environment of the current request address
    val prefixUrl = when {
        PowerAppConstant.REQUEST_URL.contains("uat") -> "https://uat.h5-portal.example/chnstone-wx-h5"
        PowerAppConstant.REQUEST_URL.contains("https://www.h5-portal-prod.example") -> "https://www.h5-portal-prod.example/chnstone-wx-h5"
        PowerAppConstant.REQUEST_URL.contains("sitetest") -> "https://sitetest.h5-portal.example/chnstone-wx-h5"
        PowerAppConstant.REQUEST_URL.contains("ycf-test") -> "https://ycf-test.h5-portal.example/chnstone-wx-h5"
        PowerAppConstant.REQUEST_URL.contains("203.0.113") -> "http://203.0.113.11:9981/chnstone-wx-h5"
        else -> "${PowerAppConstant.REQUEST_URL}/chnstone-wx-h5"
    }
    /**
     * Each string is loaded lazily because getString needs an attached fragment. These texts also
     * serve as routing keys: callback compares PersonalCenterAdapterBean.name against them, so a
     * server function whose name equals one of them is routed like the local entry.
     */
    val permissionControlStr by lazy { getString(R.string.personal_permission_control) }

    val visitorRecordStr by lazy { getString(R.string.personal_visitor_record) }
    private val staffAuthenticationStr by lazy { getString(R.string.personal_staff_authentication) }
    private val staffManageStr by lazy { getString(R.string.personal_staff_manage) }
    private val enterpriseInfoStr by lazy { getString(R.string.personal_enterprise_info) }
    private val enterpriseBillStr by lazy { getString(R.string.personal_enterprise_bill) }
    private val enterpriseSpaceStr by lazy { getString(R.string.personal_enterprise_space) }
    private val enterpriseContactStr by lazy { getString(R.string.personal_enterprise_contact) }

    private val meetingOrderStr by lazy { getString(R.string.personal_meeting_order) }
    private val myRegisterationStr by lazy { getString(R.string.personal_my_registeration) }
    private val myCollectionStr by lazy { getString(R.string.personal_my_collection) }
    private val myFaceCollectionStr by lazy { getString(R.string.personal_my_face_collection) }
    private val workQueryStr by lazy { getString(R.string.personal_my_work) }
    private val addressBookStr by lazy { getString(R.string.personal_address_book) }
    private val myOrderStr by lazy { getString(R.string.personal_my_order) }
    private val myMonthCardStr by lazy { getString(R.string.personal_my_month_card) }
    private val feeRecordStr by lazy { getString(R.string.personal_fee_record) }
    private val myParkingTicketStr by lazy { getString(R.string.personal_my_parking_ticket) }
    private val inviteVisitorsStr by lazy { getString(R.string.personal_invite_visitors) }
    private val waterElectricityBillStr by lazy { getString(R.string.personal_water_electricity) }
    private val staffEntranceGuardStr by lazy { getString(R.string.personal_staff_entrance_guard) }
    private val energyBillStr by lazy { getString(R.string.personal_energy_bill) }

    /**
     * Builds the enterprise console menu. Each entry is paired with a visibility flag in an
     * insertion-ordered map, and the entries whose flag is true are returned in that order. For
     * "consumer_general", an entry is shown only if allowShowModule contains its module code.
     * Otherwise the staff and info entries always show, and the rest follow enterpriseType.
     */
    protected fun loadEnterpriseConsoleItem(): List<PersonalCenterAdapterBean> {
        val items = mutableListOf<PersonalCenterAdapterBean>()
        val allowShowModule = getPersonalCenterBean()?.permissionInfo?.allowShowModule
        // Stores a boolean under the key FU_PROPERTY_BILL. It is true for an "ADMIN" user
        // character, or when the permission list contains that code. A null or empty permission
        // list with a non-admin user stores false.
        SPUtils.put(context, "FU_PROPERTY_BILL", UserCharacterUtils.getUserDetailedCharacter() == "ADMIN" || (null != allowShowModule && allowShowModule.isNotEmpty() && allowShowModule.contains("FU_PROPERTY_BILL")))
        // Id passed to the staff, info and space screens. It is the staff record's enterpriseId
        // for "consumer_general" and the enterprise info id otherwise, falling back to 0 when any
        // link in the chain is null.
        val compantIdLong = if (type == "consumer_general") getPersonalCenterBean()?.personalCenterInfoBean?.enterpriseStaffRecord?.enterpriseId
                ?: 0 else getPersonalCenterBean()?.enterpriseCenterInfoBean?.enterpriseInfo?.id ?: 0
        // Unlike compantIdLong, this has no fallback and may be null. For "consumer_general" it is
        // the staff record's customerId rather than its enterpriseId.
        val compantId = if (type == "consumer_general") getPersonalCenterBean()?.personalCenterInfoBean?.enterpriseStaffRecord?.customerId else getPersonalCenterBean()?.enterpriseCenterInfoBean?.enterpriseInfo?.id
        // Personal users always get true. Enterprise users take enterpriseType, defaulting to true
        // when it is missing. The space, bill, contract and other non-staff entries follow this
        // flag for enterprise users.
        val enterpriseType = if (type == "consumer_general") true else getPersonalCenterBean()?.enterpriseCenterInfoBean?.enterpriseType
                ?: true
        // Insertion order is kept, so the menu order is the order of these entries and of the later
        // insertions.
        val itemShown = linkedMapOf(
                PersonalCenterAdapterBean(R.mipmap.personal_me_icon_employee_certification, staffAuthenticationStr, 0, compantIdLong) to if (type == "consumer_general") (null != allowShowModule && allowShowModule.contains("STAFF_AUTHENTICATION")) else true,
                PersonalCenterAdapterBean(R.mipmap.personal_me_icon_employee_management, staffManageStr, 0, compantIdLong) to if (type == "consumer_general") (null != allowShowModule && allowShowModule.contains("STAFF_MANAGE")) else true,
                PersonalCenterAdapterBean(R.mipmap.personal_me_icon_employee_management_bule, enterpriseInfoStr, 0, compantIdLong) to if (type == "consumer_general") (null != allowShowModule && allowShowModule.contains("ENTERPRISE_INFO")) else true,
                PersonalCenterAdapterBean(R.mipmap.personal_me_icon_employee_certification_space, enterpriseSpaceStr, 0, compantIdLong) to if (type == "consumer_general") (null != allowShowModule && allowShowModule.contains("ENTERPRISE_SPACE")) else enterpriseType
        )

        // The bill and contract entries are added only when a companyId is present and the
        // enterprise id is not 0. A null id still passes, because null != 0 is true.
        if (null != getPersonalCenterBean()?.enterpriseCenterInfoBean?.enterpriseInfo?.companyId && getPersonalCenterBean()?.enterpriseCenterInfoBean?.enterpriseInfo?.id?.toInt() != 0) {
            itemShown[PersonalCenterAdapterBean(R.mipmap.personal_me_icon_corporate_information_bill, enterpriseBillStr, 0, compantId)] = if (type == "consumer_general") (null != allowShowModule && allowShowModule.contains("ENTERPRISE_BILL")) else enterpriseType
            itemShown[PersonalCenterAdapterBean(R.mipmap.personal_me_icon_business_contract, enterpriseContactStr, 0, compantId)] = if (type == "consumer_general") (null != allowShowModule && allowShowModule.contains("ENTERPRISE_CONTACT")) else enterpriseType
        }

        // Entries shown only when the app's package name passes this check. Their visibility uses
        // the same rules as the entries above.
        if (AppUtil.getPackageInfo(mActivity).packageName.contains("chnstone")) {
            itemShown[PersonalCenterAdapterBean(R.mipmap.personal_me_icon_room_golden, staffEntranceGuardStr, 0, compantId)] = if (type == "consumer_general") (null != allowShowModule && allowShowModule.contains("STAFF_ENTRANCE_GUARD")) else enterpriseType
            itemShown[PersonalCenterAdapterBean(R.mipmap.personal_me_icon_prog_permission_golden, inviteVisitorsStr, 0, compantId)] = if (type == "consumer_general") (null != allowShowModule && allowShowModule.contains("INVITE_VISITORS")) else enterpriseType
            itemShown[PersonalCenterAdapterBean(R.mipmap.personal_me_icon_water_electricity, waterElectricityBillStr, 0, compantId)] = if (type == "consumer_general") (null != allowShowModule && allowShowModule.contains("FU_PROPERTY_BILL")) else enterpriseType
        }
        // Drops the entries flagged false and appends the remaining keys to items in map order.
        itemShown.filter { it.value }.mapTo(items) { it.key }
        return items
    }

    /**
     * 我的  下方菜单
     */
    protected fun loadPersonalTitleItem(isAttestation: Boolean, isFaceShow: Boolean = false): List<PersonalCenterAdapterBean> {
        // Records the certification state before the list is built. The first three icons switch
        // between two variants depending on this flag.
        this.isAttestation = isAttestation
        val items = arrayListOf(
                PersonalCenterAdapterBean(if (isAttestation) R.mipmap.personal_me_icon_meeting_room else R.mipmap.personal_me_icon_meeting_room_bule, meetingOrderStr),
                PersonalCenterAdapterBean(if (isAttestation) R.mipmap.personal_me_icon_my_registration else R.mipmap.personal_me_icon_my_registration_bule, myRegisterationStr),
                PersonalCenterAdapterBean(if (isAttestation) R.mipmap.personal_me_icon_collection else R.mipmap.personal_me_icon_collection_bule, myCollectionStr)
        )
        // Work query appears only when the package-name check passes, and it comes after the three
        // fixed entries.
        if (AppUtil.getPackageInfo(mActivity).packageName.contains("chnstone")) {
            items.add(PersonalCenterAdapterBean(if (isAttestation) R.mipmap.work_query_vip else R.mipmap.work_query, workQueryStr))
        }
        // Address book appears only for certified users. It carries the staff record's
        // enterpriseId, or 0, as the data that callback forwards.
        if (isAttestation) {
            items.add(PersonalCenterAdapterBean(R.mipmap.personal_me_icon_address_book, addressBookStr, 0, getPersonalCenterBean()?.personalCenterInfoBean?.enterpriseStaffRecord?.enterpriseId
                    ?: 0))
        }

        // The face collection entry needs both the package-name check and the caller's isFaceShow
        // flag, and it always ends the list.
        if (AppUtil.getPackageInfo(mActivity).packageName.contains("chnstone")) {
            if (isFaceShow) {
                items.add(PersonalCenterAdapterBean(R.mipmap.me_icon_employee_certification_space, myFaceCollectionStr))
            }
        }

        return items
    }

    /**
     * 停车缴费  下方菜单  动态显示
     */
    protected fun loadParkingFeeItem(mineModuleData: ArrayList<MineMoudleBean>) {

        // The server's module list is sorted into three groups. PERSONAL_PARKING entries feed the
        // horizontal list, PERSONAL_AUTH entries feed the control grid, and PERSONAL entries feed
        // the service grid. Module codes not listed in the when block are ignored.
        val parkList = arrayListOf<PersonalCenterAdapterBean>()
        val authList = arrayListOf<PersonalCenterAdapterBean>()
        val personalList = arrayListOf<PersonalCenterAdapterBean>()
        // Hidden first so the visitor block shows only when a PERSONAL_VISITOR module is present
        // and its request later returns to initAdapter.
        view!!.findViewById<LinearLayout>(R.id.mVisitorContentLl).visibility = View.GONE
        // The same id rule as in loadEnterpriseConsoleItem. It is attached to every server-built
        // entry and reaches callback as item.data.
        val compantIdLong = if (type == "consumer_general") getPersonalCenterBean()?.personalCenterInfoBean?.enterpriseStaffRecord?.enterpriseId
                ?: 0 else getPersonalCenterBean()?.enterpriseCenterInfoBean?.enterpriseInfo?.id ?: 0

        if (mineModuleData.isNotEmpty()) {
            for (item in mineModuleData) {
                when (item.module) {
                    "PERSONAL_PARKING" -> {
                        //停车缴费
                        val functionList = item.functionList
                        if (functionList != null && functionList.isNotEmpty()) {
                            for (child in functionList) {
                                // Server entries have no local icon resource (0). They carry the
                                // remote icon, jumpType and jumpUrl, which callback uses for web
                                // routes.
                                parkList.add(PersonalCenterAdapterBean(0, child.functionName, 0, compantIdLong, child.icon, child.jumpType, child.jumpUrl))
                            }
                        }
                    }
                    "PERSONAL_AUTH" -> {
                        //认证审核
                        val functionList = item.functionList
                        if (functionList != null && functionList.isNotEmpty()) {
                            for (child in functionList) {
                                authList.add(PersonalCenterAdapterBean(0, child.functionName, 0, compantIdLong, child.icon, child.jumpType, child.jumpUrl))
                            }
                        }
                    }
                    "PERSONAL" -> {
                        //个人服务
                        val functionList = item.functionList
                        if (functionList != null && functionList.isNotEmpty()) {
                            for (child in functionList) {
                                personalList.add(PersonalCenterAdapterBean(0, child.functionName, 0, compantIdLong, child.icon, child.jumpType, child.jumpUrl))
                            }
                        }
                    }
                    "PERSONAL_VISITOR" -> {
                        //访客记录
                        getVisitorContent()
                    }
                }
            }
        }


        // Each container is shown only when its group has at least one entry. An empty or absent
        // module list hides all three.
        view!!.findViewById<LinearLayout>(R.id.mControlContentLl).visibilityOrGone(authList.isNotEmpty())
        view!!.findViewById<LinearLayout>(R.id.mParkContentLl).visibilityOrGone(parkList.isNotEmpty())
        view!!.findViewById<RecyclerView>(R.id.mOnRecycleView).visibilityOrGone(personalList.isNotEmpty())

        val screenWidth = ScreenUtils.getScreenWidth(activity)
        // The screen width minus the pixels DensityUtils gives for 32 dp, split into four columns.
        // For example, 1080 px minus 96 px gives 246 px per item. All three adapters receive this
        // width.
        val width = (screenWidth - DensityUtils.dp2px(activity, 64f / 2)) / 4
        view!!.findViewById<RecyclerView>(R.id.mTwoRecycleView).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // The fragment itself receives item clicks, so every entry is routed by callback. Adapters
        // are assigned even when their list is empty.
        view!!.findViewById<RecyclerView>(R.id.mTwoRecycleView).adapter = PersonalCenterAdapter(parkList, width).apply { setOnClickListener(this@PersonalControlFragment) }

        view!!.findViewById<RecyclerView>(R.id.mThreeRecycleView).layoutManager = GridLayoutManager(activity, 4)
        view!!.findViewById<RecyclerView>(R.id.mThreeRecycleView).adapter = PersonalCenterAdapter(authList, width).apply {
            setOnClickListener(this@PersonalControlFragment)
        }

        view!!.findViewById<RecyclerView>(R.id.mOnRecycleView).layoutManager = GridLayoutManager(activity, 4)
        view!!.findViewById<RecyclerView>(R.id.mOnRecycleView).adapter = PersonalCenterAdapter(personalList, width).apply {
            setOnClickListener(this@PersonalControlFragment)
        }
    }

    /**
     * Holds at most two visitor records. The list is cleared before each request and refilled by
     * initAdapter.
     */
    private val visitorLists = mutableListOf<VisitorContentBean>()

    /**
     * 访客记录
     */
    private fun getVisitorContent() {

        visitorLists.clear()
        // On success, only the response data is passed to initAdapter. Failures go to
        // VisitorContentErrorHandler, and the list stays empty.
        p?.getVisitorContent({
            val data = it.data
            initAdapter(data)
        }, VisitorContentErrorHandler)
    }

    /**
     * Shows the visitor block even when data is empty, and keeps the first two records. For
     * example, five records give two, and one record gives one.
     */
    private fun initAdapter(data: List<VisitorContentBean>) {

        view!!.findViewById<LinearLayout>(R.id.mVisitorContentLl).visibility = View.VISIBLE

        if (data.isNotEmpty()) {

            if (data.size > 2) {
                visitorLists.add(data[0])
                visitorLists.add(data[1])
            } else {
                visitorLists.addAll(data)
            }
        }

        view!!.findViewById<RecyclerView>(R.id.mVisitorRecycleView).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.mVisitorRecycleView).adapter = VisitorInviteRecordAdapter(visitorLists)
        (view!!.findViewById<RecyclerView>(R.id.mVisitorRecycleView).adapter as VisitorInviteRecordAdapter).setDelayOnItemClickListener { adapter, _, position ->
            if (AppUtil.getPackageInfo(mActivity).packageName.contains("chnstone")) {
                navigationActivityFromPair("/Park/ChnstoneVisitorInvitedRecord", "intent_data_key" to "${prefixUrl}/visitorDetail?id=" + adapter.data[position].id)
            } else if (TokenHelper.getProjectId() == "83") {
                navigationActivityFromPair("/Park/ChnstoneVisitorInvitedRecord", "intent_data_key" to "${prefixUrl.replace("chnstone", "yidahq")}/visitorDetail?id=" + adapter.data[position].id)
            } else if (TokenHelper.getProjectId() == "87") {
                navigationActivityFromPair("/Park/ChnstoneVisitorInvitedRecord", "intent_data_key" to "${prefixUrl.replace("chnstone", "zzcf")}/visitorDetail?id=" + adapter.data[position].id)
            }

        }
    }

    /**
     * 开通服务  下方菜单
     */
    protected fun loadOpenedServicesItem(): List<PersonalCenterAdapterBean> {
        // A single entry whose data is the module code string rather than an id. It routes through
        // callback's invite-visitors branch.
        return arrayListOf(
                PersonalCenterAdapterBean(R.mipmap.order_home_icon_order, inviteVisitorsStr, 0, "INVITE_VISITORS")
        )
    }

    /**
     * 访客记录
     */
    protected fun loadVisitorRecordItem(): List<PersonalVisitorInviteRecordBean> {
        // Copies the visitor records into a new list, which is empty when any link in the chain is
        // null.
        val record = getPersonalCenterBean()?.personalCenterInfoBean?.visitorRecord?.data
        return ArrayList<PersonalVisitorInviteRecordBean>().apply {
            record?.forEach {
                add(it)
            }
        }
    }

    /**
     * 初始化 空间
     */
    protected fun initEnterpriseSpaceHandler() {
        // Sets up the space carousel. The page indicator gets one dot per space, starts at 0, and
        // is shown only for two or more spaces.
        val adapterData = loadEnterpriseSpaceAdapterItem()
        view!!.findViewById<BannerTabView>(R.id.mCompanyRoomView).setCount(adapterData.size)
        view!!.findViewById<BannerTabView>(R.id.mCompanyRoomView).setCurrentPosition(0)
        view!!.findViewById<BannerTabView>(R.id.mCompanyRoomView).visibilityOrGone(adapterData.size > 1)
        val snapHelper = LinearSnapHelper()
        // Cleared before attaching, because attaching a snap helper to a RecyclerView that already
        // has an OnFlingListener throws. This lets the method run again on the same view.
        view!!.findViewById<RecyclerView>(R.id.mCompanyRoomRecycleView).onFlingListener = null
        snapHelper.attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.mCompanyRoomRecycleView))
        view!!.findViewById<RecyclerView>(R.id.mCompanyRoomRecycleView).layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.mCompanyRoomRecycleView).adapter = EnterpriseRoomAdapter(adapterData).apply {
            // Opens the space detail screen with the room id as a string. Entries without data are
            // ignored.
            setDelayOnItemClickListener { _, _, position ->
                val bean = adapterData[position].data
                if (null !== bean)
                    this@PersonalControlFragment.navigationActivityFromPair("/Business/EnterpriseSpaceDetail", "intent_data_key" to bean.roomId.toString())
            }
        }

        // When the scroll state changes, the indicator moves to the first visible position. That
        // position can be -1 if nothing is visible.
        view!!.findViewById<RecyclerView>(R.id.mCompanyRoomRecycleView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val position = findFirstVisibleItemPosition(recyclerView)
                view!!.findViewById<BannerTabView>(R.id.mCompanyRoomView).setCurrentPosition(position)
            }
        })

        //点击事件
        onClickEnterpriseSpaceWhole()
        view!!.findViewById<LinearLayout>(R.id.mCompanyRoomLl).visibilityOrGone(false)
    }


    /**
     * 初始化 合同
     */
    protected fun initEnterpriseContractHandler() {
        // Same pattern as the space carousel, using contract data. A click passes the contract id
        // to the detail screen.
        val adapterData = loadEnterpriseContractAdapterItem()
        view!!.findViewById<BannerTabView>(R.id.mCompanyContractView).setCount(adapterData.size)
        view!!.findViewById<BannerTabView>(R.id.mCompanyContractView).setCurrentPosition(0)
        view!!.findViewById<BannerTabView>(R.id.mCompanyContractView).visibilityOrGone(adapterData.size > 1)
        val snapHelper = LinearSnapHelper()
        // Cleared before attaching so that LinearSnapHelper does not throw on a second set-up.
        view!!.findViewById<RecyclerView>(R.id.mCompanyContractRecycleView).onFlingListener = null
        snapHelper.attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.mCompanyContractRecycleView))
        view!!.findViewById<RecyclerView>(R.id.mCompanyContractRecycleView).layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.mCompanyContractRecycleView).adapter = EnterpriseContractAdapter(adapterData).apply {
            setDelayOnItemClickListener { _, _, position ->
                val item = adapterData[position].data
                if (null !== item) {
                    this@PersonalControlFragment.navigationActivityFromPair("/Business/ContractListDetail", "intent_data_key" to item.id)
                }
            }
        }

        view!!.findViewById<RecyclerView>(R.id.mCompanyContractRecycleView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val position = findFirstVisibleItemPosition(recyclerView)
                view!!.findViewById<BannerTabView>(R.id.mCompanyContractView).setCurrentPosition(position)
            }
        })

        //点击事件
        onClickEnterpriseContractWhole()

        view!!.findViewById<LinearLayout>(R.id.mCompanyContractLl).visibilityOrGone(false)
    }

    /**
     * 初始化 账单
     */
    protected fun initEnterpriseBillHandler(data: List<BusinessBillListBeanV2>) {
        // The container stays hidden while the carousel is rebuilt, and its final visibility is
        // decided at the end of the method.
        view!!.findViewById<LinearLayout>(R.id.mCompanyBillLl).visibilityOrGone(false)

        // The indicator count follows the bill list passed in by the caller, not the stored
        // personal-center data.
        view!!.findViewById<BannerTabView>(R.id.mCompanyBillView).setCount(data.size)
        view!!.findViewById<BannerTabView>(R.id.mCompanyBillView).setCurrentPosition(0)
        view!!.findViewById<BannerTabView>(R.id.mCompanyBillView).visibilityOrGone(data.size > 1)
        val snapHelper = LinearSnapHelper()
        // Cleared before attaching, because attaching a snap helper to a RecyclerView that already
        // has an OnFlingListener throws; the earlier set-up's scroll listeners go too.
        view!!.findViewById<RecyclerView>(R.id.mCompanyBillRecycleView).onFlingListener = null
        view!!.findViewById<RecyclerView>(R.id.mCompanyBillRecycleView).clearOnScrollListeners()
        snapHelper.attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.mCompanyBillRecycleView))
        view!!.findViewById<RecyclerView>(R.id.mCompanyBillRecycleView).layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.mCompanyBillRecycleView).adapter = EnterpriseBillHandlerAdapter(data).apply {
            setDelayOnItemClickListener { _, _, position ->
                val bill = data[position]
                if (null !== bill) {
                    val month = bill.payEndDateMonth.toString()
                    // The id comes from the enterprise info for both types.
                    val compantId = getPersonalCenterBean()?.enterpriseCenterInfoBean?.enterpriseInfo?.id
                    this@PersonalControlFragment.navigationActivityFromPair("/Business/BusinessBillListDetail", "intent_data_key" to compantId.toString(), "intent_data_key2" to "${bill.year}-${month}")
                }
            }
        }

        view!!.findViewById<RecyclerView>(R.id.mCompanyBillRecycleView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val position = findFirstVisibleItemPosition(recyclerView)
                view!!.findViewById<BannerTabView>(R.id.mCompanyBillView).setCurrentPosition(position)
            }
        })

        //点击事件
        onClickEnterpriseBillWhole()

        // The elvis operator binds tighter than &&. The bill block therefore shows only when
        // allowShowModule contains ENTERPRISE_BILL and data is not empty. A null permission list
        // hides it.
        view!!.findViewById<LinearLayout>(R.id.mCompanyBillLl).visibilityOrGone(getPersonalCenterBean()?.permissionInfo?.allowShowModule?.contains("ENTERPRISE_BILL")
                ?: false && data.isNotEmpty())
    }

    /**
     * 得到当前显示项的position
     */
    private fun findFirstVisibleItemPosition(recyclerView: RecyclerView): Int {

        //RecyclerView 能看到第一个view的position
        var position = -1
        if (null != recyclerView.layoutManager) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            if (null != layoutManager)
                position = layoutManager.findFirstVisibleItemPosition()
        }
        return position
    }

    /**
     * 装填 空间列表
     */
    private fun loadEnterpriseSpaceAdapterItem(): List<EnterpriseAdapterBean<EnterpriseSpaceListVOBean.EnterpriseSpaceShowVOSBean>> {
        // Each space is wrapped for the adapter, with the source chosen by type. Missing data
        // gives an empty list.
        val spaceItem = if (type == "consumer_general") getPersonalCenterBean()?.personalCenterInfoBean?.spaceList?.enterpriseSpaceShowVOS else getPersonalCenterBean()?.enterpriseCenterInfoBean?.enterpriseSpaceListVO?.enterpriseSpaceShowVOS
        val items = arrayListOf<EnterpriseAdapterBean<EnterpriseSpaceListVOBean.EnterpriseSpaceShowVOSBean>>()
        spaceItem?.forEach {
            items.add(EnterpriseAdapterBean(it))
        }
        return items
    }

    /**
     * 装填 合同列表
     */
    private fun loadEnterpriseContractAdapterItem(): List<EnterpriseAdapterBean<ContractPageBean.DataBean>> {
        // Wraps contracts from the personal or enterprise contract page according to type. Null
        // gives an empty list.
        val contractItem = if (type == "consumer_general") getPersonalCenterBean()?.personalCenterInfoBean?.contractPage?.data else getPersonalCenterBean()?.enterpriseCenterInfoBean?.contractPage?.data
        val items = arrayListOf<EnterpriseAdapterBean<ContractPageBean.DataBean>>()
        contractItem?.forEach {
            items.add(EnterpriseAdapterBean(it))
        }
        return items
    }

    /**
     * 装填 账单列表
     */
    private fun loadEnterpriseBillAdapterItem(): List<EnterpriseAdapterBean<BillListBean>> {
        // Wraps bills from the personal or enterprise bill list according to type. Null gives an
        // empty list.
        val billItem = if (type == "consumer_general") getPersonalCenterBean()?.personalCenterInfoBean?.billList else getPersonalCenterBean()?.enterpriseCenterInfoBean?.billList
        val items = arrayListOf<EnterpriseAdapterBean<BillListBean>>()
        billItem?.forEach {
            items.add(EnterpriseAdapterBean(it))
        }
        return items
    }


    /**
     * 空间点击事件
     */
    private fun onClickEnterpriseSpaceWhole() {
        // The "more" link builds a bean named with the space text and sends it through callback,
        // so it reaches the same screen as the menu entry. The id is read at click time, so it
        // reflects the data current at that moment.
        view!!.findViewById<TextView>(R.id.tvMoreCompanyRoomLl).setDelayOnClickListener {
            val compantIdLong = if (type == "consumer_general") getPersonalCenterBean()?.personalCenterInfoBean?.enterpriseStaffRecord?.enterpriseId
                    ?: 0 else getPersonalCenterBean()?.enterpriseCenterInfoBean?.enterpriseInfo?.id ?: 0
            callback(PersonalCenterAdapterBean(0, enterpriseSpaceStr, 0, compantIdLong))
        }
    }

    /**
     * 合同点击事件
     */
    private fun onClickEnterpriseContractWhole() {
        view!!.findViewById<TextView>(R.id.tvMoreCompanyContractLl).setDelayOnClickListener {
            // The contract link uses the nullable id rule (customerId for "consumer_general"),
            // matching the contract menu entry.
            val compantId = if (type == "consumer_general") getPersonalCenterBean()?.personalCenterInfoBean?.enterpriseStaffRecord?.customerId else getPersonalCenterBean()?.enterpriseCenterInfoBean?.enterpriseInfo?.id
            callback(PersonalCenterAdapterBean(0, enterpriseContactStr, 0, compantId))
        }
    }

    /**
     * 账单点击事件
     */
    private fun onClickEnterpriseBillWhole() {
        view!!.findViewById<TextView>(R.id.tvMoreCompanyBillLl).setDelayOnClickListener {
            // The bill link also uses the nullable id rule and routes through callback's
            // enterprise bill branch.
            val compantId = if (type == "consumer_general") getPersonalCenterBean()?.personalCenterInfoBean?.enterpriseStaffRecord?.customerId else getPersonalCenterBean()?.enterpriseCenterInfoBean?.enterpriseInfo?.id
            callback(PersonalCenterAdapterBean(0, enterpriseBillStr, 0, compantId))
        }
    }

    /**
     *  我的页面 .个人   基础服务 item 回调
     */
    override fun callback(item: PersonalCenterAdapterBean) {
        L.d("tag", "需要传递的数据：${item.data}")
        when (item.name) {
            staffAuthenticationStr -> navigationActivityFromPair("/Business/EmployeeCertificationActivity", "intent_data_key" to item.data.toString())
            staffManageStr -> navigationActivityFromPair("/Business/StaffManagementListActivity", "intent_data_key" to item.data.toString())
            enterpriseInfoStr -> navigationActivityFromPair("/Business/EnterpriseInformationMain", "intent_data_key" to item.data.toString())  //企业信息
            enterpriseBillStr -> navigationActivityFromPair("/Business/BusinessBillListActivity", "intent_data_key" to item.data.toString())    //企业账单
            enterpriseSpaceStr -> navigationActivityFromPair("/Business/EnterpriseSpaceActivity", "intent_data_key" to item.data.toString())    //企业空间
            enterpriseContactStr -> navigationActivityFromPair("/Business/ContractListActivity", "intent_data_key" to item.data.toString())    //企业合同
            permissionControlStr -> navigationActivityFromPair("/Business/EnterpriseAuthorityManagement")   //企业权限
            addressBookStr -> navigationActivityFromPair("/Business/EnterpriseMailListActivity", "intent_data_key" to item.data.toString())
            meetingOrderStr -> {
                // A server entry with a non-zero jumpType opens the web list at REQUEST_URL plus
                // its jumpUrl. A missing or 0 jumpType opens the native list.
                if (null != item.jumpType && item.jumpType != 0) {
                    navigationActivityFromPair("/Park/ChnstoneMeetingOrderList", "intent_data_key" to PowerAppConstant.REQUEST_URL + item.jumpUrl)
                } else {
                    navigationActivityFromPair("/Service/MeetingOrderList")
                }
            }
            myRegisterationStr -> navigationActivityFromPair("/Personal/ActivitiesSignUpListActivity")  //我的报名
            myCollectionStr -> navigationActivityFromPair("/Personal/MineCollectionsActivity") //我的收藏
            workQueryStr -> navigationActivityFromPair("/Personal/WorkQuery")  //作业查询
            myOrderStr -> navigationActivityFromPair("/Park/OrderListActivity")    //我的订单
            myMonthCardStr -> navigationActivityFromPair("/Park/MonthlyCardDetails")   //我的月卡
            feeRecordStr -> navigationActivityFromPair("/Park/ParkingPaymentRecord")    //缴费记录
            myParkingTicketStr -> navigationActivityFromPair("/Park/MineParkingCoupon")    //我的停车券
            inviteVisitorsStr -> {

                // The package-name check takes priority and opens the native screen. Otherwise the
                // web page opens only when jumpType is present, and an entry without jumpType does
                // nothing.
                if (null != context && context?.packageName != null && context?.packageName!!.contains("chnstone")) {
                    navigationActivityFromPair("/Park/VisitorInvited")
                } else if (null != item.jumpType) {
                    navigationActivityFromPair("/Park/ChnstoneVisitorInvitedWeb", "intent_data_key" to PowerAppConstant.REQUEST_URL + item.jumpUrl)   //邀请访客
                }
            }
            staffEntranceGuardStr -> {
                // Same priority rule as for visitors: the native screen without extras for a
                // matching package, otherwise the web URL when jumpType is present.
                if (null != context && context?.packageName != null && context?.packageName!!.contains("chnstone")) {
                    navigationActivityFromPair("/Park/ChnstoneAccessControlManager")
                } else if (null != item.jumpType) {
                    navigationActivityFromPair("/Park/ChnstoneAccessControlManager", "intent_data_key" to PowerAppConstant.REQUEST_URL + item.jumpUrl)   //员工门禁
                }
            }
            waterElectricityBillStr -> navigationActivityFromPair("/Business/ChnstoneWaterElectricityList", "intent_data_key" to item.data.toString())   //水电账单
            // These two always build a URL from REQUEST_URL plus jumpUrl. They rely on the entry
            // having come from the server data.
            myFaceCollectionStr -> navigationActivityFromPair("/Park/ChnstoneRecognition", "intent_data_key" to PowerAppConstant.REQUEST_URL + item.jumpUrl)    //我的人脸采集
            energyBillStr -> navigationActivityFromPair("/Park/EnergyBill", "intent_data_key" to PowerAppConstant.REQUEST_URL + item.jumpUrl)    //能源按量计费
            else -> showToast("非常抱歉，暂未开放该功能，敬请期待~")
        }
    }

}
