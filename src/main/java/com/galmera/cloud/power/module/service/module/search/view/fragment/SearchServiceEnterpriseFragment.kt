/*
 * Shows search results for one keyword as two short lists, park services and enterprises, each
 * with a highlighted header and a "see more" footer. onViewCreated copies the keyword into a
 * reused request param and asks the presenter for data. getSuccess builds both adapters on the
 * first result and only swaps data and header text on later ones. Tapping a service row checks its
 * permission string, then jumpToService records it as recent, uploads its id when logged in and
 * routes by menuCode, with parseServicePath rewriting some targets. updateData swaps the keyword
 * and reloads through onRetry, and failures end in the retry state.
 */
package com.galmera.cloud.power.module.service.module.search.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.global.router.RouterHelper
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.base.AppMvpLoadingFragment
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.HomeSearchData
import com.galmera.cloud.power.entity.bean.ReturnWorkStateBean
import com.galmera.cloud.power.entity.param.SearchServiceEnterpriseParam
import com.galmera.cloud.power.expand.highlight
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.service.module.basic.db.dao.MoreServiceDao
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.module.service.module.search.presenter.SearchServiceEnterprisePresenter
import com.galmera.cloud.power.module.service.module.search.view.adapter.EnterpriseSearchListAdapter
import com.galmera.cloud.power.module.service.module.search.view.adapter.ServiceSearchListAdapter
import com.galmera.cloud.power.service.R
import com.galmera.cloud.ui.recyclerview.LeftNoneDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Acts as the GetContract.View for HomeSearchData, so the presenter made in newP (reached as p)
 * reports back through getSuccess, getFail and handlerFail.
 */
class SearchServiceEnterpriseFragment: AppMvpLoadingFragment<SearchServiceEnterprisePresenter>()
        , GetContract.View<HomeSearchData> {

    companion object {
        /**
         * Stores the keyword under "keyword", the same key the keyword property reads and writes,
         * so the two must stay in step.
         */
        fun newInstance(keyword: String): SearchServiceEnterpriseFragment {
            val args = Bundle()
            val fragment = SearchServiceEnterpriseFragment()
            args.putString("keyword", keyword)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The keyword lives in the arguments, so a recreated page searches it again; newInstance sets
     * it and updateData changes it, and every header, highlight and "more" link reads the current
     * value.
     */
    private var keyword: String
        get() = arguments?.getString("keyword") ?: ""
        set(value) = requireArguments().putString("keyword", value)

    /**
     * A single param object is reused for every search; its searchName must be set before each
     * getData call, as onViewCreated and updateData do.
     */
    private val mParam by lazy {
        SearchServiceEnterpriseParam()
    }

    /**
     * Only the keys are read, by parseServicePath, which rewrites these paths from the /Service/
     * prefix to /Park/; the values are labels that this file never reads.
     */
    private val mNeedParkPath by lazy {
        mapOf("/Service/ParkingMain" to "停车缴费首页",
                "/Service/ParkingPaymentRecord" to "缴费记录",
                "/Service/ParkingTemporaryPaymentDetail" to "临时缴费详情",
                "/Service/ParkingCardPaymentDetail" to "月卡固定车位缴费详情",
                "/Service/MineParkingCoupon" to "我的停车券",
                "/Service/MonthlyCardDetails" to "我的月卡",
                "/Service/FixedParkApply" to "固定车位申请",
                "/Service/ParkingApplicationDetails" to "申请明细",
                "/Service/MonthCardApply" to "月卡办理",
                "/Service/ValetPayment" to "代客缴费",
                "/Service/UnlicensedCars" to "无牌车",
                "/Service/VisitorSubscribe"  to "访客预约首页",
                "/Service/VisitorInvited" to "访客邀请",
                "/Service/AccessControl" to "门禁"
        )
    }

    /**
     * Any path listed here is replaced by the single /Service/PropertyService route in
     * parseServicePath; the values are not read in this file.
     */
    private val mNeedTacklePath by lazy {
        mapOf("/Service/EnterApply" to "入驻申请",
                "/Service/FitmentApply" to "装修申请",
                "/Service/PropertyRepairs" to "物业报修",
                "/Service/SurrenderTenancy" to "退租申请",
                "/Service/ComplaintSuggest" to "投诉建议",
                "/Service/GoodsDischarged" to "物品放行"
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout comes from the base class's inflateView, and the loading state is shown at
        // once so it stays until getSuccess or a failure callback replaces it.
        val rootView = inflateView(R.layout.service_fragment_search_service_enterprise, container)
        showLoading()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyword falls back to an empty string when the fragment has no arguments, so a
        // search is still sent.
        mParam.searchName = keyword
        p?.getData(mParam)
    }

    override fun newP(): SearchServiceEnterprisePresenter? {
        return SearchServiceEnterprisePresenter(this)
    }

    /**
     * Null lists are replaced with empty ones first, so the isEmpty, take and size calls below
     * hold. Example: 5 services and 0 enterprises gives the content state, an enterprise list set
     * to GONE and a service list of 3 rows with its footer shown.
     */
    override fun getSuccess(data: HomeSearchData) {
        if (data.ycfIndexMenuList == null) {
            data.ycfIndexMenuList = ArrayList()
        }
        if (data.enterpriseInfoList == null) {
            data.enterpriseInfoList = ArrayList()
        }

        // The empty state appears only when both lists are empty; one non-empty list is enough for
        // content.
        if (data.ycfIndexMenuList.isEmpty() && data.enterpriseInfoList.isEmpty()) {
            showEmpty()
        }
        else {
            showContent()
        }

        // Each list is hidden on its own when it has no rows, so a result with only enterprises
        // shows just the enterprise section.
        val serviceRecycler = requireView().findViewById<RecyclerView>(R.id.mServiceRV)
        serviceRecycler.visibility = if (data.ycfIndexMenuList.isEmpty()) View.GONE else View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.mEnterpriseRV).visibility =  if (data.enterpriseInfoList.isEmpty()) View.GONE else View.VISIBLE

        // A null adapter marks the first result. Both adapters are set in this branch together, so
        // checking the service list stands for both.
        if (serviceRecycler.adapter == null) {
            // 服务 ---------------------------------------------------------- begin
            with(requireView().findViewById<RecyclerView>(R.id.mServiceRV)) {
                // Only the first three items become rows; the full list size is still used later
                // to decide whether the footer is shown.
                val adapter = ServiceSearchListAdapter(data.ycfIndexMenuList.take(3).toMutableList()
                        , keyword)
                // 添加头部View
                View.inflate(this.context, R.layout.service_list_search_header, null).also {
                    it.findViewById<TextView>(R.id.mTextView).apply {
                        // The header reads the keyword followed by a fixed suffix, with keyword
                        // occurrences coloured in the app's main colour.
                        text = (keyword + "-服务").highlight(keyword, getColorCompat(this.context, R.color.mainColor))
                    }

                    adapter.setHeaderView(it)
                }

                // 添加底下View
                View.inflate(this.context, R.layout.service_look_at_more_list_footer, null).also {
                    // The lambda reads the keyword property when clicked, not when built, so after
                    // updateData it passes the new keyword to the more page.
                    it.setDelayOnClickListener {
                        navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                                "/Service/SearchServiceMore",
                                "intent_data_key" to keyword)
                    }

                    adapter.setFooterView(it)
                }
                // Each tapped row is copied into a MoreServiceBean, the type jumpToService and the
                // recent-service store take.
                adapter.setDelayOnItemClickListener { _, _, position ->

                    val bean = adapter.data[position]
                    val moreServiceBean = MoreServiceBean().apply {
                        this.id = bean.id
                        this.description = bean.description
                        this.serviceImg = bean.menuImg
                        this.menuCode = bean.menuCode
                        this.jumpType = bean.jumpType
                        this.url = bean.url
                        this.permission = bean.permission
                    }

                    // There is no else branch, so a permission value not listed here, including
                    // null, opens nothing; the hot-search save below still runs.
                    when(moreServiceBean.permission) {
                        "UNLIMITED" -> jumpToService(moreServiceBean)
                        "TOLOGIN" -> RouterHelper.navigationActivity("/entrance/login")
                        "LIMITED" -> showTipDialog("权限提示", resources.getString(R.string.permission_limited_text), "确定")
                        "LIMITED_ENTERPRISE_DISABLED" -> showTipDialog("权限提示", resources.getString(R.string.permission_limited_enterprise_disabled_text), "确定")
                        "LIMITED_CERTIFIED_ENTERPRISE" -> showTipDialog("企业认证", resources.getString(R.string.permission_limited_certified_enterprise_text), "确定")
                        "LIMITED_UNCERTIFIED_ENTERPRISE" -> showTipDialog("企业认证", resources.getString(R.string.permission_limited_certified_enterprise_text), "确定")
                    }

                    // TextUtils.isEmpty is true for null as well as "", so the !! below is reached
                    // only with a non-empty name.
                    if (TextUtils.isEmpty(adapter.data[position].serviceName).not()) {
                        p?.saveHotSearch(adapter.data[position].serviceName!!)
                    }
                }
                this.adapter = adapter

                // 增加左边不显示分隔线
                addItemDecoration(LeftNoneDecoration(this.context, 88, arrayListOf(0)))
            }
            // 服务 ---------------------------------------------------------- end

            // 企业 ---------------------------------------------------------- begin
            with(requireView().findViewById<RecyclerView>(R.id.mEnterpriseRV)) {
                // The enterprise list is built the same way as the service list: three rows, a
                // highlighted header and a footer whose text is replaced.
                val adapter = EnterpriseSearchListAdapter(data.enterpriseInfoList.take(3).toMutableList()
                        , keyword)
                // 添加头部View
                View.inflate(this.context, R.layout.service_list_search_header, null).also {
                    it.findViewById<TextView>(R.id.mTextView).apply {
                        text = (keyword + "-园内企业").highlight(keyword, getColorCompat(this.context, R.color.mainColor))
                    }

                    adapter.setHeaderView(it)
                }

                // 添加底下View
                View.inflate(this.context, R.layout.service_look_at_more_list_footer, null).also {
                    it.findViewById<TextView>(R.id.mTextView).apply {
                        text = "查看更多企业"
                    }

                    // Like the service footer, this reads the keyword at click time and hands it
                    // to the enterprise search page.
                    it.setDelayOnClickListener {
                        navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                                "/Business/SearchEnterpriseMore",
                                "intent_data_key" to keyword)
                    }

                    adapter.setFooterView(it)
                }
                // The row's id is converted to text and sent to the detail page as the intent
                // payload.
                adapter.setDelayOnItemClickListener { _, _, position ->
                    navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                            "/Business/EnterpriseDetail",
                            "intent_data_key" to adapter.data[position].id.toString())
                }

                this.adapter = adapter

                // 增加左边不显示分隔线
                addItemDecoration(LeftNoneDecoration(this.context, 88, arrayListOf(0)))
            }
            // 企业 ---------------------------------------------------------- end
        }
        // 已初始化时只刷新数据
        else {
            // 服务 ---------------------------------------------------------- begin
            requireView().findViewById<RecyclerView>(R.id.mServiceRV).let {
                (it.adapter as ServiceSearchListAdapter).let {
                    // 重新设置头文字
                    it.headerLayout.findViewById<TextView>(R.id.mTextView).text = (keyword + "-服务").highlight(keyword,
                            getColorCompat(requireContext(), R.color.mainColor))

                    // The adapter's highlight string is updated along with the header, so the new
                    // rows mark the new keyword rather than the old one.
                    it.highlightStr = keyword
                    it.setNewData(data.ycfIndexMenuList.take(3))
                    it.notifyDataSetChanged()
                }
            }
            // 服务 ---------------------------------------------------------- end

            // 企业 ---------------------------------------------------------- begin
            requireView().findViewById<RecyclerView>(R.id.mEnterpriseRV).let {
                (it.adapter as EnterpriseSearchListAdapter).let {
                    // 重新设置头文字
                    it.headerLayout.findViewById<TextView>(R.id.mTextView).text = (keyword + "-园内企业").highlight(keyword,
                            getColorCompat(requireContext(), R.color.mainColor))

                    // Same refresh as the service list: header text, highlight string, at most
                    // three new rows, then a full redraw.
                    it.highlightStr = keyword
                    it.setNewData(data.enterpriseInfoList.take(3))
                    it.notifyDataSetChanged()
                }
            }
            // 企业 ---------------------------------------------------------- end
        }

        requireView().findViewById<RecyclerView>(R.id.mServiceRV).let {
            // 重新调整底下安置
            (it.adapter as ServiceSearchListAdapter).let {
                // This runs on first and later results alike. The footer's first child is hidden
                // when the full list fits in the three rows shown: 3 items hides it, 4 items shows
                // it.
                it.footerLayout.getChildAt(0).visibility = if (data.ycfIndexMenuList.size < 4) View.GONE else View.VISIBLE
            }
        }

        requireView().findViewById<RecyclerView>(R.id.mEnterpriseRV).let {
            // 调整底下安置
            (it.adapter as EnterpriseSearchListAdapter).let {
                // The same rule applies to enterprises, using the untrimmed enterprise list size.
                it.footerLayout.getChildAt(0).visibility = if (data.enterpriseInfoList.size < 4) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * The Disposable from subscribeWith is not kept, which is what the suppressed lint check
     * reports.
     */
    @SuppressLint("CheckResult")
    fun queryReturnWork(moreServiceBean: MoreServiceBean) {
        // The return-work state request runs on a new thread and is delivered on the main thread.
        // On success it records the service, uploads its id when logged in and shows the state
        // dialog. On failure it falls back to jumpToService, which does the recording itself.
        ApiWisdomServiceBuilding.healthReportService.queryReturnWorkState()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiSubscriber<BaseDataModel<ReturnWorkStateBean>>(null) {
                    override fun onNext(t: BaseDataModel<ReturnWorkStateBean>?) {
                        MoreServiceDao.saveRecentService(moreServiceBean)

                        // 存在token才上传
                        if(TokenHelper.isLogined()) {
                            moreServiceBean.id?.let { p?.uploadMoreService(it) }
                        }

                        // The payload is forced non-null here, so a response without data throws
                        // instead of showing a dialog.
                        showDialogOfReWorkState(t?.data!!)
                    }

                    override fun onFail(error: NetError?) {
                        super.onFail(error)
                        jumpToService(moreServiceBean)
                    }
        })
    }

    /**
     * Every call records the service as recent and, only with a login token and a non-null id,
     * uploads it, before any routing. Routing picks a target by menuCode. Where jumpType is null,
     * the plain route is used; otherwise a second route is chosen, often fed a url.
     */
    private fun jumpToService(moreServiceBean: MoreServiceBean) {

        MoreServiceDao.saveRecentService(moreServiceBean)
        if(TokenHelper.isLogined()) moreServiceBean.id?.let { p?.uploadMoreService(it) }

        when (moreServiceBean.menuCode) {
            "PROJECT_ENTERPRISE_SQUARE" ->  { // 企业广场
                navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                        "/Business/EnterpriseSquare")
            }

            "PROJECT_ACTIVITY" -> { // 行业活动
                navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                        "/Information/ActivityMain")
            }

            "PROJECT_NEWS" -> { // 行业资讯
                navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                        "/Information/InformationMainFragment")
            }

            "PROPERTY_REPAIR" -> { // 物业报修
                // With a null jumpType the repair page gets the description; otherwise the second
                // repair route gets "1", and PROPERTY_SUGGESTION below uses that same route with
                // "2".
                if (moreServiceBean.jumpType == null) {
                    navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                            parseServicePath("/Service/PropertyRepairs"),
                            "intent_data_key" to moreServiceBean.description)
                }
                else {
                    navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                            "/Service/PropertyRepairs2",
                            "intent_data_key" to "1")
                }
            }

            "PROPERTY_SUGGESTION" -> { // 物业建议
                if (moreServiceBean.jumpType == null) {
                    navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                            parseServicePath("/Service/ComplaintSuggest"),
                            "intent_data_key" to moreServiceBean.description)
                }
                else {
                    navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                            "/Service/PropertyRepairs2",
                            "intent_data_key" to "2")
                }
            }

            "PROPERTY_NOTICE" -> { // 通知公告
                navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                        "/Message/PropertyAnnouncementList")
            }

            "PROPERTY_WITHDRAWAL" -> { // 退租申请
                navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                        parseServicePath("/Service/SurrenderTenancy"),
                        "intent_data_key" to moreServiceBean.description)
            }

            "PROPERTY_RENOVATION" -> { // 装修申请
                navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                        parseServicePath("/Service/FitmentApply"),
                        "intent_data_key" to moreServiceBean.description)
            }

            "PROPERTY_VISITOR" -> { // 访客邀请
                if (moreServiceBean.jumpType == null) {
                    navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                            "/Park/VisitorInvited")
                } else {
                    // Non-null jumpType routes prefix the item's relative url with
                    // PowerAppConstant.REQUEST_URL, as the door-lock and meeting-room branches do
                    // too.
                    navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                            parseServicePath("/Park/ChnstoneVisitorInvited"),
                            "intent_data_key" to PowerAppConstant.REQUEST_URL + moreServiceBean.url)
                }
            }

            "PROPERTY_PARKING" -> { // 停车缴费
                if (moreServiceBean.jumpType == null) {
                    navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                            "/Park/ParkingNativeMain")
                }
                else {
                    // A null url makes the elvis return leave the method with no navigation, after
                    // the recent save and upload have already happened.
                    navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                            parseServicePath("/Service/ParkingMain"),
                            "intent_data_key" to (moreServiceBean.url ?: return))
                }
            }

            "PROPERTY_SETTLED" -> { /// 入驻申请
                navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                        parseServicePath("/Service/EnterApply"),
                        "intent_data_key" to moreServiceBean.description)
            }

            "PROPERTY_DOOR_LOCK" -> { // 门禁管理

                if (moreServiceBean.jumpType == null) {
                    navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                            parseServicePath("/Service/AccessControl"))
                }
                else {
                    navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                            "/Park/ChnstoneAccessControl",
                            "intent_data_key" to PowerAppConstant.REQUEST_URL + moreServiceBean.url)
                }
            }

            "PUBLIC_GROUND_RENT" -> { // 活动场地
                navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                        "/Service/TemporaryVenue")
            }

            "PROPERTY_FEEDBACK" -> { // 意见反馈
                navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                        "/Personal/Feedback")
            }

            "PROPERTY_DEPARTMENT" -> { // 部门通讯录

                // Codes with no page yet, and any unmatched menuCode, only get a toast.
                showToast("非常抱歉，暂未开放该功能，敬请期待~")
            }

            "PROPERTY_ENERGY" -> { // 能耗管理

                showToast("非常抱歉，暂未开放该功能，敬请期待~")
            }

            "PROPERTY_RELEASE" -> {   // 物品放行

                navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                        parseServicePath("/Service/GoodsDischarged"),
                        "intent_data_key" to moreServiceBean.description)
            }

            "PUBLIC_MEETING_ROOM_RENT" -> { // 会议室预定

                if (moreServiceBean.jumpType == null) {
                    navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                            "/Service/MeetingRoomRentalMain")
                } else {
                    navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                            "/Park/ChnstoneMeetingMain",
                            "intent_data_key" to PowerAppConstant.REQUEST_URL + moreServiceBean.url)
                }
            }

            "PUBLIC_ACTIVITY_GROUND" -> { // 体育活动
                navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                        "/Service/Playground")
            }

            "PUBLIC_ADVERTISEMENT_RENT" -> { // 广告位出租

                navigationActivityFromPair(this@SearchServiceEnterpriseFragment,
                        "/Service/AdvertisementMain")
            }

            else -> {
                showToast("非常抱歉，暂未开放该功能，敬请期待~")
            }
        }
    }

    /**
     * 将服务地址转换为园区或物业服务对应的地址
     */
    private fun parseServicePath(path: String): String {
        // Example: "/Service/ParkingMain" becomes "/Park/ParkingMain", or "/Park/CDParkingPage"
        // when TokenHelper.getProjectId() is "99". "/Service/FitmentApply" becomes
        // "/Service/PropertyService". A path found in neither map, such as
        // "/Park/ChnstoneVisitorInvited", is returned unchanged.
        return if (mNeedParkPath.containsKey(path)) {
            path.replace("/Service/", "/Park/").let {
                (if (it == "/Park/ParkingMain"
                        && TokenHelper.getProjectId() == "99") "/Park/CDParkingPage" else it)
            }
        }
        else if (mNeedTacklePath.containsKey(path)) {
            "/Service/PropertyService"
        }
        else {
            path
        }
    }

    /**
     * 根据复工状态显示提示或跳转
     */
    fun showDialogOfReWorkState(code: ReturnWorkStateBean) {

        // This listener only closes the dialog through the base class's mDialogHelper, so codes
        // that use it navigate nowhere.
        val mConfirmListener: (AlertDialog) -> Unit = {
            mDialogHelper.dismissDialog()
        }

        // Values 1, 2, 4 and 5 only show the server's desc and message. Value 3 depends on a
        // stored flag, and any other value opens the resumption page directly.
        when (code.value) {
            1 -> {
                showTipDialog(code.desc, code.message, "确定", mConfirmListener)
            }

            2 -> {
                showTipDialog(code.desc, code.message, "确定", mConfirmListener)
            }

            4 -> {
                showTipDialog(code.desc, code.message, "确定", mConfirmListener)
            }

            5 -> {
                showTipDialog(code.desc, code.message, "确定", mConfirmListener)
            }

            // 提示只显示一次，之后直接跳转
            3 -> {
                // The flag defaults to true, so the first value-3 result shows the dialog. Only
                // its confirm callback stores false, so later value-3 results go straight to the
                // resumption page.
                if (SPUtils.get(mActivity, "Audit_failure_flag", true) as Boolean) {
                    showTipDialog(code.desc, code.message, "确定") {
                        RouterHelper.navigationActivity("/Service/EnterpriseResumption")
                        SPUtils.put(mActivity, "Audit_failure_flag", false)
                    }
                } else {
                    RouterHelper.navigationActivity("/Service/EnterpriseResumption")
                }
            }

            else -> {
                RouterHelper.navigationActivity("/Service/EnterpriseResumption")
            }
        }
    }

    /**
     * A null message falls back to a fixed "request failed" text, and the retry state lets onRetry
     * resend the same param.
     */
    override fun getFail(msg: String?) {
        showToast(msg ?: "请求失败")
        showRetry()
    }

    override fun handlerFail(error: NetError) {
        // The base class handles the error first, then the page switches to the retry state, the
        // same end state as getFail.
        super.handlerFail(error)
        showRetry()
    }

    /**
     * 更新数据
     */
    fun updateData(keyword: String) {
        // The setter uses requireArguments, which throws when the fragment has no arguments
        // bundle, so this relies on the fragment having been built with newInstance.
        this.keyword = keyword
        mParam.searchName = keyword

        // Reloading goes through onRetry, so a keyword change and a retry share the same
        // loading-then-request path.
        onRetry()
    }

    /**
     * Resends whatever searchName mParam holds; getSuccess then takes the refresh branch because
     * the adapters already exist.
     */
    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }
}
