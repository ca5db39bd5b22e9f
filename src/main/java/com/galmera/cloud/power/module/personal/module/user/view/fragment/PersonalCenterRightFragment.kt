/*
 * Renders the personal-center page: avatar, nickname, signature, enterprise certification status,
 * and entry points to related screens, for both logged-in and anonymous users. On view creation,
 * initData either asks the presenter for the center data behind a loading state, or stores null
 * and renders at once. getSuccess stores the result and calls initView, where initState derives
 * attestationStep and isAttestation before the attestation and profile views read them. Every
 * render step reads the same bean through set/getPersonalCenterBean. getMineModule runs separately
 * to restyle icon backgrounds and the manager tag, and EventBus events for login and profile
 * changes reset or reload the page.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.helper.ImageHelper
import com.td.framework.utils.AppUtil
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.L
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.PersonalCenterBean
import com.galmera.cloud.power.entity.bean.VisitorDetailsEvent
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.event.PersonalInformationEvent
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.PersonalCenterParam
import com.galmera.cloud.power.module.personal.module.center.presenter.PersonalCenterPresenter
import com.galmera.cloud.power.module.personal.module.user.view.activity.PersonalInformationActivity
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.qmui.QMUIConstraintLayout
import com.galmera.cloud.ui.image.NiceImageView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalCenterRightFragment : PersonalControlFragment("consumer_general") {

    //是否认证
    private var isAttestation = false

    //申请状态
    //未申请：【-1】
    //企业已停用：【-2】
    //审核取消：【0】
    //审核中：【1】
    //通过：【2】
    //不通过：【3】
    //解绑：【4】
    //加入：【5】
    private var attestationStep = ENTERPRISE_NO_CERTIFICATION_STATE

    /**
     * Created once and reused unchanged for every getData request from initData and loadDataAgain.
     */
    private val mParam: PersonalCenterParam by lazy {
        PersonalCenterParam()
    }

    companion object {
        /**
         * Get a instance of the fragment
         *
         * @return fragment
         */
        fun newInstance(): PersonalCenterRightFragment {
            // No arguments are passed; the empty Bundle only makes arguments non-null.
            val args = Bundle()
            val fragment = PersonalCenterRightFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.personal_content_personal_center, container)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initEvent()
    }

    /**
     * When logged in, rendering waits for getSuccess or getFail. When logged out, the bean is
     * cleared so every view shows the anonymous state. getMineModule runs in both cases.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun initData() {
        if (TokenHelper.isLogined()) {
            showLoading()
            p?.getData(mParam)
        } else {
            setPersonalCenterBean(null)
            initView()
        }
        getMineModule()
    }

    /**
     * Order matters: initState must set attestationStep and isAttestation before
     * updateAttestationUI reads them.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun initView() {
        updateBackground()
        initState()
        initRecycleView()
        updateAttestationUI()
        updatePersonCenterUI()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun updateBackground() {
        // Each of these four ids must be a QMUIConstraintLayout in the layout, because the
        // inferred findViewById type is cast to initBg's parameter type and any other class throws
        // ClassCastException.
        initBg(requireView().findViewById(R.id.mPersonContentTv))
        initBg(requireView().findViewById(R.id.mParkingLl))
        initBg(requireView().findViewById(R.id.mControlLl))
        initBg(requireView().findViewById(R.id.mVisitorLl))
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun initBg(view: QMUIConstraintLayout) {
        // The dimension is read in pixels and truncated to Int, so a fractional density value
        // loses its remainder.
        view.radius = resources.getDimension(R.dimen.dp8).toInt()
        view.shadowAlpha = 0.5f
        view.elevation = 5f
        view.setBackgroundColor(Color.WHITE)
    }

    private fun initState() {
        val personalCenterBean = getPersonalCenterBean()
        val enterprise = personalCenterBean?.personalCenterInfoBean?.enterpriseStaffRecord
        // A missing record or state counts as 1, so only an explicit state other than 1 leads to
        // the discontinued step (-2).
        val state = enterprise?.state ?: 1
        val checkState = if (state == 1) {
            enterprise?.checkState ?: ENTERPRISE_NO_CERTIFICATION_STATE
        } else ENTERPRISE_DISCONTINUE_USE_STATE
        attestationStep = checkState
        // Clamps unknown codes to not-applied. For example, checkState 7 becomes -1, and state 0
        // becomes -2 whatever checkState holds.
        if (-2 > attestationStep || 5 < attestationStep) {
            attestationStep = ENTERPRISE_NO_CERTIFICATION_STATE
        }
        if (attestationStep == ENTERPRISE_CANCEL_AUDIT_STATE) {//审核取消视为未申请
            attestationStep = ENTERPRISE_NO_CERTIFICATION_STATE
        }
        // Only step 2 counts as certified; every other step leaves isAttestation false.
        isAttestation = attestationStep == ENTERPRISE_PASS_THE_AUDIT_STATE
    }

    private fun getMineModule() {
        // The success callback receives a wrapper whose getData() is the module list; the failure
        // callback only logs the message.
        p?.getMineModule({
            val mineModuleList = it.getData()
            loadParkingFeeItem(mineModuleList)
            // The role is ENTERPRISE if any entry's module equals ENTERPRISE; an empty list yields
            // PERSONAL.
            val role = if (mineModuleList.any { it.module == "ENTERPRISE" }) {
                "ENTERPRISE"
            } else {
                "PERSONAL"
            }
            requireView().findViewById<FrameLayout>(R.id.tvManagerTag)
                .visibilityOrGone(role == "ENTERPRISE")
            if (role == "ENTERPRISE") {
                //管理系统图标背景切换
                requireView().findViewById<View>(R.id.mParkView)
                    .setBackgroundResource(R.drawable.personal_bg_fill_d4b484_radius)
                requireView().findViewById<View>(R.id.mVisitorView)
                    .setBackgroundResource(R.drawable.personal_bg_fill_d4b484_radius)
                requireView().findViewById<View>(R.id.mControlView)
                    .setBackgroundResource(R.drawable.personal_bg_fill_d4b484_radius)
            } else {
                requireView().findViewById<View>(R.id.mParkView)
                    .setBackgroundResource(R.drawable.personal_bg_fill_main_radius)
                requireView().findViewById<View>(R.id.mVisitorView)
                    .setBackgroundResource(R.drawable.personal_bg_fill_main_radius)
                requireView().findViewById<View>(R.id.mControlView)
                    .setBackgroundResource(R.drawable.personal_bg_fill_main_radius)
            }
        }, {
            L.e(it?.message)
        })
    }

    /**
     * Item width is the screen width minus 32dp, split over four columns. For example, 1080px
     * minus 96px at 3x density gives 984, and 984 / 4 = 246px.
     */
    private fun initRecycleView() {
        val spanCount = 4
        val itemWidth =
            (ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 32f)) / spanCount
        initEnterpriseSpaceHandler()
        initEnterpriseContractHandler()
    }

    private fun updateAttestationUI() {
        val personalCenterBean = getPersonalCenterBean()
        val permissionFunctionList = personalCenterBean?.permissionInfo?.allowShowModule
        // includeIndex is true only for an ADMIN whose token reports isUseable == 1; a null token
        // counts as 0, so the result is false.
        val isCompanyAdmin = getRoleType() == "ADMIN"
        val includeIndex = if (isCompanyAdmin) {
            val tokenInfoBean = TokenHelper.getTokenInfo()
            val useable = tokenInfoBean?.isUseable ?: 0
            useable == 1
        } else false
        // The left state label appears only while not certified, and the company name only once
        // certified.
        requireView().findViewById<TextView>(R.id.mLeftStateTv)
            .visibilityOrGone(!isAttestation)
        requireView().findViewById<TextView>(R.id.mCompanyTv)
            .text =
            getPersonalCenterBean()?.personalCenterInfoBean?.enterpriseStaffRecord
                ?.enterpriseName
        requireView().findViewById<TextView>(R.id.mCompanyTv)
            .visibilityOrGone(isAttestation)
        requireView().findViewById<TextView>(R.id.mApplyTv)
            .visibilityOrGone(attestationStep == ENTERPRISE_NO_CERTIFICATION_STATE)
        //右侧状态
        requireView().findViewById<TextView>(R.id.mRightStateTv)
            .visibilityOrGone(if (!isAttestation) requireView().findViewById<TextView>(R.id.mApplyTv).visibility == View.GONE else false)
        //条目是否显示
        requireView().findViewById<RelativeLayout>(R.id.mTopPartRl)
            .visibilityOrGone(!includeIndex)
        //占位view
        requireView().findViewById<View>(R.id.mPlaceView)
            .setVisibility(if (includeIndex) View.INVISIBLE else View.GONE)
        //通用布局是否展示
        val roomVisibility = if (!includeIndex && isAttestation) {
            requireView().findViewById<LinearLayout>(R.id.mCompanyRoomLl).visibility == View.VISIBLE
        } else false
        requireView().findViewById<LinearLayout>(R.id.mCompanyRoomLl)
            .visibilityOrGone(roomVisibility)
        val contractVisibility = if (!includeIndex && isAttestation) {
            requireView().findViewById<LinearLayout>(R.id.mCompanyContractLl).visibility == View.VISIBLE
        } else false
        requireView().findViewById<LinearLayout>(R.id.mCompanyContractLl)
            .visibilityOrGone(contractVisibility)
        //个人右侧的状态
        val content = when (attestationStep) {
            0 -> "审核取消"
            1 -> "审核中"
            2 -> "审核通过"
            3 -> "审核不通过"
            4 -> "企业认证已解绑"
            5 -> "加入企业"
            else -> "企业已停用"
        }
        requireView().findViewById<TextView>(R.id.mRightStateTv)
            .text = content
    }

    /**
     * The result depends only on whether the adapter holds any items. The cast throws if the
     * RecyclerView has no adapter or one of another type.
     */
    private fun getControlVisibilityState(
        isCompanyAdmin: Boolean,
        isAttestation: Boolean,
        permissionFunctionList: List<String>
    ): Boolean {
        val adapter = requireView().findViewById<RecyclerView>(R.id.mThreeRecycleView)
            .adapter as BaseQuickAdapter<*, *>
        return adapter.data.isNotEmpty()
    }

    private fun updatePersonCenterUI() {
        //刷新界面数据
        if (TokenHelper.isLogined()) {
            //用户信息
            val personalCenterBean = getPersonalCenterBean()
            val enterpriseUserInfoBean = personalCenterBean?.personalCenterInfoBean
            val userInfo = enterpriseUserInfoBean?.userInfo

            val nickName = userInfo?.nickname
            // A null or empty nickname shows a "not set" placeholder text instead.
            if (nickName.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.mPersonalTv)
                    .text = "昵称（未设置）"
            } else {
                requireView().findViewById<TextView>(R.id.mPersonalTv)
                    .text = userInfo?.nickname
            }
            // The signature view is always shown when logged in. With an empty signature it shows
            // the layout's placeholder again.
            requireView().findViewById<TextView>(R.id.mAutographTv)
                .visibilityOrGone(true)
            if (!userInfo?.signature.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.mAutographTv)
                    .text = userInfo?.signature
            } else {
                requireView().findViewById<TextView>(R.id.mAutographTv).text = "这个人很懒，什么都没留下"
            }
            // The helper receives the head photo URL, which may be null, plus the default avatar
            // resource as its last argument.
            ImageHelper.loadImageFromGlide(
                requireActivity(),
                userInfo?.headPhoto,
                requireView().findViewById<NiceImageView>(R.id.mHeaderImg),
                R.mipmap.personal_icon_me_center_img
            )
        } else {
            //点击登录
            requireView().findViewById<TextView>(R.id.mPersonalTv)
                .text = "登录/注册"
            requireView().findViewById<TextView>(R.id.mAutographTv)
                .visibilityOrGone(false)
            // Logged out, the view always shows the default avatar resource and a login/register
            // prompt.
            ImageHelper.loadRoundImage(
                requireActivity(), R.mipmap.personal_icon_me_center_img, requireView().findViewById<NiceImageView>(
                    R.id.mHeaderImg
                )
            )
        }
    }

    private fun initEvent() {
        // 66dp converted to pixels is passed with every scroll event, so the host listener can
        // compare scrollY against it; with a null listener scrolls are ignored.
        val distance = DensityUtils.dp2px(activity, 66.0F)
        requireView().findViewById<NestedScrollView>(R.id.mScrollView)
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                listener?.onScrollListener(
                    v,
                    scrollX,
                    scrollY,
                    oldScrollX,
                    oldScrollY,
                    distance
                )
            })
        requireView().findViewById<RelativeLayout>(R.id.rlPersonDetails)
            .setDelayOnClickListener {
                // Logged-out users are sent to the login route; logged-in users open
                // PersonalInformationActivity with no extras, followed by the jump animation.
                if (!TokenHelper.isLogined()) {
                    navigationActivityFromPair("/entrance/login")
                } else {
                    AnkoInternals.internalStartActivity(
                        activity as Context,
                        PersonalInformationActivity::class.java,
                        arrayOf<Pair<String, Any?>>()
                    )
                    JumpAnimUtils.jumpTo(activity)
                }
            }
        requireView().findViewById<LinearLayout>(R.id.all)
            .setDelayOnClickListener {
                // Branches are tried in order: the package-name check wins over the project ids.
                // If none match, the click does nothing. Each branch passes prefixUrl plus
                // "/visitorRecord", and the two project-id branches first swap the package token
                // inside prefixUrl.
                when {
                    AppUtil.getPackageInfo(mActivity).packageName.contains("chnstone") -> {
                        navigationActivityFromPair(
                            "/Park/ChnstoneVisitorInvitedRecord",
                            "intent_data_key" to prefixUrl + "/visitorRecord"
                        )
                    }
                    TokenHelper.getProjectId() == "83" -> {
                        navigationActivityFromPair(
                            "/Park/ChnstoneVisitorInvitedRecord",
                            "intent_data_key" to prefixUrl.replace("chnstone", "yidahq") + "/visitorRecord"
                        )
                    }
                    TokenHelper.getProjectId() == "87" -> {
                        navigationActivityFromPair(
                            "/Park/ChnstoneVisitorInvitedRecord",
                            "intent_data_key" to prefixUrl.replace("chnstone", "zzcf") + "/visitorRecord"
                        )
                    }
                }
            }
        requireView().findViewById<NiceImageView>(R.id.mHeaderImg).setDelayOnClickListener {
            if (TokenHelper.isLogined()) {
                // The gallery gets a one-element list holding the head photo URL, which can be
                // null.
                navigationActivityFromPair(
                    "/Basic/ImageGallery",
                    "intent_data_key" to listOf(getPersonalCenterBean()?.personalCenterInfoBean?.userInfo?.headPhoto)
                )

            } else {
                navigationActivityFromPair("/entrance/login")
            }
        }
        requireView().findViewById<TextView>(R.id.mCompanyTv).setDelayOnClickListener {
            // mCompanyTv is shown only when certified, so the else branch is reached only if the
            // label is visible without certification.
            if (isAttestation) {
                // A missing enterprise id is sent as "0". JoinDto's flag is true only when the
                // role type is ADMIN.
                val id = getPersonalCenterBean()?.personalCenterInfoBean?.enterpriseStaffRecord
                    ?.enterpriseId ?: 0L
                navigationActivityFromPair(
                    "/Business/EnterpriseDetail",
                    "intent_data_key" to id.toString(),
                    "intent_data_key2" to JoinDto(getRoleType() == "ADMIN")
                )
            } else {
                navigationActivityFromPair("/entrance/login")
            }
        }
        // This label and the apply button both open the join screen with JoinDto(false), or the
        // login route when logged out.
        requireView().findViewById<TextView>(R.id.mRightStateTv).setDelayOnClickListener {
            if (TokenHelper.isLogined()) {
                navigationActivityFromPair(
                    "/Business/JoinEnterpriseActivity",
                    "intent_data_key" to JoinDto(false)
                )
            } else {
                navigationActivityFromPair("/entrance/login")
            }
        }
        requireView().findViewById<TextView>(R.id.mApplyTv).setDelayOnClickListener {
            if (TokenHelper.isLogined()) {
                navigationActivityFromPair(
                    "/Business/JoinEnterpriseActivity",
                    "intent_data_key" to JoinDto(false)
                )
            } else {
                navigationActivityFromPair("/entrance/login")
            }

        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getSuccess(data: PersonalCenterBean) {
        showContent()
        setPersonalCenterBean(data)
        initView()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getFail(msg: String?) {
        // The retry view leads to onRetry, which reruns initData with its login check and module
        // request.
        showRetry()
    }

    override fun newP(): PersonalCenterPresenter? {
        return PersonalCenterPresenter(this)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onRetry() {
        initData()
    }

    /**
     * Unlike initData, this reload neither shows loading nor checks login before requesting data
     * and modules.
     */
    override fun loadDataAgain() {
        super.loadDataAgain()
        p?.getData(mParam)
        getMineModule()
    }

    private fun updateUITheme() {

    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnvent(event: PowerLoginEvent) {
        if (!event.isLogin()) {
            setPersonalCenterBean(null)
        }
        checkRole()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun onRefreshPersonInfoEvent(data: PersonalInformationEvent) {
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitorDetailsEvent(event: VisitorDetailsEvent) {
    }
}
