/*
 * Shows the activity's staff list as RecyclerView rows, reading each row straight from mDataList
 * rather than a copy, so the list and the adapter must be updated together. onBindViewHolder picks
 * one of three row looks from the model's manager flags. It draws a letter header where a row's
 * first letter differs from the row above. It also wires the delete, select and detail clicks, and
 * reports delete and select through one optional listener. getPositionForSection finds the first
 * row for a letter.
 */
package com.galmera.cloud.power.module.business.module.management.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.mail.view.activity.EnterpriseMailDetailsActivity
import com.galmera.cloud.power.module.business.module.management.view.activity.StaffManagementListActivity
import com.galmera.cloud.power.module.business.utils.SortModel
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout

/**
 * @param mActivity 上下文
 */
class StaffManagementAdapter(private val mActivity: StaffManagementListActivity /*上下文*/)
    : RecyclerView.Adapter<StaffManagementAdapter.MyViewHolder>() {

    /**
     * The activity implements these callbacks. Delete fires for any row's delete button. Select
     * fires only after a selectable row's check state has already been flipped.
     */
    interface OnClickOperationListener {

        /**
         * 删除回调
         * @param item 点击的Item
         */
        fun onClickDeleteListener(item: SortModel)

        /**
         * 选中回调
         * @param checkBox 点击的CheckBox
         * @param isChecked 点击的CheckBox是否被选中
         * @param item 点击的Item
         * @param position 点击的对象索引
         */
        fun onClickSelectListener(checkBox: CheckBox, isChecked: Boolean, item: SortModel, position: Int)
    }

    /**
     * While this is null, a delete tap does nothing, and a select tap only flips the check state.
     */
    private var onClickOperationListener: OnClickOperationListener? = null

    /**
     * Replaces any earlier listener and returns the same one, so the caller can keep it.
     */
    fun setOnClickOperationListener(listener: OnClickOperationListener): OnClickOperationListener {
        onClickOperationListener = listener
        return listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(View.inflate(parent.context, R.layout.business_staff_management_item, null))
    }

    /**
     * The count is read from the activity's list on every call, so it changes as soon as that list
     * does.
     */
    override fun getItemCount() = mActivity.mDataList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        /*模型实体对象*/
        val model = mActivity.mDataList[position]

        /*是否是主管理员*/
        if (model.isSuperManager == 1) {
            // Every branch sets all four views because a recycled holder keeps the look of the row
            // it showed before. A main manager row gets the manager icon and can be neither swiped
            // nor checked.
            holder.mManagerIconIV.visibility = View.VISIBLE
            holder.mCheckbox.visibility = View.GONE
            holder.mEnableImg.visibility = View.VISIBLE
            holder.mSlideLayout.setSwipeEnable(false)
        }

        /*是否是已被其他管理员管理的员工*/
        else if (model.haveFunction) {
            holder.mManagerIconIV.visibility = View.GONE
            holder.mCheckbox.visibility = View.GONE
            holder.mEnableImg.visibility = View.VISIBLE
            holder.mSlideLayout.setSwipeEnable(false)
        } else {
            holder.mManagerIconIV.visibility = View.GONE
            holder.mCheckbox.visibility = View.VISIBLE
            holder.mEnableImg.visibility = View.GONE
            holder.mSlideLayout.setSwipeEnable(true)
        }

        /***CheckBox 选中状态*/
        holder.mCheckbox.isChecked = model.isCheck

        /*名字*/
        holder.mStaffNameTV.text = model.realName

        /*职位*/
        val occupation = model.occupation
        if (!occupation.isNullOrEmpty()) {
            holder.mStaffPositionTV.visibility = View.VISIBLE
            holder.mStaffPositionTV.text = occupation
        } else {
            holder.mStaffPositionTV.visibility = View.GONE
        }

        /*是否有头像显示默认头像*/
        if (!model.headPhoto.isNullOrEmpty()) {
            holder.mStaffIconIV.loadImage(model.headPhoto)
        } else {
            holder.mStaffIconIV.setImageResource(R.mipmap.business_icon_me_center_img)
        }

        /*首字母与上一项不同时显示分组字母，否则显示分割线*/
        if (!compareSection(position)) {
            // Row 0 always shows its letter because compareSection returns false there. For
            // example, the letters A, A, B give a header, then a divider line, then a header.
            holder.tv_letter.visibility = View.VISIBLE
            holder.tv_letter.text = model.letter
            holder.line_view.visibility = View.GONE
        } else {
            holder.tv_letter.visibility = View.GONE
            holder.line_view.visibility = View.VISIBLE
        }

        /*删除*/
        holder.mDeleteTV.setDelayOnClickListener {
            onClickOperationListener?.onClickDeleteListener(model)
        }

        /*切换选中状态*/
        holder.mSelectAllLL.setDelayOnClickListener {
            /*是否是主管理员*/
            if (model.isSuperManager == 0) {
                /*未被其他管理员管理*/
                if (!model.haveFunction) {
                    // The toggle runs only when isSuperManager is exactly 0 and haveFunction is
                    // false. The view and the model are flipped together, so rebinding shows the
                    // same state.
                    mActivity.mDataList[position].apply {
                        /**取反CheckBox的Check状态*/
                        val isCheck = holder.mCheckbox.isChecked

                        /*设置UI状态*/
                        holder.mCheckbox.isChecked = !isCheck

                        /*记录数据选中 状态*/
                        this.isCheck = !isCheck

                        // The listener gets the new state, for example true after ticking an
                        // unticked row.
                        onClickOperationListener?.onClickSelectListener(holder.mCheckbox, !isCheck, model, position)
                    }
                }
            }
        }

        /*列表item跳转方法*/
        holder.mGotoDetails.setDelayOnClickListener {
            // Opens the detail screen with this row's model passed under "intent_data_key", then
            // calls JumpAnimUtils.jumpTo on the activity.
            AnkoInternals.internalStartActivity(mActivity, EnterpriseMailDetailsActivity::class.java, arrayOf("intent_data_key" to model))
            JumpAnimUtils.jumpTo(mActivity)
        }
    }

    /**
     * Returns true only when this row and the row above share the same first character. The
     * comparison here is case-sensitive, unlike in getPositionForSection.
     */
    private fun compareSection(position: Int): Boolean {
        return if (position != 0) {
            getSectionForPosition(position) == getSectionForPosition(position - 1)
        } else {
            false
        }
    }

    /*获取Char 的ascii值*/
    private fun getSectionForPosition(position: Int) =
            mActivity.mDataList[position].letter[0].toInt()

    /***根据ascii值 获取第一次出现该首字母的位置*/
    fun getPositionForSection(section: Int): Int {
        // Scans from the top, so the first matching row wins. Letters are upper-cased before the
        // check, so section 65 also matches a row whose letter is "a". Each letter must be
        // non-empty, since taking [0] of an empty string throws.
        for (i in 0 until itemCount) {
            val sortStr = mActivity.mDataList[i].letter
            val firstChar = sortStr.toUpperCase()[0].toInt()
            if (firstChar == section) {
                return i
            }
        }
        // -1 means no row starts with that character.
        return -1
    }

    /**
     * Each child view is looked up once when the row is inflated, so binding only sets values.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mStaffIconIV: ImageView = view.findViewById(R.id.mStaffIconIV)
        var mStaffNameTV: TextView = view.findViewById(R.id.mStaffNameTV)
        var mStaffPositionTV: TextView = view.findViewById(R.id.mStaffPositionTV)
        var tv_letter: TextView = view.findViewById(R.id.tv_letter)
        var mDeleteTV: TextView = view.findViewById(R.id.mDeleteTV)
        var mSelectAllLL: LinearLayout = view.findViewById(R.id.mSelectAllLL)
        var line_view: View = view.findViewById(R.id.line_view)
        var mCheckbox: CheckBox = view.findViewById(R.id.mCheckbox)
        var mEnableImg: ImageView = view.findViewById(R.id.mEnableImg)
        var mSlideLayout = view.findViewById<SwipeMenuLayout>(R.id.mSlideLayout)
        var mManagerIconIV = view.findViewById<View>(R.id.mManagerIconIV)
        var mContentRl: RelativeLayout = view.findViewById(R.id.mContentRl)
        var mGotoDetails: RelativeLayout = view.findViewById(R.id.mGotoDetails)
    }
}
