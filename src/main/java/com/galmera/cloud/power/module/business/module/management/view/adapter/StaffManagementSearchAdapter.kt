/*
 * Shows staff search results in a RecyclerView backed by the list passed to the constructor.
 * setResultList refills that list and stores the search key. onBindViewHolder then colours the
 * first match of the key in each name and occupation, and sets the row's controls from
 * isSuperManager and haveFunction. Delete and select taps go to the registered
 * OnClickOperationListener, and tapping the row body opens the details activity for the item.
 */
package com.galmera.cloud.power.module.business.module.management.view.adapter

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.mail.view.activity.EnterpriseMailDetailsActivity
import com.galmera.cloud.power.module.business.utils.SortModel
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout

/**
 * setResultList clears and refills this same list object, so the caller's list changes with it.
 */
class StaffManagementSearchAdapter(
        private val mActivity: Activity,
        var list: ArrayList<SortModel>
) : RecyclerView.Adapter<StaffManagementSearchAdapter.MyViewHolder>() {

    private var searchKey: String = ""
    private var onClickOperationListener: OnClickOperationListener? = null

    /**
     * Returns the listener it stores. With no listener set, the safe calls make delete and select
     * taps do nothing.
     */
    fun setOnClickOperationListener(listener: OnClickOperationListener): OnClickOperationListener {
        this.onClickOperationListener = listener
        return listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(View.inflate(mActivity, R.layout.business_staff_management_search_item, null))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * 设置结果
     */
    fun setResultList(list: List<SortModel>, searchKey: String) {
        // Highlighting happens in onBindViewHolder, so the key has to be kept for later binds.
        this.searchKey = searchKey
        if (this.list.isNotEmpty()) {
            this.list.clear()
        }
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]
        // 姓名
        val realName = item.realName
        val occupation = item.occupation
        val name = SpannableString(realName)

        // Only the first occurrence is coloured. For name "Anna" and key "n", indexOf gives 1 and
        // the span covers 1 to 2, so the second n stays plain. An empty key matches at 0 and gives
        // a zero-length span, so nothing appears coloured.
        if (realName.contains(searchKey)) {
            val startIndex = realName.indexOf(searchKey)
            name.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.business_color_5A77FB)),
                    startIndex,
                    startIndex + searchKey.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        holder.mStaffNameTV.text = name

        // Every branch sets visibility explicitly because rows are reused and would otherwise keep
        // a previous row's state.
        if (TextUtils.isEmpty(occupation)) {
            holder.mStaffPositionTV.visibility = View.GONE
        } else {
            val occupation = SpannableString(occupation)//职位
            if (!TextUtils.isEmpty(occupation) && occupation.contains(searchKey)) {
                val startIndex = occupation.indexOf(searchKey)
                occupation.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.business_color_5A77FB)),
                        startIndex,
                        startIndex + searchKey.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            holder.mStaffPositionTV.text = occupation
            holder.mStaffPositionTV.visibility = View.VISIBLE
        }

        // 0 非超级管理员，1 超级管理员
        if (item.isSuperManager == 1) {
            holder.mManagerIconIV.visibility = View.VISIBLE
            holder.mSelectAllLL.visibility = View.INVISIBLE
            holder.mSlideLayout.setSwipeEnable(false)
        } else {
            if (item.haveFunction) {
                holder.mManagerIconIV.visibility = View.GONE
                holder.mSelectAllLL.visibility = View.INVISIBLE
                holder.mSlideLayout.setSwipeEnable(false)
            } else {
                holder.mManagerIconIV.visibility = View.GONE
                holder.mSelectAllLL.visibility = View.VISIBLE
                holder.mSlideLayout.setSwipeEnable(true)
            }
        }

        // Restores the check mark from the model, which the select click writes to, so a reused
        // row shows the right state.
        holder.mCheckbox.isChecked = item.isCheck

        // 删除
        holder.mDeleteTV.setDelayOnClickListener {
            onClickOperationListener?.onClickDeleteListener(item)
        }

        holder.mSelectAllLL.setDelayOnClickListener {
            // Acts only when isSuperManager is 0. It flips the box and the model entry together,
            // then reports the new state with the position captured at bind time.
            if (item.isSuperManager == 0) {
                val isCheck = holder.mCheckbox.isChecked
                holder.mCheckbox.isChecked = !isCheck
                list[position].isCheck = !isCheck
                onClickOperationListener?.onClickSelectListener(holder.mCheckbox, !isCheck, item, position)
            }
        }

        holder.mGotoDetails.setDelayOnClickListener {
            // Passes the whole SortModel under the key "intent_data_key", then calls JumpAnimUtils
            // on the same activity after starting it.
            AnkoInternals.internalStartActivity(mActivity, EnterpriseMailDetailsActivity::class.java, arrayOf("intent_data_key" to item))
            JumpAnimUtils.jumpTo(mActivity)
        }

        // A blank photo falls back to the default image, which also replaces any image left over
        // from a reused row.
        if (!TextUtils.isEmpty(item.headPhoto)) {
            holder.mStaffIconIV.loadImage(item.headPhoto)
        } else {
            holder.mStaffIconIV.setImageResource(R.mipmap.business_icon_me_center_img)
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mStaffIconIV: ImageView = itemView.findViewById<View>(R.id.mStaffIconIV) as ImageView
        var mStaffNameTV: TextView = itemView.findViewById<View>(R.id.mStaffNameTV) as TextView
        var mStaffPositionTV: TextView = itemView.findViewById<View>(R.id.mStaffPositionTV) as TextView
        var mDeleteTV: TextView = itemView.findViewById<View>(R.id.mDeleteTV) as TextView
        var mSelectAllLL: LinearLayout = itemView.findViewById<View>(R.id.mSelectAllLL) as LinearLayout
        var mCheckbox: CheckBox = itemView.findViewById<View>(R.id.mCheckbox) as CheckBox
        var mContentRl: RelativeLayout = itemView.findViewById(R.id.mContentRl)
        var mSlideLayout = itemView.findViewById<SwipeMenuLayout>(R.id.mSlideLayout)
        var mManagerIconIV = itemView.findViewById<View>(R.id.mManagerIconIV)
        var mGotoDetails: RelativeLayout = itemView.findViewById<View>(R.id.mGotoDetails) as RelativeLayout
    }

    /**
     * Callbacks fired from row taps. Delete receives only the item, while select also receives the
     * checkbox, its new state and the row position.
     */
    interface OnClickOperationListener {
        fun onClickDeleteListener(item: SortModel)
        fun onClickSelectListener(checkBox: CheckBox, isChecked: Boolean, item: SortModel, position: Int)
    }
}
