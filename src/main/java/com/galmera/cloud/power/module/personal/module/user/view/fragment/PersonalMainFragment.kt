/*
 * Hosts the personal-center screen: a swipe-to-refresh page whose view pager holds either one
 * personal page or an enterprise page plus a personal page, chosen from the presenter's module
 * list. The presenter's getMineModule call drives the layout: refreshShowUI picks the pages,
 * images and tab visibility and installs a new adapter each time. Login, role and permission
 * events reach updateRoleFragments, which rebuilds the screen only when the role flags or login
 * state have changed. With lazy loading on, the first build waits until the fragment becomes
 * visible to the user.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.listener.BaseViewPagerOnPageChangeListener
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.ui.refresh.RefreshViewInterface
import com.td.framework.utils.L
import com.galmera.cloud.custom.SegmentTabLayout
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.EnterpriseAdapterBean
import com.galmera.cloud.power.entity.bean.GoToRootPageEvent
import com.galmera.cloud.power.entity.bean.PersonalCenterBean
import com.galmera.cloud.power.entity.event.PermissionChangeEvent
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.event.RoleChangeEvent
import com.galmera.cloud.power.entity.event.StrictEvent
import com.galmera.cloud.power.global.router.service.MainTabFragmentService
import com.galmera.cloud.power.module.personal.module.center.presenter.PersonalCenterPresenter
import com.galmera.cloud.power.profile.R
import kotlinx.android.synthetic.main.personal_fragment_personal_center.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @desc 个人中心 Fragment
 */
@Route(path = "/Personal/PersonalMainFragment",
  name = "个人中心主 Fragment")
class PersonalMainFragment : PersonalCenterBaseFragment(), PersonalCenterBaseFragment.ScrollListener, MainTabFragmentService {

  /**
   * The pages currently shown; the adapter reads this list live, so it must be replaced before a
   * new adapter is set.
   */
  private var mFragments: List<Fragment> = emptyList()
  /**
   * Both role flags are recomputed by initView and compared against fresh values in
   * updateRoleFragments to decide whether to rebuild.
   */
  private var isBoss = false
  private var isAttestation = true
  /**
   * Set by initFragment; when true, onViewCreated skips the build and setUserVisibleHint performs
   * it instead.
   */
  private var mLzyLoad = false

  private val personalCenterFragment: PersonalCenterRightFragment by lazy {
    PersonalCenterRightFragment()
  }
  private val enterpriseCenterFragment: EnterpriseCenterFragment by lazy {
    EnterpriseCenterFragment()
  }

  /**
   * Records the login state seen by the last successful module load, so a later login or logout
   * can be detected as a mismatch.
   */
  private val loaded: AtomicBoolean = AtomicBoolean(false)

  override fun onCreateView(inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?): View? {
    return inflateView(R.layout.personal_fragment_personal_center, container)
  }

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    showLoading()
    if (!mLzyLoad) refreshUI()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // After the view is destroyed, a logged-in user no longer matches loaded, so the next
    // updateRoleFragments rebuilds the screen.
    loaded.set(false)
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    // A rebuild happens here only when the fragment is visible, created and lazily loaded;
    // refreshUI then clears isCreate, so later visibility changes skip the rebuild.
    if (!isVisibleToUser || !isCreate || !mLzyLoad) {
      if (!isVisibleToUser) if (loaded.get()) refreshRole()
    } else refreshUI()
    // Each time the fragment becomes visible, the module list is requested again.
    if (isVisibleToUser) {
      refreshShowUI()
    }

  }

  private fun refreshUI() {
    isCreate = false
    initView()
    initEvent()
    showContent()
  }

  private fun initView() {
    L.i("isUseable1: ${TokenHelper.tokenInfo?.isUseable}, roleType: $roleType")
    // Example: roleType "ADMIN" with isUseable 1 gives isBoss true; roleType "STAFF" gives isBoss
    // false but isAttestation true; any other role gives both false.
    isBoss = roleType == "ADMIN" && TokenHelper.tokenInfo?.isUseable == 1
    isAttestation = isBoss || roleType == "STAFF"
    L.i("isBoss: $isBoss, isAttestation: $isAttestation")
    refreshShowUI()
  }

  private fun initEvent() {
    // The spinner colour follows isAttestation, so initEvent must run after initView has set it.
    mPersonalMainRefresh.setColorSchemeResources(if (isAttestation)
      R.color.personal_color_D4B484 else R.color.mainColor)
    (mPersonalMainRefresh as? RefreshViewInterface)?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
      if (TokenHelper.isLogined()) {
        // Each page must be a PersonalCenterBaseFragment, or this cast throws.
        mFragments.forEach { fragment -> (fragment as PersonalCenterBaseFragment).loadDataAgain() }
      }

      refreshShowUI()

      // The indicator is cleared right away rather than when the reloads finish.
      mPersonalMainRefresh.isRefreshing = false
    })

    personalCenterFragment.setOnScrollListener(this)
    enterpriseCenterFragment.setOnScrollListener(this)
    // refreshUI runs again on login, role and permission changes: one listener at a time.
    mViewPager.clearOnPageChangeListeners()
    mViewPager.addOnPageChangeListener(object : BaseViewPagerOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        mTabLayout.currentTab = position
      }
    })
    mTabLayout?.setOnTabSelectListener(object : SegmentTabLayout.OnTabSelectListener {
      override fun onTabSelect(position: Int) {
        mViewPager.currentItem = position
      }

      override fun onTabReselect(position: Int) {
      }
    })
    mSettingImg?.setDelayOnClickListener {
      mActivity.navigationActivity("/Personal/Setting")
    }
  }

  override fun onScrollListener(v: NestedScrollView?,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int,
    maxHeight: Int) {
    mToolbarBackgroundRl?.let {
      // Example: with maxHeight 200, scrollY 250 makes the toolbar white, and scrolling back to
      // 150 makes it transparent again.
      if (scrollY > maxHeight) {
        it.setBackgroundColor(Color.WHITE)
      } else {
        it.setBackgroundColor(Color.TRANSPARENT)
      }
    }
  }

  private fun showNotLoginContentUI() {
    isBoss = false
    isAttestation = false
    refreshShowUI()
  }

  private fun refreshRole() {
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  fun refreshActivity(event: GoToRootPageEvent) {
    refreshShowUI()
  }

  /**
   * 刷新UI
   */
  private fun refreshShowUI() {
    p?.getMineModule({ dataEntity ->
      val curPageType = if (dataEntity.data.any { it.module == "ENTERPRISE" })
      "ENTERPRISE" else "PERSONAL"
      TokenHelper.isLogined().also {
        // Only success responses update loaded; the error branch leaves it unchanged.
        loaded.set(it)
        mTabLayout?.visibilityOrGone(curPageType == "ENTERPRISE")
        mTitleTv?.visibilityOrGone(curPageType != "ENTERPRISE")
        if (curPageType == "ENTERPRISE") {
          mTopImg.setImageResource(R.mipmap.personal_bg_black)
          mSettingImg.setImageResource(R.mipmap.personal_icon_setting_kin)
          // The enterprise page comes first, so tab 0 and pager page 0 both show it.
          mFragments = listOf(enterpriseCenterFragment, personalCenterFragment)
        } else {
          mTopImg.setImageResource(R.mipmap.personal_bg_blue)
          mTitleTv.setTextColor(getResourceColor(R.color.white))
          mSettingImg.setImageResource(R.mipmap.personal_icon_setting)
          mFragments = listOf(personalCenterFragment)
        }

        mViewPager?.adapter = object :
          FragmentStatePagerAdapter(childFragmentManager) {
          override fun getItem(position: Int) = mFragments[position]

          override fun getCount() = mFragments.size
          // POSITION_NONE makes the pager drop and recreate every page on a data change, and
          // returning null from saveState means no page state is kept across a restore.
          override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE
          override fun saveState(): Parcelable? = null
        }
        // Both tab titles are set even in the personal layout, where the tab bar is hidden.
        mTabLayout.setTabData(arrayOf(getString(R.string.personal_enterprise_center_title),
          getString(R.string.personal_center_title)))
        mTabLayout.currentTab = 0

        for (i in 0 until mTabLayout.childCount) {
          val child: View = mTabLayout.getChildAt(i)
          if (child is LinearLayout) {
            child.setBackgroundColor(Color.TRANSPARENT)
          }
        }
      }

    }, {
      L.e(it?.message)
    })

  }

  override fun newP(): PersonalCenterPresenter {
    return PersonalCenterPresenter(this)
  }

  override fun onRetry() {
    showContent()
    mFragments.forEach { fragment -> (fragment as PersonalCenterBaseFragment).loadDataAgain() }
    updateRoleFragments()
  }

  override fun init(context: Context?) {
  }

  override fun getSuccess(data: PersonalCenterBean) {
  }

  override fun getFail(msg: String?) {
  }

  override fun initFragment(lazy: Boolean) {
    mLzyLoad = lazy
  }

  /**
   * 更新角色 fragment
   */
  private fun updateRoleFragments() {
    mViewPager?.run {
      // The 100 ms delay postpones the comparison on the pager's message queue, so the check runs
      // after the current event has been handled.
      postDelayed({
        checkRole()
        val isBossOld = isBoss
        val isBossNew = roleType == "ADMIN" && TokenHelper.tokenInfo?.isUseable == 1
        val bossChanged = isBossOld != isBossNew
        val isAtt = isBossNew || roleType == "STAFF"
        // Example: a user going from ADMIN with isUseable 1 to STAFF changes isBoss, so the pager
        // views are cleared and the screen is rebuilt, while isAttestation stays true.
        val flag = bossChanged || isAttestation != isAtt
        if (bossChanged) {
          mViewPager?.removeAllViewsInLayout()
        }
        // Example: loaded is false after onDestroyView while the user is logged in, so the screen
        // is rebuilt even though no role flag changed.
        if (flag || loaded.get() != TokenHelper.isLogined()) {
          refreshUI()
        }
      }, 100)
    }
  }

  /**
   * Sticky subscriptions also receive the last such event posted before registration, so a login
   * that happened earlier still triggers this check.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  fun onEnvent(event: PowerLoginEvent) {
    updateRoleFragments()
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  fun onEvent(event: RoleChangeEvent) {
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  fun onEvent(event: MainRoleBean) {
    updateRoleFragments()
  }


  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  fun onEvent(event: PermissionChangeEvent) {
    updateRoleFragments()
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  fun onRefreshStrictHome(strict: StrictEvent) {
    refreshShowUI()
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  fun onNoDataEvent(event: EnterpriseAdapterBean<String>) {
    // The retry view is shown for every such event; the message text and warning dialog appear
    // only when the event carries a non-empty message.
    showRetry()
    val msg = event.data
    if (!TextUtils.isEmpty(msg)) {
      setErrorText(msg)
      mDialogHelper.showWarningDialog("提示",
        msg,
        "确定",
        { })
    }
  }

  override fun useEventBus(): Boolean {
    return true
  }

  companion object {
    fun newInstance(): PersonalMainFragment {
      val bundle = Bundle()
      val fragment = PersonalMainFragment()
      fragment.arguments = bundle
      return fragment
    }

  }
}
