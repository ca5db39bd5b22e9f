/*
 * Lets the user edit their own set of enterprise categories. A presenter loads them, the chosen
 * ones appear as wrapping tags in mMyCategoryRV, and all categories appear grouped in
 * mAllCategoryRV. The Edit/Finish toggle turns on dragging and removal. A ViewMoveEvent received
 * over EventBus during editing flies a tag into the user's list, and removing a tag flies it back
 * to its parent group. myEnterpriseCategoryList is shared by the drag callback, the tag adapter
 * and the upload. Leaving edit mode posts that list and reloads everything.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseCategoryBean
import com.galmera.cloud.power.entity.bean.EnterpriseCategorySortBean
import com.galmera.cloud.power.entity.bean.EnterpriseCustomData
import com.galmera.cloud.power.entity.param.CustomerEnterpriseCategoryParam
import com.galmera.cloud.power.module.business.event.ViewMoveEvent
import com.galmera.cloud.power.module.business.module.infrastructure.presenter.CustomerEnterpriseCategoryPresenter
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.CategoryTagAdapter
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.FlexBoxTagSimpleAdapter
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.MyCategoryLabelAdapter
import com.galmera.cloud.ui.recyclerview.SimpleLongClickItemDragCallback

import kotlinx.android.synthetic.main.business_activity_customer_enterprise_category.*

import org.greenrobot.eventbus.Subscribe

@Route(path = "/Business/CustomerEnterpriseCategory")
class CustomerEnterpriseCategoryActivity : MvpBaseActivity<CustomerEnterpriseCategoryPresenter>(), GetContract.View<EnterpriseCustomData> {

    /**
     * A single default-constructed param object is reused for every getData request, including
     * retries and reloads after saving.
     */
    private val mParam by lazy { CustomerEnterpriseCategoryParam() }

    private var mData: EnterpriseCustomData? = null
    /**
     * The drag callback and MyCategoryLabelAdapter both hold this same instance, so it is only
     * ever changed in place and never reassigned. Drags reorder it directly, and postData uploads
     * it as it stands.
     */
    private val myEnterpriseCategoryList by lazy { arrayListOf<EnterpriseCategorySortBean>() }
    /**
     * Dragging only works while enable is true, which the Edit/Finish toggle sets.
     */
    private val mDragCallback by lazy {
        SimpleLongClickItemDragCallback(myEnterpriseCategoryList)
    }
    /**
     * Wraps tags into rows. transitionUI also reads its last child as the landing point for a
     * moved tag.
     */
    private val flexboxLayoutManager by lazy {
        FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
        }
    }

    override fun newP(): CustomerEnterpriseCategoryPresenter? {
        return CustomerEnterpriseCategoryPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_customer_enterprise_category))
        initData()
        initListener()
    }

    private fun initListener() {
        mTextFinish.setDelayOnClickListener {
            // The button's selected state is the edit-mode flag. Selected shows the finish label
            // in the main color.
            it.isSelected = !it.isSelected
            mTextFinish.text = if (it.isSelected) getString(R.string.finish) else getString(R.string.edit)
            mTextFinish.setTextColor(ContextCompat.getColor(this, if (it.isSelected) R.color.mainColor else R.color.color_00032A))
            mDragCallback.enable = it.isSelected

            ((mMyCategoryRV.adapter) as MyCategoryLabelAdapter).run {
                canEdit = it.isSelected
                notifyDataSetChanged()
            }

            // Turning edit mode off is what saves the user's list.
            if (!it.isSelected) {
                postData()
            }
        }
    }

    private fun initData() {
        showLoading()
        p?.getData(mParam)
    }

    override fun getSuccess(data: EnterpriseCustomData) {
        showContent()
        mData = data
        if (myEnterpriseCategoryList.isEmpty() && data.userList != null) {
            myEnterpriseCategoryList.addAll(data.userList!!)
        }
        // Clearing before refilling leaves the list holding exactly data.userList. Because it is
        // changed in place, the adapter and drag callback keep seeing the same object.
        myEnterpriseCategoryList.clear()
        data.userList?.apply {
            myEnterpriseCategoryList.addAll(this)
        }
        // The adapter is null only on the first successful load. Views, the drag helper and
        // listeners are set up once, and later loads just swap in data.
        if (mMyCategoryRV.adapter == null) {
            ItemTouchHelper(mDragCallback).attachToRecyclerView(mMyCategoryRV)
            mMyCategoryRV.layoutManager = flexboxLayoutManager
            mMyCategoryRV.adapter = MyCategoryLabelAdapter(myEnterpriseCategoryList).apply {
                // Tapping a tag's child view looks up the tag view among the layout's children at
                // the clicked position, then sends it back to its group.
                setDelayOnItemChildClickListener { adapter, _, position ->
                    (mMyCategoryRV.layoutManager)?.apply {
                        getChildAt(position)?.findViewById<View>(R.id.mTextTag)?.let {
                            rollbackData(it,myEnterpriseCategoryList[position])
                            // By this point rollbackData has already removed the item from the
                            // list.
                            adapter.notifyItemRemoved(position)
                        }
                    }
                }
            }
            mAllCategoryRV.layoutManager = LinearLayoutManager(this)
            // A group that has no children and contains none of the user's categories gets itself
            // as its only child, so it still shows as one pickable tag. For example, typeId 5 with
            // an empty children list and no user item with parentId 5 ends up with children =
            // [itself].
            data.initList.forEach {
                if (it.children.isEmpty() && isEmptyCategory(it.typeId.toInt())) {
                    it.children.add(it)
                }
            }
            mAllCategoryRV.adapter = CategoryTagAdapter(data.initList)
        } else {
            with(mMyCategoryRV.adapter as MyCategoryLabelAdapter) {
                setNewData(myEnterpriseCategoryList)
                notifyDataSetChanged()
            }
            with(mAllCategoryRV.adapter as CategoryTagAdapter) {
                data.initList.forEach {
                    if (it.children.isEmpty() && isEmptyCategory(it.typeId.toInt())) {
                        it.children.add(it)
                    }
                }
                setNewData(data.initList)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Any failure shows the retry view, and onRetry repeats the same request.
     */
    override fun getFail(msg: String?) {
        showRetry()
    }

    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe
    fun transitionUI(event: ViewMoveEvent<EnterpriseCategoryBean, *>) {
        // Events are ignored unless edit mode is on.
        if (!mTextFinish.isSelected) {
            return
        }
        mTextTagFlow.text = event.item?.tag
        // The tag leaves the source list before the animation starts.
        event.adapter.data.removeAt(event.position)
        event.adapter.notifyItemRemoved(event.position)
        // The flight lands after the last laid-out tag in the user's list, or at mEmptyViewFlag
        // when there is none. The item joins the list when the flight starts, and the list is
        // redrawn when it ends. typeId fills both of the first two constructor arguments.
        startAnimation(event.fromView, flexboxLayoutManager.getChildAt(myEnterpriseCategoryList.size - 1) ?: mEmptyViewFlag, onAnimationStart = {
            with((event.item as EnterpriseCategoryBean)) {
                myEnterpriseCategoryList.add(EnterpriseCategorySortBean(typeId, typeId, typeName, parentId, parentName))
            }
        }, {
            mMyCategoryRV.adapter?.notifyDataSetChanged()
        })
    }

    /**
     * fatherIndex becomes the position in initList of the group whose typeId equals the item's
     * parentId. If several match, the last one wins, and it stays -1 if none match.
     */
    private fun rollbackData(fromView: View, item: EnterpriseCategorySortBean) {
        var fatherIndex = -1
        var index = 0
        mData!!.initList.forEach {
            if (it.typeId == item.parentId) {
                fatherIndex = index
            }
            index++
        }
        myEnterpriseCategoryList.remove(item)
        // With no parent group, a standalone group is built that contains itself. It is appended
        // to initList and inserted at the end without any animation.
        if (fatherIndex == -1) {
            EnterpriseCategoryBean(item.id, item.typeName.toString(), item.parentId ?: 0L, arrayListOf()).apply {
                children.add(this)
                mData!!.initList.add(this)
            }
            mAllCategoryRV.adapter?.notifyItemInserted(mData!!.initList.size - 1)
        } else {
            mTextTagFlow.text = item.typeName
            // The landing view is the last child of the group's inner tag list. If that is
            // missing, it falls back to the group's mEmptyViewFlag, then to the inner list itself.
            val vertical = (mAllCategoryRV.layoutManager?.getChildAt(fatherIndex)?.findViewById<RecyclerView>(R.id.mRecyclerView))
            val horizontalEmptyView = (vertical?.let { (it.layoutManager)?.getChildAt((it.layoutManager?.childCount ?: 0) - 1) })
                ?: (mAllCategoryRV.layoutManager?.getChildAt(fatherIndex)?.findViewById<View>(R.id.mEmptyViewFlag) ?: vertical)
            // If the group row isn't laid out, nothing is found. The item is then only dropped
            // from the user's list and not re-added to any group.
            if (horizontalEmptyView != null) {
                startAnimation(fromView, horizontalEmptyView, onAnimationStart = {
                }, onAnimationFinish = {
                    EnterpriseCategoryBean(item.id, item.typeName.toString(), item.parentId ?: 0L, arrayListOf()).apply bean@{
                        parentName = item.parentName ?: ""
                        (vertical?.adapter as FlexBoxTagSimpleAdapter).apply {
                            data.add(this@bean)
                            notifyItemInserted(data.size - 1)
                        }
                    }
                })
            }
        }
    }

    /**
     * Flies mTextTagFlow, inside the mLayoutMove overlay, from fromView to just past toView's
     * right edge. All offsets are relative to mTextTagFlow's own screen position. For example,
     * with flow at x=0, from at x=100, and to at x=300 with width 80, X goes from 100 to 400.
     */
    private fun startAnimation(
        fromView: View,
        toView: View,
        onAnimationStart: (() -> Unit)? = null,
        onAnimationFinish: (() -> Unit)? = null
    ) {
        val fromLocation = IntArray(2)
        fromView.getLocationOnScreen(fromLocation)
        val toLocation = IntArray(2)
        toView.getLocationOnScreen(toLocation)
        val flowLocation = IntArray(2)
        mTextTagFlow.getLocationOnScreen(flowLocation)
        mLayoutMove.visibility = View.VISIBLE
        TranslateAnimation(
            (fromLocation[0] - flowLocation[0]).toFloat(),
            (toLocation[0] - flowLocation[0] + toView.width + 20).toFloat(),
            (fromLocation[1] - flowLocation[1]).toFloat(),
            (toLocation[1] - flowLocation[1] + 20).toFloat()
        ).apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
            // fillAfter holds the tag at its end point until the overlay is hidden.
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    onAnimationStart?.invoke()
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The overlay is hidden before the callback runs, so the callback's list
                    // changes show without the flying copy on top.
                    mLayoutMove.visibility = View.INVISIBLE
                    onAnimationFinish?.invoke()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            mTextTagFlow.startAnimation(this)
        }
    }

    /**
     * Success and failure both reload from the server, so the screen shows the stored state.
     * RESULT_OK is set only when the save succeeds.
     */
    private fun postData() {
        p?.updateCustomerCategory(myEnterpriseCategoryList, {
            setResult(Activity.RESULT_OK)
            p?.getData(mParam)
        }) {
            showToast(it)
            p?.getData(mParam)
        }
    }

    /**
     * Returns true when no category in the user's list has a parentId equal to nameId. Both values
     * are compared as Int.
     */
    private fun isEmptyCategory(nameId: Int): Boolean {
        myEnterpriseCategoryList.forEach {
            val parentId = it.parentId
            if (parentId != null && parentId.toInt() == nameId) {
                return false
            }
        }
        return true
    }
}
