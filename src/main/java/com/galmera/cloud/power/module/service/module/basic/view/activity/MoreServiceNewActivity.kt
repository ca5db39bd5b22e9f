/*
 * Shows the user's own service shortcuts in a strip above grouped lists of other services, and
 * lets a logged-in user reorder, add, remove and open services. Every resume asks the presenter
 * for data. The first getDataSuccess builds the adapters through initData, and later responses
 * only rebuild mList and the strip. mList holds the user's services followed by the placeholder
 * mEmptyBean; the card adapter, drag callback and other-services listener all read it, and
 * mBeforeList keeps a copy for Cancel. Edit mode swaps in a second ConstraintSet and a 4-column
 * grid and enables dragging; Finish posts the new order and Cancel restores the copy.
 */
package com.galmera.cloud.power.module.service.module.basic.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.global.router.RouterHelper
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ReturnWorkStateBean
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.event.UpdateHomePageEvent
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.service.module.basic.db.dao.MoreServiceDao
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewData
import com.galmera.cloud.power.module.service.module.basic.entity.param.MoreServiceNewParamGet
import com.galmera.cloud.power.module.service.module.basic.entity.param.MoreServiceParamPost
import com.galmera.cloud.power.module.service.module.basic.presenter.MoreServicePresenter
import com.galmera.cloud.power.module.service.module.basic.view.adapter.MoreServiceCardAdapter
import com.galmera.cloud.power.module.service.module.basic.view.adapter.MoreServiceNewAdapter
import com.galmera.cloud.power.module.service.module.ui.StickNestedScrollView
import com.galmera.cloud.power.service.R
import com.galmera.cloud.ui.recyclerview.SimpleLongClickItemDragCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/Service/MoreService", name = "更多服务页面", extras = 1000)
class MoreServiceNewActivity : MvpBaseActivity<MoreServicePresenter>(),
    PostAndGetContract.View<MoreServiceNewData> {

    /**
     * Query parameters for presenter getData, reused unchanged by onResume and onRetry.
     */
    private val mParamGet by lazy { MoreServiceNewParamGet() }
    /**
     * One post body reused for every sort request; sortMyServiceRequest clears and refills its
     * menuIds before each post.
     */
    private val mParamPost by lazy { MoreServiceParamPost() }
    /**
     * True while edit mode is on; the other-services adapter reads it live through
     * onNotifyListener.isEditState, and updateEditStatus pushes it to mAdapter.
     */
    private var isExpand = false
    /**
     * Stays false until the first getDataSuccess has built both adapters; later responses then
     * only reset mList and the strip.
     */
    private var isInit = false
    /**
     * Assigned by initMyServiceData on each successful load; once assigned, its last entry is
     * always mEmptyBean. The click, drag and edit handlers all read it, so they need a completed
     * first load before they run, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mList: ArrayList<MoreServiceBean>
    private lateinit var otherServiceAdapter: MoreServiceNewAdapter
    private lateinit var mAdapter: MoreServiceCardAdapter
    /**
     * Filled in initData by cloning the inflated my-service layout; applying it restores the
     * normal strip.
     */
    private val mLayoutMyServiceNormal by lazy { ConstraintSet() }
    /**
     * Loaded in initData from the edit layout resource; applying it gives the expanded edit
     * arrangement.
     */
    private val mLayoutMyServiceExpand by lazy { ConstraintSet() }
    private val myServiceRecyclerView by lazy { findViewById<View>(R.id.mMyServiceRV) as RecyclerView }

    /**
     * Copy of mList taken after each load and after each successful sort post; Cancel copies it
     * back into mList.
     */
    private val mBeforeList = ArrayList<MoreServiceBean>()
    /**
     * Trailing placeholder for mList; getMyServiceHorData and sortMyServiceRequest both leave out
     * the last entry, so it never appears in the strip or in posted ids.
     */
    private val mEmptyBean by lazy {
        MoreServiceBean()
    }
    /**
     * First touched in initData after mList is assigned, so the callback gets that list; it starts
     * disabled so items can only be dragged in edit mode.
     */
    private val mDrag by lazy {
        SimpleLongClickItemDragCallback(mList).apply { enable = false }
    }

    /**
     * 正常模式下点击事件
     */
    private val onNormalListener = View.OnClickListener {
        // Finish posts the current order; Cancel refills mList in place from mBeforeList, so every
        // holder of this same list object sees the restored order. Either way the code below
        // leaves edit mode.
        when (it.id) {
            R.id.mTextFinish -> {
                sortMyServiceRequest()
            }
            R.id.mTextCancel -> {
                mList.clear()
                mBeforeList.forEach {t ->
                    mList.add(t)
                }
            }
        }
        //移除编辑
        isExpand = false
        TransitionManager.beginDelayedTransition(findViewById<CoordinatorLayout>(R.id.mLayoutContent))
        // Back to a single horizontal row, matching the strip data set at the end.
        myServiceRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
            false)
        mLayoutMyServiceNormal.applyTo(findViewById<ConstraintLayout>(R.id.mLayoutMyService))
        mDrag.enable = false
        // An empty tag replaces the sticky string tag set when edit mode is entered.
        findViewById<ConstraintLayout>(R.id.mLayoutMyService).tag = ""
        // The ellipsis shows only when mList has more than six entries, placeholder included. For
        // example, 6 services plus the placeholder gives size 7, so the strip shows 5 and the
        // ellipsis appears.
        findViewById<ImageView>(R.id.mImageEllipsis).visibility = if (mList.size > 6) View.VISIBLE else View.INVISIBLE
        findViewById<RelativeLayout>(R.id.mLayoutTitle).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.mLayoutEdit).visibility = View.GONE
        findViewById<TextView>(R.id.mTextDragInfo).visibility = View.GONE
        // Also scrolls the page to the top and redraws the other services without edit controls.
        updateEditStatus()
        mAdapter.setNewData(getMyServiceHorData())
    }

    /**
     * 点击编辑
     */
    private val onExpandListener = View.OnClickListener {
        // Editing needs login; without it the user goes to the login page and the screen stays in
        // normal mode.
        if (!TokenHelper.isLogined()) {
            navigationActivity("/entrance/login")
            return@OnClickListener
        }
        isExpand = true
        // Four columns in edit mode, replacing the horizontal list.
        myServiceRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mLayoutMyServiceExpand.applyTo(findViewById<ConstraintLayout>(R.id.mLayoutMyService))
        mDrag.enable = true
        //添加吸顶效果
        findViewById<ConstraintLayout>(R.id.mLayoutMyService).tag = getString(R.string.sticky)
        findViewById<RelativeLayout>(R.id.mLayoutTitle).visibility = View.GONE
        findViewById<ImageView>(R.id.mImageEllipsis).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.mLayoutEdit).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mTextDragInfo).visibility = View.VISIBLE
        checkMyServiceHeight()
        updateEditStatus()
        // In edit mode the grid shows all of mList, placeholder included, rather than the trimmed
        // strip.
        mAdapter.setNewData(mList)
        TransitionManager.beginDelayedTransition(findViewById<CoordinatorLayout>(R.id.mLayoutContent))
    }

    /**
     * 服务项点击事件
     */
    private val onCardClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
        when (view.id) {
            // The same handler serves both mAdapter and the card adapters of the other-services
            // list, so the adapter passed in decides which list is changed.
            R.id.mImageOperationDelete -> { //删除
                deleteFromService(adapter as MoreServiceCardAdapter, position)
            }
            R.id.mImageOperationAdd -> {//添加
                addToMyService(adapter as MoreServiceCardAdapter, position)
            }
            R.id.mItemContent -> {
                if (isExpand) { //编辑模式
                    adapter as MoreServiceCardAdapter
                    //若服务已添加或是myService页面点击该服务，则删除之，反之添加
                    if (adapter.getItem(position)?.hasMyService == false && !adapter.isMyService) {
                        addToMyService(adapter, position)
                    }else {
                        deleteFromService(adapter, position)
                    }
                } else {//正常模式，仅无限制权限可以直接跳转
                    adapter as MoreServiceCardAdapter
                    // Normal mode: navigation depends on the item's permission string.
                    var bean = adapter.data[position]
                    // A null permission skips the whole block, so nothing opens. Each known
                    // limited value shows its dialog or opens login and returns, and an unknown
                    // value returns silently.
                    bean.permission?.also {
                        when (it) {
                            "UNLIMITED" -> {
                            }
                            "LIMITED" -> {
                                showTipDialog(
                                    contentTitle = "权限提示",
                                    content = resources.getString(R.string.permission_limited_text),
                                    sureText = "确定"
                                )
                                return@OnItemChildClickListener
                            }
                            "LIMITED_CERTIFIED_ENTERPRISE" -> {
                                showTipDialog(
                                    contentTitle = "企业认证",
                                    content = resources.getString(R.string.permission_limited_certified_enterprise_text),
                                    sureText = "确定"
                                )
                                return@OnItemChildClickListener
                            }
                            "LIMITED_UNCERTIFIED_ENTERPRISE" -> {
                                showTipDialog(
                                    contentTitle = "企业认证",
                                    content = resources.getString(R.string.permission_limited_certified_enterprise_text),
                                    sureText = "确定"
                                )
                                return@OnItemChildClickListener
                            }
                            "TOLOGIN" -> {
                                navigationActivity("/entrance/login")
                                return@OnItemChildClickListener
                            }
                            "LIMITED_ENTERPRISE_DISABLED" -> {
                                showTipDialog(
                                    contentTitle = "权限提示",
                                    content = resources.getString(R.string.permission_limited_enterprise_disabled_text),
                                    sureText = "确定"
                                )
                                return@OnItemChildClickListener
                            }
                            else -> return@OnItemChildClickListener
                        }
                        // Reached only for "UNLIMITED", the one branch that does not return.
                        jumpService(bean)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Data is not requested here; onResume does that, so the first load and every return to
        // the screen take the same path.
        setContentView(inflateView(R.layout.service_activity_more_service_new))
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume; after the first load, getDataSuccess replaces mList and
        // mBeforeList with the server data.
        showLoading()
        p?.getData(mParamGet)
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.mDemandFeedback).setDelayOnClickListener{
            navigationActivityFromPair("/Personal/Feedback")
        }
        findViewById<TextView>(R.id.mTextEdit).setDelayOnClickListener {
            // Edit and Cancel go through the delayed click wrapper and share the listener objects
            // above; Finish is attached directly to onNormalListener.
            onExpandListener.onClick(it)
        }
        findViewById<TextView>(R.id.mTextCancel).setDelayOnClickListener {
            onNormalListener.onClick(it)
        }
        findViewById<TextView>(R.id.mTextFinish).setOnClickListener(onNormalListener)
    }

    override fun newP(): MoreServicePresenter? {
        return MoreServicePresenter(this)
    }

    override fun getDataSuccess(responseData: MoreServiceNewData?) {
        showContent()
        // Adapters already exist, so only mList and the strip are rebuilt; the ellipsis stays
        // hidden while edit mode is on.
        if (isInit) {//初始化之后的操作
            initMyServiceData(responseData)
            mAdapter.setNewData(getMyServiceHorData())
            findViewById<ImageView>(R.id.mImageEllipsis).visibility = if (mList.size > 6 && !isExpand) View.VISIBLE else View.INVISIBLE
        }else {
            initData(responseData)
            isInit = true
        }
        // Taken on both paths, so Cancel always returns to the last server state.
        mBeforeList.clear()
        mBeforeList.addAll(mList)
    }

    /**
     * Keeps at most 5 items and always drops the last entry. Size 8 (7 services plus placeholder)
     * gives 5, size 4 gives the 3 real services, and size 1 (placeholder only) gives an empty
     * strip.
     */
    private fun getMyServiceHorData(): List<MoreServiceBean> =
        mList.take(if (mList.size > 6) 5 else mList.size - 1)

    private fun initMyServiceData(data: MoreServiceNewData?) {
        // A null response or null list becomes a new empty list; the placeholder is then appended,
        // so mList always has at least one entry.
        mList = data?.myServiceList ?: ArrayList()
        mList.add(mEmptyBean)
    }

    private fun initData(data: MoreServiceNewData?) {
        // Clones the normal constraints from the layout as inflated, before any ConstraintSet has
        // been applied to it.
        mLayoutMyServiceNormal.clone(findViewById<ConstraintLayout>(R.id.mLayoutMyService))
        mLayoutMyServiceExpand.load(this, R.layout.service_more_service_my_service_edit)
        initMyServiceData(data)
        findViewById<ImageView>(R.id.mImageEllipsis).visibility = if (mList.size > 6) View.VISIBLE else View.INVISIBLE
        // The adapter shows the trimmed strip, while myServiceList refers to the full mList.
        mAdapter = MoreServiceCardAdapter(getMyServiceHorData()).apply {
            setDelayOnItemChildClickListener { adapter, view, position ->
                onCardClickListener.onItemChildClick(adapter, view, position)
            }
            isMyService = true
            isEdit = isExpand
            myServiceList = mList
        }
        myServiceRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        myServiceRecyclerView.adapter = mAdapter
        //拖拽item，实现排序
        val touchHelper = ItemTouchHelper(mDrag)
        touchHelper.attachToRecyclerView(myServiceRecyclerView)

        val otherServiceList = data?.othersServiceList ?: ArrayList<MoreServiceNewBean>()

        // The getters read isExpand and mList each time they are called, so the adapter always
        // sees the current edit state and the current list; its item clicks go to the same handler
        // as mAdapter.
        val onNotifyListener = object : MoreServiceNewAdapter.OnClickNotifyListener {
            override val isEditState get() = isExpand
            override val myServiceData get() = mList
            override fun onClick(bean: MoreServiceBean, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                onCardClickListener.onItemChildClick(adapter, view, position)
            }

        }
        otherServiceAdapter = MoreServiceNewAdapter(otherServiceList, onNotifyListener)
        findViewById<RecyclerView>(R.id.mMoreServiceList).apply {
            layoutManager = LinearLayoutManager(this@MoreServiceNewActivity, LinearLayoutManager.VERTICAL, false)
            // Shown in place of the list when othersServiceList is empty or null.
            otherServiceAdapter.setEmptyView(R.layout.loding_base_empty_app, this)
            adapter = otherServiceAdapter
        }
    }

    /**
     * Called when edit mode is entered or left: pushes the flag to mAdapter, redraws the other
     * services so their add/remove controls match, and scrolls the page to the top.
     */
    private fun updateEditStatus() {
        mAdapter.isEdit = isExpand
        otherServiceAdapter.notifyDataSetChanged()
        findViewById<StickNestedScrollView>(R.id.mStickScrollView).fullScroll(View.FOCUS_UP)
    }

    @SuppressLint("CheckResult")
    fun queryReturnWork(moreServiceBean: MoreServiceBean) {
        // Asks for the return-to-work state on a new thread and delivers the result on the main
        // thread. Success records and reports the service, then shows a dialog for the returned
        // state; failure falls back to jumpService.
        ApiWisdomServiceBuilding.healthReportService
            .queryReturnWorkState()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<BaseDataModel<ReturnWorkStateBean>>(null) {
                override fun onNext(t: BaseDataModel<ReturnWorkStateBean>?) {
                    MoreServiceDao.saveRecentService(moreServiceBean)
                    if (TokenHelper.isLogined()) {
                        if (moreServiceBean.id != null) {
                            p?.uploadMoreService(moreServiceBean.id!!)
                        }
                    }
                    //弹出提示框
                    showDialogOfReWorkState(t?.data!!)
                }

                override fun onFail(e: NetError?) {
                    super.onFail(e)
                    jumpService(moreServiceBean)
                }
            })
    }

    fun showDialogOfReWorkState(code: ReturnWorkStateBean){
        // Values 1, 2, 4 and 5 show a dialog that only dismisses. Value 3 shows a dialog whose
        // confirm opens the resumption page, but only while the "Audit_failure_flag" preference is
        // true (its default); confirming sets it false, so later taps open the page directly. Any
        // other value opens the page at once.
        when(code.value){
            1 -> {
            showTipDialog(contentTitle = code.desc, content = code.message, sureText = "确定",
                onSureClick = {
                    mDialogHelper.dismissDialog()
                })
        }
            2,4,5 -> {
                showTipDialog(contentTitle = code.desc, content = code.message, sureText = "确定",
                    onSureClick = {
                        mDialogHelper.dismissDialog()
                    })
            }
            3 -> {
                if (SPUtils.get(mActivity, "Audit_failure_flag",true) as Boolean){
                    showTipDialog( code.desc, code.message,"确定",
                        onSureClick = {
                            RouterHelper.navigationActivity("/Service/EnterpriseResumption")
                            SPUtils.put(mActivity, "Audit_failure_flag",false)
                        })
                }else {
                    RouterHelper.navigationActivity("/Service/EnterpriseResumption")
                }

            }
            else -> RouterHelper.navigationActivity("/Service/EnterpriseResumption")
        }

    }

    private fun jumpService(moreServiceBean: MoreServiceBean) {
        // Every service opened here is saved as a recent service; its id is reported to the server
        // only when logged in and the id is not null.
        MoreServiceDao.saveRecentService(moreServiceBean)
        if (TokenHelper.isLogined()) {
            if (moreServiceBean.id != null) {
                p?.uploadMoreService(moreServiceBean.id!!)
            }
        }
        // Routes by menuCode. For several codes a null jumpType picks the native route, and any
        // other jumpType picks the alternate route, often passing REQUEST_URL joined with the
        // item's url.
        when (moreServiceBean.menuCode) {
            "PUBLIC_GROUND_RENT" -> navigationActivityFromPair("/Service/TemporaryVenue")
            "PUBLIC_ACTIVITY_GROUND" -> navigationActivityFromPair("/Service/Playground")//体育场地
            "PUBLIC_MEETING_ROOM_RENT" -> { //会议室服务
                if (moreServiceBean.jumpType==null){
                    navigationActivityFromPair("/Service/MeetingRoomRentalMain")
                }else{
                    navigationActivityFromPair("/Park/ChnstoneMeetingMain","intent_data_key" to PowerAppConstant.REQUEST_URL + moreServiceBean.url)

                }
            }
            "PROPERTY_DOOR_LOCK" ->{//门禁
                if (moreServiceBean.jumpType==null){
                    navigationActivityFromPair(parseServicePath("/Service/AccessControl"))//门禁
                }else{
                    navigationActivityFromPair("/Park/ChnstoneAccessControl","intent_data_key" to PowerAppConstant.REQUEST_URL + moreServiceBean.url)

                }
            }
            "PROPERTY_VISITOR" -> {//访客服务
                if (moreServiceBean.jumpType == null) {
                    navigationActivityFromPair("/Park/VisitorInvited")
                } else {
                    navigationActivityFromPair(
                        parseServicePath("/Park/ChnstoneVisitorInvited"),
                        "intent_data_key" to PowerAppConstant.REQUEST_URL + moreServiceBean.url
                    )
                }
            }
            "PROPERTY_PARKING" -> { //停车助手
                var path = parseServicePath("/Service/ParkingMain")
                // jumpType 3 opens the mapped parking route with the raw url, and does nothing if
                // url is null; any other jumpType opens the native parking page.
                if (moreServiceBean.jumpType == 3){
                    moreServiceBean.url?.also {
                        navigationActivityFromPair(path
                            ,"intent_data_key" to it)
                }
                }else{
                    navigationActivityFromPair("/Park/ParkingNativeMain")
                }

            }
            "PUBLIC_ADVERTISEMENT_RENT" -> navigationActivityFromPair("/Service/AdvertisementMain")//广告位租赁
            "PROJECT_NEWS" -> navigationActivityFromPair("/Information/InformationMainFragment") //公司动态
            "PROJECT_ACTIVITY" -> navigationActivityFromPair("/Information/ActivityMain") //公司活动
            "PROPERTY_SETTLED" -> //物业入驻
                navigationActivityFromPair(parseServicePath("/Service/EnterApply"),
                    "intent_data_key" to moreServiceBean.description )
            "PROPERTY_REPAIR" -> {
                // A null jumpType passes the description to the mapped property route; otherwise
                // PropertyRepairs2 opens with "1". PROPERTY_SUGGESTION below uses the same route
                // with "2".
                if (moreServiceBean.jumpType == null) {
                    navigationActivityFromPair(
                        parseServicePath("/Service/PropertyRepairs"),
                        "intent_data_key" to moreServiceBean.description
                    )
                } else {
                    navigationActivityFromPair(
                        "/Service/PropertyRepairs2",
                        "intent_data_key" to "1"
                    )
                }
            }
            "PROPERTY_RENOVATION" -> //物业装修
                navigationActivityFromPair(parseServicePath("/Service/FitmentApply"),
                    "intent_data_key" to moreServiceBean.description )
            "PROJECT_ENTERPRISE_SQUARE" -> navigationActivityFromPair("/Business/EnterpriseSquare")  //企业广场
            "PROPERTY_WITHDRAWAL" -> //物业退租
                navigationActivityFromPair(parseServicePath("/Service/SurrenderTenancy"),
                    "intent_data_key" to moreServiceBean.description)
            "PROPERTY_NOTICE" -> navigationActivityFromPair("/Message/PropertyAnnouncementList") //物业公告
            "PROPERTY_FEEDBACK" -> navigationActivityFromPair("/Personal/Feedback") //意见反馈
            "PROPERTY_SUGGESTION" -> {
            if (moreServiceBean.jumpType == null) {
                navigationActivityFromPair(
                    parseServicePath("/Service/ComplaintSuggest"),
                    "intent_data_key" to moreServiceBean.description
                )
            } else {
                navigationActivityFromPair(
                    "/Service/PropertyRepairs2",
                    "intent_data_key" to "2"
                )
            }
        }
            "PROPERTY_DEPARTMENT" -> {
        // Codes that are not yet offered, and unknown codes, show the same toast.
        showToast("非常抱歉，暂未开放该功能，敬请期待~")
        }
            "PROPERTY_ENERGY" -> {
        //水电费
        showToast("非常抱歉，暂未开放该功能，敬请期待~")
        }


            "PROPERTY_RELEASE" -> //物品放行
            navigationActivityFromPair(
                parseServicePath("/Service/GoodsDischarged"),
                "intent_data_key" to moreServiceBean.description
            )

            else -> {
                showToast("非常抱歉，暂未开放该功能，敬请期待~")
            }
        }
    }

    /**
     * Only the keys matter: parseServicePath swaps the "/Service/" prefix of these paths for
     * "/Park/". The values are labels that the code does not read.
     */
    private val mNeedParkPath by lazy {
        mapOf(
            "/Service/ParkingMain" to "停车缴费首页",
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
            "/Service/VisitorSubscribe" to "访客预约首页",
            "/Service/VisitorInvited" to "访客邀请",
            "/Service/AccessControl" to "门禁"
        )
    }

    /**
     * Every key here resolves to the single route "/Service/PropertyService"; the values are not
     * read.
     */
    private val mNeedTacklePath by lazy {
        mapOf(
            "/Service/EnterApply" to "入驻申请",
            "/Service/FitmentApply" to "装修申请",
            "/Service/PropertyRepairs" to "物业报修",
            "/Service/SurrenderTenancy" to "退租申请",
            "/Service/ComplaintSuggest" to "投诉建议",
            "/Service/GoodsDischarged" to "物品放行"
        )
    }

    /**
     * 将部分服务路由转换为园区路由或物业服务路由
     */
    private fun parseServicePath(path: String): String {
        // Park paths are checked first. "/Service/AccessControl" becomes "/Park/AccessControl".
        // "/Service/ParkingMain" becomes "/Park/ParkingMain", or "/Park/CDParkingPage" when the
        // project id is "99". "/Service/EnterApply" becomes "/Service/PropertyService", and an
        // unlisted path such as "/Park/ChnstoneVisitorInvited" is returned unchanged.
        return when {
            mNeedParkPath.containsKey(path) -> {
                val parkPath = path.replace("/Service/", "/Park/")
                if (parkPath == "/Park/ParkingMain" && TokenHelper.getProjectId() == "99") {
                    "/Park/CDParkingPage"
                }else{
                    parkPath
                }
            }
            mNeedTacklePath.containsKey(path) -> {
                "/Service/PropertyService"
            }
            else -> {
                path
            }
        }
    }

    /**
     * 将服务添加到我的服务里面去
     */
    private fun addToMyService(adapter: MoreServiceCardAdapter, position: Int) {
        // Size 8 means 7 services plus the placeholder, which is the limit the toast states.
        if (mList.size == 8) {
            showToast("首页最多添加7个服务")
            return
        }
        val bean = adapter.data[position]
        // Inserts just before the placeholder so it stays last. For example, at size 4 the bean
        // goes to index 3, the placeholder moves to 4, and index size-2 = 3 is reported as
        // inserted.
        mList.add(mList.size - 1, bean)
        checkMyServiceHeight()
        mAdapter.notifyItemInserted(mList.size - 2)
        otherServiceAdapter.notifyDataSetChanged()
    }

    /**
     * 删除我的服务
     */
    private fun deleteFromService(adapter: MoreServiceCardAdapter, position: Int) {
        // The flag is cleared first so that the redraw of the other services shows the item as not
        // added.
        adapter.data[position].hasMyService = false
        if (adapter != mAdapter) {
            // Called from another list: removes the first mList entry with the same serviceName,
            // reports that index, and leaves through return@run so iteration stops right after the
            // removal.
            run {
                mList.forEachIndexed { index, t ->
                    if (adapter.data[position].serviceName == t.serviceName) {
                        mList.remove(t)
                        mAdapter.notifyItemRemoved(index)
                        return@run
                    }
                }
            }
            otherServiceAdapter.notifyDataSetChanged()
        }else {
            // Called from the my-service grid: position is used directly as the index into mList.
            mList.removeAt(position)
            mAdapter.notifyItemRemoved(position)
            otherServiceAdapter.notifyDataSetChanged()
        }
        checkMyServiceHeight()
    }

    private fun checkMyServiceHeight() {
    }

    override fun postDataSuccess() {
        // The saved order becomes the new Cancel baseline, and UpdateHomePageEvent is posted so
        // the home page can refresh its shortcuts.
        dismissDialog()
        mBeforeList.clear()
        mList.forEach { mBeforeList.add(it) }
        EventBus.getDefault().post(UpdateHomePageEvent())
    }

    private fun sortMyServiceRequest() {
        mParamPost.menuIds.clear()
        // Sends every entry except the last one, the placeholder, in the current list order; a
        // null id is sent as the string "null".
        mList.forEachIndexed { index, moreServiceBean ->
            if (index != mList.size - 1) {
                mParamPost.menuIds.add(moreServiceBean.id.toString())
            }
        }
        mParamPost.postType = MoreServiceParamPost.MY_SERVICE_SORT
        showLoadingDialog(getString(R.string.service_please_wating), true)
        p?.postData(mParamPost)
    }

    override fun getDataFail() {
        // Shows the retry state; onRetry then repeats the same request.
        showRetry()
    }

    override fun postDataFail(msg: String?) {
        dismissDialog()
        showToast(msg)
    }

    /**
     * 登录成功之后重新获取数据
     * @param event
     */
    @Subscribe
    fun loginSuccess(event: PowerLoginEvent) {
        // After a login event the data is fetched again, the same way onRetry does.
        onRetry()
    }

    override fun onRetry() {
        showLoading()
        p?.getData(mParamGet)
    }

    override fun useEventBus() = true

}
