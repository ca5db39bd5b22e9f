/*
 * Shows an enterprise's information page and edits it through one shared
 * EnterpriseInformationMainPostParam. Each load, started by onRetry, asks the presenter for the
 * data. getDataSuccess then rebuilds the param from the returned detail, sets isFirstSave by
 * whether a detail exists, and fills the text fields, logo, products and industry categories. Text
 * fields open editor screens for a result, products open their own screen, the logo comes from a
 * picked image that is uploaded, and categories are chosen in place. While isFirstSave is true,
 * changes stay in the param until the save button posts it; otherwise each change is saved at
 * once, and a successful save reloads the page.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.td.framework.expand.loadImage
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseInformationBean
import com.galmera.cloud.power.entity.bean.EnterpriseProductBean
import com.galmera.cloud.power.entity.bean.IndustryCategoryAppVOS
import com.galmera.cloud.power.entity.bean.IndustryCategoryAppVOSItem
import com.galmera.cloud.power.entity.bean.IndustryClassificationVO
import com.galmera.cloud.power.entity.event.EnterpriseInfoUpdateEvent
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainParam
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import com.galmera.cloud.power.module.business.module.information.presenter.EnterpriseInformationMainPresenter
import com.galmera.cloud.power.module.business.module.information.view.adapter.EnterpriseInfoCategoryAdapter
import kotlinx.android.synthetic.main.business_activity_enterprise_information_main.*
import java.io.File
import kotlin.reflect.KMutableProperty1

/**
 * 企业资料：各项资料、所属行业、企业产品与 logo。资料尚未填写过时（首次保存）各项先记在本页，点“保存”一起提交；
 * 否则每项在编辑页或本页改动后即保存。
 */
@Route(path = "/Business/EnterpriseInformationMain")
class EnterpriseInformationMainActivity : AppMvpBaseActivity<EnterpriseInformationMainPresenter>(),
        PostAndGetContract.View<EnterpriseInformationBean> {

    /**
     * Ties a row and its text view to an editor route and to the post-param property it reads and
     * writes, so showField and onActivityResult treat every field the same way.
     */
    private class Field(val layout: View, val text: TextView, val path: String, val value: KMutableProperty1<EnterpriseInformationMainPostParam, String?>)

    /**
     * Enterprise id from the launching intent, empty when the extra is missing; it is both the
     * load parameter and the id of a newly started post param.
     */
    private val mParam by lazy { EnterpriseInformationMainParam(intent.getStringExtra("intent_data_key") ?: "") }
    /**
     * Replaced on every successful load, so edits not yet posted are lost when the page reloads.
     */
    private var mPostParam = EnterpriseInformationMainPostParam()
    /**
     * Chooses between collecting changes for the save button and saving each change at once.
     */
    private var isFirstSave = false
    private val mProducts = arrayListOf<EnterpriseProductBean>()

    // The request code of a field editor is its index + 1.
    private val mFields by lazy {
        listOf(Field(mIntroductionLayout, mIntroductionTv, "/Business/EnterpriseIntroductionActivity", EnterpriseInformationMainPostParam::enterpriseComment),
                Field(mDemandLayout, mDemandTv, "/Business/EnterpriseInfoDemandActivity", EnterpriseInformationMainPostParam::enterpriseDemand),
                Field(mServiceLayout, mServiceTv, "/Business/EnterPriseInfoServiceActivity", EnterpriseInformationMainPostParam::enterpriseSupply),
                Field(mPhoneLayout, mPhoneTv, "/Business/EnterPriseInfoPhoneActivity", EnterpriseInformationMainPostParam::enterprisePhone),
                Field(mMailLayout, mMailTv, "/Business/EnterpriseInfoMailActivity", EnterpriseInformationMainPostParam::enterpriseEmail),
                Field(mWebLayout, mWebTv, "/Business/EnterpriseInfoWebActivity", EnterpriseInformationMainPostParam::websiteUrl))
    }

    /**
     * Backed by the same mProducts list, so clearing and refilling that list and then notifying
     * updates the rows; both the row and its delete view report child clicks.
     */
    private val mProductAdapter = object : BaseQuickAdapter<EnterpriseProductBean, BaseViewHolder>(R.layout.business_item_enterprise_info_product, mProducts) {
        override fun convert(helper: BaseViewHolder, item: EnterpriseProductBean) {
            helper.setText(R.id.mTextProductName, item.enterpriseProductName).setText(R.id.mTextProductComment, item.enterpriseProductComment)
                    .addOnClickListener(R.id.mLayoutProduct, R.id.mDeleteTv)
        }
    }

    override fun newP() = EnterpriseInformationMainPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_enterprise_information_main))
        mFields.forEachIndexed { index, field ->
            field.layout.setDelayOnClickListener {
                // Request codes here run from 1 to 6, below REQUEST_PRODUCT (7) and REQUEST_LOGO
                // (8); a seventh field would get code 7 and be taken for the product screen. The
                // editor receives the current param and the isFirstSave flag.
                navigationActivityFromPairForResult(this, field.path, index + 1, "intent_data_key" to mPostParam, "intent_data_key2" to isFirstSave)
            }
        }
        mCategoryRV.layoutManager = LinearLayoutManager(this)
        mProductRV.layoutManager = LinearLayoutManager(this)
        mProductRV.adapter = mProductAdapter
        mProductAdapter.setDelayOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.mDeleteTv) deleteProduct(mProducts[position]) else openProduct(mProducts[position])
        }
        mAddProductTv.setDelayOnClickListener { openProduct(EnterpriseProductBean()) }
        mImageLogo.setDelayOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_LOGO)
        }
        // Posts the whole param; the button is shown only while isFirstSave is true.
        mSaveTv.setDelayOnClickListener { p?.postData(mPostParam) }
        onRetry()
    }

    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    override fun getDataSuccess(data: EnterpriseInformationBean?) {
        showContent()
        val detail = data?.detail
        // No detail means nothing has been saved yet, so the save button appears and a param
        // holding only the enterprise id is started.
        isFirstSave = detail == null
        mSaveTv.visibilityOrGone(isFirstSave)
        // The detail's fields of the same names make the param that every save sends.
        mPostParam = detail?.let { Gson().fromJson(Gson().toJson(it), EnterpriseInformationMainPostParam::class.java) }
                ?: EnterpriseInformationMainPostParam(id = mParam.enterpriseId)
        mTextEnterpriseName.text = detail?.enterpriseName
        mImageLogo.loadImage(mPostParam.enterpriseLogo, R.mipmap.business_corporate_logo_nor)
        mFields.forEach { showField(it) }
        mProducts.clear()
        mProducts.addAll(detail?.productList.orEmpty())
        mProductAdapter.notifyDataSetChanged()
        // A new category adapter is made on every load. Choosing an item writes both type names
        // into the param, refreshes the adapter's selection, and saves unless this is the first
        // save.
        mCategoryRV.adapter = EnterpriseInfoCategoryAdapter(data?.industryCategoryList.orEmpty()).setOnSelectListener(object : EnterpriseInfoCategoryAdapter.OnSelectListener {
            override fun callback(adapter: EnterpriseInfoCategoryAdapter, item: IndustryCategoryAppVOS, itemModel: IndustryCategoryAppVOSItem) {
                mPostParam.industryType2FaName = item.typeName
                mPostParam.industryType2Name = itemModel.typeName
                adapter.refreshData(IndustryClassificationVO(item.typeName, itemModel.typeName))
                save()
            }
        })
    }

    private fun showField(field: Field) {
        // A null or empty value shows the placeholder text instead.
        field.text.text = field.value.get(mPostParam).orEmpty().ifEmpty { "未填写" }
    }

    /** Saves at once, unless the first save gathers everything for the "保存" button. */
    private fun save() {
        if (!isFirstSave) p?.postData(mPostParam)
    }

    private fun openProduct(product: EnterpriseProductBean) =
            navigationActivityFromPairForResult(this, "/Business/EnterpriseInfoProjectActivity", REQUEST_PRODUCT,
                    "intent_data_key" to mParam.enterpriseId, "intent_data_key2" to product)

    /**
     * After confirmation the product is deleted by id, or 0 when it has none. On success an update
     * event is posted and the page reloads; on failure the message is shown.
     */
    private fun deleteProduct(product: EnterpriseProductBean) = showConfirmDialog("删除产品", "确定删除“${product.enterpriseProductName}”？", "删除", "取消", {
        p?.deleteProject(product.id ?: 0, {
            showToast(it)
            postEvent(EnterpriseInfoUpdateEvent())
            onRetry()
        }) { showToast(it) }
    })

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Editor codes map back to fields by index: code 3 gives mFields[2], while codes 7 and 8
        // fall outside the six fields and give null.
        val field = mFields.getOrNull(requestCode - 1)
        when {
            requestCode == REQUEST_LOGO -> data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { uploadLogo(it) }
            // The first save hands the text back; otherwise the editor has saved it.
            field != null && isFirstSave -> if (resultCode == Activity.RESULT_OK) {
                // Only an OK result writes the returned text into the param; a cancelled editor
                // during the first save changes nothing and does not reload.
                field.value.set(mPostParam, data?.getStringExtra("intent_data_key"))
                showField(field)
            }
            // Otherwise the editor or product screen has saved on its own, so the page reloads
            // whatever the result code.
            field != null || requestCode == REQUEST_PRODUCT -> onRetry()
        }
    }

    private fun uploadLogo(uri: android.net.Uri) {
        // The picked content is copied into one fixed cache file, overwritten by each upload,
        // because the upload takes a file path.
        val file = File(cacheDir, "enterprise_logo.jpg")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        showLoadingDialog("上传中…", false)
        p?.uploadImage(file.path, { url ->
            dismissDialog()
            // The uploaded URL becomes the logo in the param; save posts it at once, except during
            // the first save, when it waits for the save button.
            mPostParam.enterpriseLogo = url
            mImageLogo.loadImage(url, R.mipmap.business_corporate_logo_nor)
            save()
        }) {
            dismissDialog()
            showToast(it.message ?: "上传失败")
        }
    }

    override fun getDataFail() {
        showRetry()
    }

    /**
     * The reload rebuilds the param and isFirstSave from the saved data.
     */
    override fun postDataSuccess() {
        showToast("保存成功")
        postEvent(EnterpriseInfoUpdateEvent())
        onRetry()
    }

    override fun postDataFail(msg: String?) {
        showToast(msg ?: "保存失败")
    }

    companion object {
        private const val REQUEST_PRODUCT = 7
        private const val REQUEST_LOGO = 8
    }
}
