/*
 * Drives the home screen: it loads a header bean through the presenter and fills the banner
 * carousel, notice marquee, activity and news lists, and an eight-slot service grid from it.
 * onRetry and pull-to-refresh call p?.getData(mParam), and the presenter answers through
 * getSuccess or getFail. getSuccess then asks for the user's own services, and that list feeds the
 * grid. A grid or list tap goes through jumpToService and parseServicePath to pick a router path.
 * EventBus events and lifecycle callbacks reload the data or start and stop the carousel and
 * marquee.
 */
package com.galmera.cloud.power.module.home.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.loadImage
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.router.RouterHelper
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.refresh.RefreshViewInterface
import com.td.framework.utils.SPUtils
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.power.R
import com.galmera.cloud.power.base.AppMvpLoadingFragment
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.GoToPersonalCenterEvent
import com.galmera.cloud.power.entity.bean.GoToRootPageEvent
import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.entity.bean.ReturnWorkStateBean
import com.galmera.cloud.power.entity.event.UpdateHomePageEvent
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.home.entity.bean.ActivityItem
import com.galmera.cloud.power.module.home.entity.bean.HomeHeadBean
import com.galmera.cloud.power.module.home.entity.bean.MenuItem
import com.galmera.cloud.power.module.home.entity.event.RefreshRoleFailureEvent
import com.galmera.cloud.power.module.home.entity.param.HomeHeadParam
import com.galmera.cloud.power.module.home.presenter.HomeHeadPresenter
import com.galmera.cloud.power.module.home.view.adapter.HomeBannerAdapter
import com.galmera.cloud.power.module.home.view.adapter.HomeMarqueeAdapter
import com.galmera.cloud.power.module.service.module.basic.db.dao.MoreServiceDao
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MenuListBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MineServiceBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.ui.combination_rv.CombinationRvView
import com.galmera.cloud.power.utils.RouterParse
import com.galmera.cloud.power.utils.ShareConstant
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.main_fragment_home_main.*
import kotlin.math.min
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
 * HomeMainFragment 主系统页
 */

class HomeMainFragment : AppMvpLoadingFragment<HomeHeadPresenter>(), GetContract.View<HomeHeadBean>, HomeBannerAdapter.OnBannerItemClickListener {

    /**
     * Builds the fragment with an empty arguments bundle; no argument is read back in this class.
     */
    companion object {
        fun newInstance() = HomeMainFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Holds the menu list from the last user-services response. initServiceMenu appends the "查看更多"
     * entry to this same list object, so the grid click handler can treat the last index as the
     * "more" slot.
     */
    var menuListData: ArrayList<MenuListBean>? = null

    /**
     * Bundles the text, icon and container views of one service grid slot so that its label, click
     * handling and visibility can be set together.
     */
    inner class HeadMenuItem(val textView: TextView, val imageView: ImageView, val layout: View) {
        fun setTextString(str: String) {
            textView.text = str
        }

        fun setOnClickListener(listener: (View) -> Unit) {
            layout.setDelayOnClickListener { listener(it) }
        }

        /**
         * Hides or shows all three views, so a hidden slot leaves no stray icon or label behind.
         */
        fun visibilityOrGone(visible: Boolean) {
            layout.visibilityOrGone(visible)
            textView.visibilityOrGone(visible)
            imageView.visibilityOrGone(visible)
        }
    }

    private val MORE_SERVICE_REQUEST_CODE = 0x1001

    /**
     * The eight grid slots in screen order; a slot's index in this list is also its index into
     * menuListData. It is lazy and reads synthetic view references, so it must not be touched
     * before the view exists; initListener is its first use, from onViewCreated.
     */
    private val menuList by lazy {
        arrayListOf(
                HeadMenuItem(mHeadMenuText0, mHeadMenuIcon0, mHeadMenuItem0),
                HeadMenuItem(mHeadMenuText1, mHeadMenuIcon1, mHeadMenuItem1),
                HeadMenuItem(mHeadMenuText2, mHeadMenuIcon2, mHeadMenuItem2),
                HeadMenuItem(mHeadMenuText3, mHeadMenuIcon3, mHeadMenuItem3),
                HeadMenuItem(mHeadMenuText4, mHeadMenuIcon4, mHeadMenuItem4),
                HeadMenuItem(mHeadMenuText5, mHeadMenuIcon5, mHeadMenuItem5),
                HeadMenuItem(mHeadMenuText6, mHeadMenuIcon6, mHeadMenuItem6),
                HeadMenuItem(mHeadMenuText7, mHeadMenuIcon7, mHeadMenuItem7)
        )
    }

    /**
     * One request parameter object is reused for every home request; updateLocation changes its
     * projectId in place, so later reloads ask for the new project.
     */
    private val mParam: HomeHeadParam by lazy { HomeHeadParam() }

    /**
     * Lazily created banner adapter that gets this fragment as its click listener, which calls
     * onItemClick.
     */
    private val bannerAdapter by lazy { HomeBannerAdapter.newInstance(this) }

    private val mMarqueeAdapter by lazy { HomeMarqueeAdapter(context) }

    //轮播图轮播间隔
    private val mInterval = 5 * 1000

    /**
     * The last successful header response, kept so banner clicks can look up the tapped entry's
     * urlType and url.
     */
    private var bean: HomeHeadBean? = null

    //需改走 /Park/ 的服务路径
    private val mNeedParkPath by lazy {
        // Keys are the service paths that parseServicePath rewrites from /Service/ to /Park/; only
        // the keys are read.
        mapOf("/Service/ParkingMain" to "ParkingMain",
                "/Service/MeetingRoomRentalMain" to "MeetingRoomRentalMain",
                "/Service/VisitorInvited" to "VisitorInvited",
                "/Service/VisitorInvited2" to "VisitorInvited2",
                "/Service/AccessControl" to "AccessControl")
    }

    //统一跳转到物业服务页的路径
    private val mNeedTacklePath by lazy {
        // Keys are the paths that parseServicePath maps to the single /Service/PropertyService
        // page; the values are not read.
        mapOf("/Service/PropertyRepairs" to "PropertyRepairs",
                "/Service/ComplaintSuggest" to "ComplaintSuggest",
                "/Service/GoodsDischarged" to "GoodsDischarged",
                "/Service/SurrenderTenancy" to "SurrenderTenancy",
                "/Service/FitmentApply" to "FitmentApply",
                "/Service/EnterApply" to "EnterApply",
                "/Information/ActivityMain" to "ActivityMain",
                "/Business/EnterpriseSquare" to "EnterpriseSquare",
                "/Information/InformationMainFragment" to "InformationMainFragment",
                "" to "")
    }

    /**
     * Turns true at the end of the first getSuccess. It keeps the marquee factory from being
     * installed twice and tells bindData it may reuse existing list adapters.
     */
    private var isInit: Boolean = false

    /**
     * Set by the role refresh events; no code in this class reads it.
     */
    private var isRefreshRoleSuccess: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.main_fragment_home_main, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar background fades in over the first 500 px of scroll. At scrollY 250 the
        // alpha is 0.5, so the title stays white. At 300 it is 0.6, and the title switches to the
        // dark first-level color. From 500 on, the alpha stays at 1.
        mScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            mToolbarBg.alpha = min(scrollY / 500F, 1F)
            mToolbarIcon.crossfade = mToolbarBg.alpha
            mToolbarMenu0.crossfade = mToolbarBg.alpha
            mToolbarMenu1.crossfade = mToolbarBg.alpha
            if (mToolbarBg.alpha > 0.5) {
                mToolbarText.setTextColor(context!!.getColorCompat(R.color.firstLvColor))
            } else {
                mToolbarText.setTextColor(context!!.getColorCompat(R.color.white))
            }
        })
        // The refresh listener is set only if the layout implements RefreshViewInterface. It calls
        // getData without showLoading, so a pull refresh keeps the content on screen while it
        // loads.
        mHomeRefresh?.setColorSchemeResources(R.color.mainColor)
        (mHomeRefresh as? RefreshViewInterface)?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { p?.getData(mParam) })

        // Starts the indicator with no dots; getSuccess sets the real count once banners arrive.
        mBannerIndex.count = 0

        // The listeners must be in place before onRetry starts the first load. initPark then shows
        // the stored project name until a location event changes it.
        initListener()
        onRetry()
        initPark()
    }

    private fun initPark() {
        mToolbarText.text = TokenHelper.getProjectName()
    }

    /**
     * Wires the fixed header buttons, the banner page indicator, the eight grid slots and the
     * notice marquee to their router destinations.
     */
    private fun initListener() {
        mLayoutMsg.setDelayOnClickListener {
            navigationActivityFromPair(this, "/Message/MessageMain")
        }
        linIcon.setDelayOnClickListener {
            navigationActivityFromPair(this, "/Personal/LocationParkActivity")
        }
        mToolbarMenu0.setDelayOnClickListener {
            navigationActivityFromPair(this, "/Service/SearchEnterpriseCustomer")
        }
        // Keeps the dot indicator in step with the page the carousel shows.
        mBannerView.run {
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    mBannerIndex.setCurrentPosition(position)
                }
            })
        }
        // Each slot looks up its entry by index at click time, so the handlers set here stay
        // correct after the grid is rebuilt. A slot with no entry ignores the tap.
        menuList.forEachIndexed { index, item ->
            item.setOnClickListener {
                val menuListBean = menuListData?.getOrNull(index) ?: return@setOnClickListener
                // The last entry is the "查看更多" item that initServiceMenu appends, so the last
                // index opens the full service list instead of a service.
                if (index == menuListData!!.size - 1) {
                    //查看更多
                    navigationActivityFromPair(this, "/Service/MoreService")
                } else {
                    MenuItemClick(index, this)(it)
                }
            }
        }
        // Each marquee notice opens its detail page and passes the notice id as a string under
        // intent_data_key.
        mMarqueeAdapter.setOnClickListener { data ->
            navigationActivityFromPair(this, "/Message/PropertyAnnouncementForDetails",
                    "intent_data_key" to data.noticeId.toString())
        }
        mImageArrowRight.setDelayOnClickListener {
            RouterHelper.navigationActivity("/Message/PropertyAnnouncementList")
        }
    }

    /**
     * Reloads only the user's service grid, not the whole header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshActivity(event: GoToRootPageEvent) {
        getMineService()
    }

    /**
     * 人员是否返岗
     */
    @SuppressLint("CheckResult")
    fun queryReturnWork(moreServiceBean: MoreServiceBean, index: Int) {
        // Asks the server for the user's return-to-work state. The request runs on a new thread
        // and the result is handled on the main thread.
        ApiWisdomServiceBuilding.healthReportService.queryReturnWorkState()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiSubscriber<BaseDataModel<ReturnWorkStateBean>?>(null) {
                    // On success the service is recorded as recently used, and the state decides
                    // the dialog or route. The response must carry data, or the `!!` throws.
                    override fun onNext(t: BaseDataModel<ReturnWorkStateBean>?) {
                        MoreServiceDao.saveRecentService(moreServiceBean)
                        TokenHelper.isLogined()
                        showDialogOfReWorkState(t?.data!!)
                    }

                    // On failure the normal service routing runs instead, and it records the
                    // recent service itself.
                    override fun onFail(error: NetError?) {
                        super.onFail(error)
                        jumpToService(moreServiceBean, index)
                    }
                })
    }

    /**
     * Picks the reaction from the return-work state value. For values 1, 2, 4 and 5 the dialog's
     * button only closes it.
     */
    fun showDialogOfReWorkState(code: ReturnWorkStateBean) {
        when (code.value) {
            1, 2, 4, 5 -> {
                showTipDialog(code.desc, code.message, "确定") {
                    mDialogHelper.dismissDialog()
                }
            }
            // The flag defaults to true, so the first time the tip dialog is shown. Confirming it
            // opens the resumption page and sets the flag to false, and from then on that page
            // opens directly without the dialog.
            3 -> { //审核未通过
                val auditFailureFlag = SPUtils.get(mActivity, "Audit_failure_flag", true)
                if (auditFailureFlag as Boolean) {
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
     * Records the service in the local recent list and, when logged in, uploads its id. It then
     * routes by menuCode. For several codes, a non-null jumpType selects a route that is given
     * REQUEST_URL plus the service url, and a null jumpType selects a native page.
     */
    internal fun jumpToService(moreServiceBean: MoreServiceBean, index: Int) {
        MoreServiceDao.saveRecentService(moreServiceBean)
        if (TokenHelper.isLogined()) {
            //记录最近使用的服务
            moreServiceBean.id?.let { p?.uploadMoreService(it) }
        }
        // Unknown codes, and the department and energy codes, only show the "not yet available"
        // toast.
        when (moreServiceBean.menuCode) {
            "PROPERTY_DOOR_LOCK" -> {
                if (moreServiceBean.jumpType != null) {
                    navigationActivityFromPair(this, "/Park/ChnstoneAccessControl",
                            "intent_data_key" to PowerAppConstant.REQUEST_URL + moreServiceBean.url
                    )
                } else {
                    navigationActivityFromPair(this, parseServicePath("/Service/AccessControl"))
                }

            }
            "PROPERTY_PARKING" -> {
                // Parking has the reverse test. A null jumpType opens the native page. Otherwise
                // the rewritten parking path gets the raw url without the REQUEST_URL prefix, and
                // nothing opens when url is null.
                if (moreServiceBean.jumpType == null) {
                    navigationActivityFromPair(this, "/Park/ParkingNativeMain")
                } else {
                    val path = parseServicePath("/Service/ParkingMain")
                    moreServiceBean.url?.let {
                        navigationActivityFromPair(this, path, "intent_data_key" to it)
                    }
                }
            }
            "PROPERTY_VISITOR" -> {
                // parseServicePath leaves this /Park/ path unchanged, because it is not a key in
                // either map.
                if (moreServiceBean.jumpType != null) {
                    navigationActivityFromPair(this, parseServicePath("/Park/ChnstoneVisitorInvited"),
                            "intent_data_key" to PowerAppConstant.REQUEST_URL + moreServiceBean.url
                    )
                } else {
                    navigationActivityFromPair(this, "/Park/VisitorInvited")
                }

            }
            "PUBLIC_MEETING_ROOM_RENT" -> {
                if (moreServiceBean.jumpType != null) {
                    navigationActivityFromPair(this, "/Park/ChnstoneMeetingMain",
                            "intent_data_key" to PowerAppConstant.REQUEST_URL + moreServiceBean.url
                    )
                } else {
                    navigationActivityFromPair(this, "/Service/MeetingRoomRentalMain")
                }
            }
            "PUBLIC_ACTIVITY_GROUND" -> {
                navigationActivityFromPair(this, "/Service/Playground")
            }
            "PUBLIC_GROUND_RENT" -> {
                navigationActivityFromPair(this, "/Service/TemporaryVenue")
            }
            "PUBLIC_ADVERTISEMENT_RENT" -> {
                navigationActivityFromPair(this, "/Service/AdvertisementMain")
            }
            "PROPERTY_DEPARTMENT" -> {
                showToast("非常抱歉，暂未开放该功能，敬请期待~")
            }
            "PROPERTY_ENERGY" -> {
                showToast("非常抱歉，暂未开放该功能，敬请期待~")
            }
            "PROJECT_ACTIVITY" -> {
                navigationActivityFromPair(this, "/Information/ActivityMain")
            }
            "PROJECT_NEWS" -> {
                navigationActivityFromPair(this, "/Information/InformationMainFragment")
            }
            "PROJECT_ENTERPRISE_SQUARE" -> {
                navigationActivityFromPair(this, "/Business/EnterpriseSquare")
            }
            "PROPERTY_NOTICE" -> {
                navigationActivityFromPair(this, "/Message/PropertyAnnouncementList")
            }
            "PROPERTY_SUGGESTION" -> {
                // The suggestion and repair codes share the PropertyRepairs2 page when jumpType is
                // set. They pass "2" and "1" under intent_data_key to tell the two apart.
                if (moreServiceBean.jumpType != null) {
                    navigationActivityFromPair(this, "/Service/PropertyRepairs2",
                            "intent_data_key" to "2")
                } else {
                    navigationActivityFromPair(this, parseServicePath("/Service/ComplaintSuggest"),
                            "intent_data_key" to moreServiceBean.description)
                }
            }
            "PROPERTY_REPAIR" -> {
                if (moreServiceBean.jumpType != null) {
                    navigationActivityFromPair(this, "/Service/PropertyRepairs2",
                            "intent_data_key" to "1")
                } else {
                    navigationActivityFromPair(this, parseServicePath("/Service/PropertyRepairs"),
                            "intent_data_key" to moreServiceBean.description)
                }
            }
            "PROPERTY_WITHDRAWAL" -> {
                navigationActivityFromPair(this, parseServicePath("/Service/SurrenderTenancy"),
                        "intent_data_key" to moreServiceBean.description)
            }
            "PROPERTY_RELEASE" -> {
                navigationActivityFromPair(this, parseServicePath("/Service/GoodsDischarged"),
                        "intent_data_key" to moreServiceBean.description)
            }
            "PROPERTY_RENOVATION" -> {
                navigationActivityFromPair(this, parseServicePath("/Service/FitmentApply"),
                        "intent_data_key" to moreServiceBean.description)
            }
            "PROPERTY_SETTLED" -> {
                navigationActivityFromPair(this, parseServicePath("/Service/EnterApply"),
                        "intent_data_key" to moreServiceBean.description)
            }
            "PROPERTY_FEEDBACK" -> {
                navigationActivityFromPair(this, "/Personal/Feedback")
            }
            else -> {
                showToast("非常抱歉，暂未开放该功能，敬请期待~")
            }
        }
    }

    //mNeedParkPath 中的路径改走 /Park/，mNeedTacklePath 中的路径统一跳转物业服务页
    private fun parseServicePath(path: String): String {
        // Examples: "/Service/AccessControl" becomes "/Park/AccessControl". "/Service/ParkingMain"
        // becomes "/Park/ParkingMain", or "/Park/CDParkingPage" when the stored project id is
        // "99". "/Service/FitmentApply" becomes "/Service/PropertyService". A path in neither map
        // comes back unchanged.
        return if (mNeedParkPath.containsKey(path)) {
            var parkPath = path.replace("/Service/", "/Park/")
            if (parkPath == "/Park/ParkingMain" && TokenHelper.getProjectId() == "99") {
                parkPath = "/Park/CDParkingPage"
            }
            parkPath
        } else if (mNeedTacklePath.containsKey(path)) {
            "/Service/PropertyService"
        } else {
            path
        }
    }

    override fun newP(): HomeHeadPresenter? {
        return HomeHeadPresenter(this)
    }

    /**
     * Handles a successful header load. It fills the carousel, marquee, lists and unread badge,
     * and then starts a separate request for the service grid.
     */
    override fun getSuccess(data: HomeHeadBean) {
        // Null lists become empty ones, so the code below and the banner click handler can call
        // size and index with `!!`.
        if (data.commonServiceList == null) data.commonServiceList = arrayListOf()
        if (data.activityAppVOs == null) data.activityAppVOs = arrayListOf()
        if (data.bannerList == null) data.bannerList = arrayListOf()
        if (data.newsAppVOs == null) data.newsAppVOs = arrayListOf()
        if (data.noticeList == null) data.noticeList = arrayListOf()
        this.bean = data
        showContent()
        mHomeRefresh?.isRefreshing = false
        // Each carousel page gets its holder from a creator that invokes the lazy bannerAdapter;
        // the page data comes from data.toBannerStringList().
        mBannerView.setPages(CBViewHolderCreator<HomeBannerAdapter> { bannerAdapter() }, data.toBannerStringList())
        mBannerIndex.count = data.bannerList?.size ?: 0
        // With zero or one banner the dots are hidden and swiping is off. Turning is set to 24 ×
        // 60 × 60 × 1000 = 86,400,000 ms, so the page does not flip. More banners flip every 5,000
        // ms.
        if (mBannerIndex.count <= 1) {
            mBannerIndex.visibility = View.GONE
            mBannerView.setManualPageable(false)
            mBannerView.startTurning((24 * 60 * 60 * 1000).toLong())
        } else {
            mBannerIndex.visibility = View.VISIBLE
            mBannerView.setManualPageable(true)
            mBannerView.startTurning(mInterval.toLong())
        }

        // The service grid comes from its own request, so it can fill in after the rest of the
        // header.
        getMineService()
        mMarqueeAdapter.setData(data.noticeList)
        bindData(mLatestEventsLayout, data.activityAppVOs)
        mLatestEventsLayout.getEndText().setDelayOnClickListener {
            navigationActivityFromPair(this, "/Information/ActivityMain")
        }
        mLatestNewsLayout.setTitleText(if (TokenHelper.getProjectName().equals("星河产业园")) "产业服务" else "园区资讯")
        bindData(mLatestNewsLayout, data.newsAppVOs)
        mLatestNewsLayout.getEndText().setDelayOnClickListener {
            navigationActivityFromPair(this, "/Information/InformationMainFragment")
        }
        // The marquee factory is installed only on the first success. Later reloads only call
        // setData on the same adapter.
        if (!isInit) {
            mHomeHeadMarqueeView.setMarqueeFactory(mMarqueeAdapter)
            isInit = true
        }

        // Unread badge: zero or less hides both views, exactly 1 shows a single dot image, and 2
        // or more shows a number. For example, 42 shows "42", 99 shows "99", and 100 or more shows
        // "99+". A null count leaves the badge as it was.
        data.unreadMessageCount?.let {
            when (it) {
                in Int.MIN_VALUE..0 -> {
                    mTextMsgUnRead?.visibility = View.GONE
                    mImageOneMsg?.visibility = View.GONE
                }

                1 -> {
                    mTextMsgUnRead?.visibility = View.GONE
                    mImageOneMsg?.visibility = View.VISIBLE
                }

                in 2..Int.MAX_VALUE -> {
                    mTextMsgUnRead?.visibility = View.VISIBLE
                    mImageOneMsg?.visibility = View.GONE
                    mTextMsgUnRead?.text = if (data.unreadMessageCount!! < 100) data.unreadMessageCount.toString() else "99+"
                }
            }
        }
        // The marquee and its arrow are hidden when there are no notices. Flipping runs only with
        // two or more, because a single notice has nothing to flip to.
        mImageArrowRight.visibility = if (mMarqueeAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        mHomeHeadMarqueeView.visibility = if (mMarqueeAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        controlFlipping(mMarqueeAdapter.data.size > 1)
        mScrollView.smoothScrollTo(0, 0)

    }

    /**
     * Asks the presenter for the user's own services and stores the menu list. The grid is rebuilt
     * only when the list has entries, so an empty reply keeps the previous grid. Errors go to
     * MineServiceErrorLogger.
     */
    private fun getMineService() {
        p?.getMineService({ data ->
            val bean = data.data as MineServiceBean
            val menuList: ArrayList<MenuListBean>? = bean.menuList
            menuListData = bean.menuList
            if (!menuList.isNullOrEmpty()) {
                initServiceMenu(menuList)
            }

        }, MineServiceErrorLogger)
    }

    /**
     * Fills the grid from the user-service list. The appended "more" entry uses a local drawable,
     * and the other entries load menuImg. For example, 5 services give 6 entries: slots 0–4 show
     * services, slot 5 shows "查看更多", and slots 6 and 7 are hidden.
     */
    private fun initServiceMenu(data: ArrayList<MenuListBean>) {
        // This appends to the caller's list itself, which is also menuListData; the click handler
        // depends on the extra entry being last.
        data.add(MenuListBean(
                description = "查看更多",
                img = R.mipmap.main_home_icon_more))
        menuList.forEachIndexed { index, headMenuItem ->
            val visibility = index < data.size
            if (visibility) {
                val item = data[index]
                if (index == data.size - 1) {
                    //查看更多
                    item.img?.let { headMenuItem.imageView.setImageResource(it) }
                } else {
                    headMenuItem.imageView.loadImage(item.menuImg)
                }
                item.description?.let { headMenuItem.setTextString(it) }
            }
            headMenuItem.visibilityOrGone(visibility)
        }
    }

    /**
     * Fills the grid from the header's commonServiceList instead, with "查看更多" appended as a
     * MenuItem. Only slots past the list's end get a visibility call, so shown slots keep whatever
     * visibility they had before.
     */
    private fun initServiceMenu(data: HomeHeadBean) {
        val item = MenuItem(serviceName = "查看更多", path = "/Service/MoreService",
                imageRes = R.mipmap.main_home_icon_more)
        if (data.commonServiceList == null) data.commonServiceList = arrayListOf()
        (data.commonServiceList as? ArrayList<MenuItem>)?.add(item)
        menuList.forEachIndexed { index, headMenuItem ->
            val visibility = index < (data.commonServiceList?.size ?: 0)
            if (visibility) {
                val item = data.commonServiceList!![index]
                if (index == data.commonServiceList!!.size - 1) {
                    //查看更多
                    headMenuItem.imageView.setImageResource(item.imageRes)
                } else {
                    headMenuItem.imageView.loadImage(item.serviceImg)
                }
                // For one particular project name, the entry named "园区资讯" is shown as "产业服务", the
                // same swap getSuccess makes for the news section title.
                headMenuItem.setTextString(if (TokenHelper.getProjectName().equals("星河产业园") && item.serviceName == "园区资讯") "产业服务" else item.serviceName)
            } else {
                headMenuItem.visibilityOrGone(visibility)
            }
        }
    }

    /**
     * Stopping is guarded by isFlipping, so calling this with false on a marquee that is not
     * running does nothing.
     */
    private fun controlFlipping(flipping: Boolean) {
        if (flipping) {
            mHomeHeadMarqueeView.startFlipping()
        } else {
            if (mHomeHeadMarqueeView.isFlipping) {
                mHomeHeadMarqueeView.stopFlipping()
            }
        }
    }

    /**
     * Restarts the marquee on return only when more than one notice is loaded.
     */
    override fun onResume() {
        super.onResume()
        controlFlipping(mMarqueeAdapter.data.size > 1)
    }

    override fun onPause() {
        controlFlipping(false)
        super.onPause()
    }

    /**
     * The carousel is stopped here, and getSuccess is the only place that starts it again, so
     * after onStop it stays still until the next successful load.
     */
    override fun onStop() {
        mBannerView.stopTurning()
        super.onStop()
    }

    /**
     * Shows the retry view, clears the pull-refresh spinner and toasts the message; a null message
     * toasts an empty string.
     */
    override fun getFail(msg: String?) {
        showRetry()
        mHomeRefresh?.isRefreshing = false
        showToast(msg ?: "")
    }

    /**
     * Error type 4 gets a tip dialog whose button reloads the page. Any other error goes to the
     * base handler, and then the refresh spinner is cleared.
     */
    override fun handlerFail(error: NetError) {
        if (error.errorType == 4) {
            showTipDialog(
                    resources.getString(R.string.information_activity_over),
                    resources.getString(R.string.information_activity_end_tips),
                    "去看看") {
                onRetry()
            }
        } else {
            super.handlerFail(error)
            mHomeRefresh?.isRefreshing = false

        }
    }

    /**
     * Time of the last accepted banner tap, used to drop taps that come too close together.
     */
    private var adFirstClickTime: Long = 0

    override fun onItemClick(index: Int) {
        onBannerItemClick(index)
    }

    private fun onBannerItemClick(index: Int) {
        // Taps within 700 ms of the last accepted one are ignored. The time is updated only when a
        // tap is accepted, so a steady stream of fast taps is not all dropped.
        if (System.currentTimeMillis() - adFirstClickTime > 700) {
            bean?.let<HomeHeadBean, Unit> { bean ->
                when (bean.bannerList!![index].urlType) {
                    "2" -> {
                        // urlType "2" navigates only when the url starts with the in-app service
                        // prefix and RouterParse can parse it into a path and extras. urlType "3"
                        // opens the url in WebBrowserActivity, and any other type does nothing.
                        if (bean.bannerList!![index].url.startsWith(RouterParse.SERVICE_SCHEMA_PREFIX)) {
                            val pair = RouterParse.parsePath(bean.bannerList!![index].url)
                            if (pair != null) {
                                navigationActivityFromPair(this, pair.first, *pair.second.orEmpty())
                            }
                        }
                    }
                    "3" -> {
                        val intent = Intent(context, WebBrowserActivity::class.java)
                        intent.data = Uri.parse(bean.bannerList!![index].url)
                        context?.startActivity(intent)
                    }
                }
            }
            adFirstClickTime = System.currentTimeMillis()
        }
    }

    /**
     * Binds one section list, shared by the activities and news sections. An empty or null list
     * hides the section. The "more" text at the end shows only with 5 or more items.
     */
    private fun <T> bindData(combinationRvView: CombinationRvView, t: List<T>?) {
        if (t.isNullOrEmpty()) {
            combinationRvView.visibility = View.GONE
        } else {
            combinationRvView.visibility = View.VISIBLE
            // This first initRecyclerView call only checks whether the RecyclerView already has an
            // adapter.
            var noAdapter = false
            combinationRvView.initRecyclerView {
                noAdapter = adapter == null
            }
            // An existing adapter is reused only after the first successful load. Otherwise a new
            // layout manager and adapter are built, which also covers a view recreated without
            // one.
            if (isInit && !noAdapter) {
                //已有适配器时只刷新数据
                combinationRvView.initRecyclerView {
                    @Suppress("UNCHECKED_CAST")
                    (adapter as? BaseQuickAdapter<T, BaseViewHolder>)?.setNewData(t)
                }
                val textView: TextView = combinationRvView.findViewById(R.id.mCombinationEndText)
                textView.visibility = if (t.size >= 5) View.VISIBLE else View.GONE
            } else {
                // The child click listener is attached when the adapter is created, so reused
                // adapters keep it without being attached again.
                combinationRvView.initRecyclerView {
                    layoutManager = LinearLayoutManager(context)
                    adapter = object : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_information_recycler_view, t) {
                        override fun convert(helper: BaseViewHolder?, item: T?) {
                            // Each row is cast to ActivityItem, whichever section it is in; a null
                            // item leaves the row unbound.
                            val activityItem = item as ActivityItem? ?: return
                            helper?.apply {
                                setText(R.id.mItemContentText, activityItem.title)
                                addOnClickListener(R.id.mItemCollectionButton)
                                addOnClickListener(R.id.mItemShareButton)
                                //点击收藏时从按钮的 tag 取回按钮本身
                                val collectionButton = getView<View>(R.id.mItemCollectionButton)
                                collectionButton.tag = collectionButton
                                getView<ImageView>(R.id.mItemCoverImage).loadImage(activityItem.titleImage)
                            }
                        }
                    }.apply { setOnItemChildClickListener(onRVItemClickListener) }
                }
                combinationRvView.endText.visibilityOrGone(t.size >= 5)
            }
        }
    }

    /**
     * Handles the favourite and share buttons in both lists. It first stores the tapped item in
     * currentActivityItem, which the collection and share calls read.
     */
    var onRVItemClickListener: BaseQuickAdapter.OnItemChildClickListener? = object : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
            currentActivityItem = adapter.data[i] as ActivityItem
            when (view.id) {
                R.id.mItemCollectionButton -> {
                    if (TokenHelper.isLogined()) {
                        // The row binder stored the button in its own tag. Its selected state
                        // tells whether this tap adds a favourite or cancels one.
                        var collectionView = view.tag as View
                        if (collectionView.isSelected) {
                            activityNewsCollectionAndCancel(false,collectionView)
                        } else {
                            activityNewsCollectionAndCancel(true,collectionView)
                        }
                    } else {
                        RouterHelper.navigationActivity("/entrance/login")
                    }
                }
                R.id.mItemShareButton -> {
                    // Sharing needs no login, unlike adding a favourite, which sends a logged-out
                    // user to the login page.
                    shareDialog(currentActivityItem!!)
                }
            }
        }
    }

    private var currentActivityItem: ActivityItem? = null

    /**
     * Builds the share link by formatting ACTIVITY_DETAIL_SHARE_URL with the item id, user mark
     * and member id. The title must not be null, and a missing cover image is passed as an empty
     * string.
     */
    private fun shareDialog(activityItem: ActivityItem) {
        val shareUrl = String.format(ShareConstant.ACTIVITY_DETAIL_SHARE_URL, activityItem.id, PowerAppConstant.user_mark, PowerAppConstant.member_id)
        var helper = PowerShareHelper(mActivity)
        helper.shareByUrl(activityItem.title!!,
                shareUrl,
                resources.getString(R.string.activities_tips),
                activityItem.titleImage ?: "")
    }

    /**
     * Adds a favourite through the older presenter call with type 1. A missing current item sends
     * id 0, and failures are toasted.
     */
    @Deprecated("已废弃 请使用 activityNewsCollectionAndCancel方法")
    private fun collectionActivity(view: View) {
        p?.collectionActivityOrNews(1, currentActivityItem?.id
                ?: 0, {
            showToast("收藏成功")
            view.isSelected = true
        }, { error ->
            showToast(error)
        })
    }

    /**
     * Requires currentActivityItem to be set, which the child click listener does before calling
     * this; a null id throws.
     */
    private fun activityNewsCollectionAndCancel(isCollection: Boolean, view: View) {
        // operaType 0 collects and 2 cancels. The button's selected state changes only in the
        // success callback.
        p?.activityNewsCollectionAndCancel(1, operaType = if (isCollection) 0 else 2, resourceId = currentActivityItem?.id!!, success = {
            if (isCollection) {
                showToast("收藏成功")
                view.isSelected = true
            } else {
                showToast("取消成功")
                view.isSelected = false
            }
        })
    }

    /**
     * Maps an activity status to an action. 0 shares or favourites depending on type, and 1 to 3
     * show tip dialogs whose button reloads the page.
     */
    @Deprecated("暂未使用")
    private fun dialogTipsForStatus(status: Int, view: View, activityItem: ActivityItem, type: Int) {
        when (status) {
            0 -> {
                when (type) {
                    1 -> shareDialog(activityItem)
                    2 -> collectionActivity(view)
                }
            }
            1 -> showTipDialog(
                    resources.getString(R.string.information_activity_over),
                    resources.getString(R.string.information_activity_end_tips),
                    resources.getString(R.string.information_confirm)) {
                onRetry()
            }
            2 -> showTipDialog(
                    resources.getString(R.string.information_activity_person_full),
                    resources.getString(R.string.information_activity_person_full_tips),
                    resources.getString(R.string.information_confirm)) {
                onRetry()
            }
            3 -> showTipDialog(
                    resources.getString(R.string.information_activity_sign_up_close_text),
                    resources.getString(R.string.information_activity_sign_up_close_tips),
                    resources.getString(R.string.information_confirm)) {
                onRetry()
            }
        }
    }

    /**
     * Only a RESULT_OK result that carries MORE_SERVICE_REQUEST_CODE (0x1001, i.e. 4097) reloads
     * the header. Other results are passed to the superclass only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == MORE_SERVICE_REQUEST_CODE) {
            onRetry()
        }
    }

    /**
     * These three events each trigger a full reload with the loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: GoToPersonalCenterEvent) {
        onRetry()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: UpdateHomePageEvent) {
        onRetry()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(tokenBean: TokenBean) {
        onRetry()
    }

    /**
     * Stores the chosen project and sets mParam to its id. It reloads here only for a logged-out
     * user; nothing in this method reloads for a logged-in one.
     */
    @Subscribe
    fun updateLocation(bean: LocationParkBean.ProjectsBean) {
        mToolbarText.text = bean.projectName
        TokenHelper.saveProjectInfo("${bean.id}", bean.projectName, city = bean.city)
        mParam.projectId = "${bean.id}"
        if (!TokenHelper.isLogined()) {
            this.onRetry()
        }
    }

    /**
     * A role refresh success records the outcome and reloads the page; a failure records it and
     * shows the retry view without loading.
     */
    @Subscribe
    fun updateHomePage(bean: MainRoleBean) {
        isRefreshRoleSuccess = true
        onRetry()
    }

    @Subscribe
    fun onRefreshFailure(event: RefreshRoleFailureEvent) {
        isRefreshRoleSuccess = false
        showRetry()
    }

    override fun useEventBus() = true

    /**
     * Shows the loading view and requests the header data again; the answer comes back through
     * getSuccess or getFail.
     */
    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }
}
