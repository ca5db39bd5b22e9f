/*
 * Shared base for the personal-centre pages. It holds the loaded centre bean, the user's role read
 * when the fragment was built or at the last checkRole, and a scroll listener for the host's
 * toolbar. The top-level helpers build a page's request from its type, and pass the first opened
 * service to the enterprise page's callback.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import androidx.core.widget.NestedScrollView
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.base.AppMvpLoadingFragment
import com.galmera.cloud.power.entity.bean.PersonalCenterBean
import com.galmera.cloud.power.entity.param.PersonalCenterParam
import com.galmera.cloud.power.module.personal.module.center.presenter.PersonalCenterPresenter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.EnterpriseServiceAdapter
import com.galmera.cloud.power.utils.UserCharacterUtils

/**
 * 个人中心 pages: the loaded centre, the user's role as of the last [checkRole], and the scroll of
 * the page for the shell's toolbar.
 */
abstract class PersonalCenterBaseFragment : AppMvpLoadingFragment<PersonalCenterPresenter>(), GetContract.View<PersonalCenterBean> {

    /**
     * maxHeight is passed along with the usual scroll values so the listener can scale its
     * reaction to the page.
     */
    interface ScrollListener {
        fun onScrollListener(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int, maxHeight: Int)
    }

    /**
     * Null until setOnScrollListener is called.
     */
    protected var listener: ScrollListener? = null

    /**
     * The JvmName annotations rename the property's accessors. Without them they would clash on
     * the JVM with the explicit getPersonalCenterBean and setPersonalCenterBean below.
     */
    var personalCenterBean: PersonalCenterBean? = null
        @JvmName("personalCenterBeanValue") get
        @JvmName("personalCenterBeanValue") set

    /** "ADMIN", "STAFF", "VISITOR"...; null when signed out. */
    var roleType: String? = UserCharacterUtils.getUserDetailedCharacter()
        /**
         * Renamed for the same clash with getRoleType. The private setter leaves checkRole as the
         * only way to change the value.
         */
        @JvmName("roleTypeValue") get
        private set

    fun getPersonalCenterBean() = personalCenterBean

    fun setPersonalCenterBean(bean: PersonalCenterBean?) {
        personalCenterBean = bean
    }

    fun getRoleType() = roleType

    fun setOnScrollListener(listener: ScrollListener) {
        this.listener = listener
    }

    /**
     * Call after the user's role may have changed, such as after sign-in, because roleType is not
     * refreshed otherwise.
     */
    fun checkRole() {
        roleType = UserCharacterUtils.getUserDetailedCharacter()
    }

    /** Pull to refresh: reloads the page without its loading state. */
    open fun loadDataAgain() {
    }
}

/** The request of the page's own kind of centre. */
fun PersonalControlFragment.createMParam() = PersonalCenterParam(type)

/** 开通服务: an opened service goes where the menu sends it. */
fun initServiceListClickHandler(adapter: EnterpriseServiceAdapter, fragment: EnterpriseCenterFragment) {
    // Runs at once rather than on a tap. It passes the adapter's first entry to the fragment's
    // callback, and does nothing when the data is empty.
    adapter.data.firstOrNull()?.let { fragment.callback(it) }
}
