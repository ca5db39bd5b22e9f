/*
 * Drives the in-lot parking home screen. onCreate shows a loading state and asks the presenter for
 * ParkingHomeBean data, and the success or failure callback then shows the content or the retry
 * view. Separately from that request, it fills three horizontal snapping carousels and a vertical
 * recent-payment list from lists built in place, then sets up the banner and the click handlers.
 * Most handlers open another activity and then call JumpAnimUtils.jumpTo. The scan path asks for
 * camera permission, starts the scanner for a result under REQUEST_CODE, and onActivityResult
 * reads result_type from the returned extras to pick the next step.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.makeCall
import com.td.framework.expand.requestCameraPermissions
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.entity.bean.MyMonthlyCardBean
import com.galmera.cloud.power.entity.bean.ParkPayIndexMonthCardApplyDtos
import com.galmera.cloud.power.entity.bean.ParkingHomeBean
import com.galmera.cloud.power.entity.bean.RecentPaymentBean
import com.galmera.cloud.power.entity.param.ParkingHomeParamGet
import com.galmera.cloud.power.entity.param.ParkingHomeParamPost
import com.galmera.cloud.power.module.park.presenter.ParkingHomePresenter
import com.galmera.cloud.power.module.park.view.adapter.MyMonthlyCardAdapter
import com.galmera.cloud.power.module.park.view.adapter.ParkingApplicationDetailsAdapter
import com.galmera.cloud.power.module.park.view.adapter.ParkingHomeBannerAdapter
import com.galmera.cloud.power.module.park.view.adapter.ParkingHomeCouponAdapter
import com.galmera.cloud.power.module.park.view.adapter.RecentPaymentAdapter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.view.ProvincePickerDialog

import kotlinx.android.synthetic.main.park_activity_parking_home.*

/**
 * describe : 场内首页
 */
@Route(path = "/Park/ParkingNativeMain", extras = 1000)
class ParkingNativeHomeActivity :
    MvpBaseActivity<ParkingHomePresenter>(),
    PostAndGetContract.View<ParkingHomeBean> {

    // Left empty, so nothing here sends the getData request again from the retry view shown by
    // getDataFail.
    override fun onRetry() {
    }

    // The post callbacks are required by PostAndGetContract.View but have no effect on this
    // screen.
    override fun postDataFail(msg: String?) {
    }

    override fun postDataSuccess() {
    }

    // Set to a MyMonthlyCardAdapter in onCreate and exposed through the getter and setter below;
    // the setter can replace it with null.
    private var myMonthCardAdapter: MyMonthlyCardAdapter? = null

    fun getMyMonthCardAdapter(): MyMonthlyCardAdapter? {
        return myMonthCardAdapter
    }

    fun setMyMonthCardAdapter(adapter: MyMonthlyCardAdapter?) {
        myMonthCardAdapter = adapter
    }

    // Built on first read, which happens in the getData call in onCreate.
    private val mParamGet: ParkingHomeParamGet by lazy { ParkingHomeParamGet() }

    private val mParamPost: ParkingHomeParamPost by lazy { ParkingHomeParamPost() }

    // The order matters: the layout is inflated first, then the request is started, then the lists
    // are bound, and only then are the banner and click handlers set up.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view properties such as mMyMonthlyCardCr resolve against this content
        // view, so every later step in onCreate depends on this call coming first.
        setContentView(inflateView(R.layout.park_activity_parking_home))

        // 初始化数据
            showLoading()
            // showLoading comes before the request so the loading state stays until getDataSuccess
            // or getDataFail replaces it; if p is null, the safe call skips the request.
            p?.getData(mParamGet)

        // A one-element list for the monthly card carousel.
        val myMonthlyCardBeans = ArrayList<MyMonthlyCardBean>()
        myMonthlyCardBeans.add(
            MyMonthlyCardBean(
                "鄂BH2222",
                "2019-04-30 至 2019-08-30",
                8,
                roomCardType = 0,
                groupName = "示例单位",
                contacts = "张三",
                cardPeriod = 8,
                cardTypeName = null
            )
        )

        // 包月卡滑动
        mMyMonthlyCardCr.showTab(show = true)
        // The lambda receives the carousel's RecyclerView; a horizontal LinearLayoutManager plus
        // an attached LinearSnapHelper makes a fling settle on the item nearest the centre.
        mMyMonthlyCardCr.initRecyclerView {
            it.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            val sh = LinearSnapHelper()
            sh.attachToRecyclerView(it)
        }
        myMonthCardAdapter = MyMonthlyCardAdapter(myMonthlyCardBeans)
        mMyMonthlyCardCr.bindAdapter(MyMonthlyCardAdapter(myMonthlyCardBeans))

        // Two application entries that differ in parkApplyStatus (1 and 0), car number, card
        // length and end date.
        val parkPayIndexMonthCardApplyDtos = ArrayList<ParkPayIndexMonthCardApplyDtos>()
        parkPayIndexMonthCardApplyDtos.add(
            ParkPayIndexMonthCardApplyDtos(
                parkApplyStatus = 1,
                carNo = "鄂BH2222",
                paymentStatus = 4,
                cardType = "3个月",
                effectiveDateBegin = "2019-05-01",
                effectiveDateEnd = "2019-08-30",
                orderTime = "2019-04-28 13:23:45"
            )
        )
        parkPayIndexMonthCardApplyDtos.add(
            ParkPayIndexMonthCardApplyDtos(
                parkApplyStatus = 0,
                carNo = "京A9999Z",
                paymentStatus = 4,
                cardType = "6个月",
                effectiveDateBegin = "2019-05-01",
                effectiveDateEnd = "2019-11-30",
                orderTime = "2019-04-29 09:56:34"
            )
        )
        // 停车申请滑动
        mParkingApplicationCr.showTab(show = true)
        // Same horizontal snapping setup as the monthly card carousel.
        mParkingApplicationCr.initRecyclerView {
            it.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            val sh = LinearSnapHelper()
            sh.attachToRecyclerView(it)
        }
        mParkingApplicationCr.bindAdapter(ParkingApplicationDetailsAdapter(parkPayIndexMonthCardApplyDtos))

        // Six recent payments, each with a lot name, plate, entry and exit times and an amount
        // string.
        val recentlyPayCars = ArrayList<RecentPaymentBean>()
        recentlyPayCars.add(
            RecentPaymentBean("示例园区 #1号停车场", "京A000B1", "2019-07-08 10:10:45",
                "2019-07-08 11:09:19", "10", 0, 32, null)
        )
        recentlyPayCars.add(
            RecentPaymentBean("示例园区 #2号停车场", "沪A000C1",
                "2019-07-08 12:39:23", "2019-07-08 13:28:50", "20", 0, 32, null)
        )
        recentlyPayCars.add(
            RecentPaymentBean(
                "示例园区 #3号停车场", "津A000D1", "2019-07-08 13:13:20",
                "2019-07-08 15:26:39", "30", 0, 32, null
            )
        )
        recentlyPayCars.add(
            RecentPaymentBean("示例园区 #4号停车场", "豫B000B1", "2019-07-09 09:37:23",
                "2019-07-09 10:23:20", "10", 0, 32, null)
        )
        recentlyPayCars.add(
            RecentPaymentBean("示例园区 #5号停车场", "桂A000F1", "2019-07-10 18:39:30",
                "2019-07-10 19:53:10", "20", 0, 32, null)
        )
        recentlyPayCars.add(
            RecentPaymentBean("示例园区 #6号停车场", "琼A000E1", "2019-07-06 21:11:10",
                "2019-07-06 22:23:00", "10", 0, 32, null)
        )

        // 最近缴费
        mRecentPaymentRv.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        val recentPaymentAdapter = RecentPaymentAdapter(recentlyPayCars)
        // A tap on any row opens TemporaryPaymentDetailActivity with an empty extras array, so the
        // tapped position and row data are not passed on.
        recentPaymentAdapter.setDelayOnItemClickListener { baseQuickAdapter, _, _ ->
            // 跳到详情
            AnkoInternals.internalStartActivity(this, TemporaryPaymentDetailActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }
        mRecentPaymentRv.adapter = recentPaymentAdapter


        // Three coupons with status 1 and totals 10.0, 20.0 and 30.0; categoryName and couponName
        // are set after construction, not passed to the constructor.
        var coupons = ArrayList<MineParkingCouponBean>()

        var bean = MineParkingCouponBean(mCouponStatus = 1, couponTotalPrice = 10.0)
        bean.categoryName = "1小时"
        bean.couponName = "1小时停车券"

        coupons.add(bean)

        var bean2 = MineParkingCouponBean(mCouponStatus = 1, couponTotalPrice = 20.0)
        bean2.categoryName = "2小时"
        bean2.couponName = "2小时停车券"

        coupons.add(bean2)

        var bean3 = MineParkingCouponBean(mCouponStatus = 1, couponTotalPrice = 30.0)
        bean3.categoryName = "3小时"
        bean3.couponName = "3小时停车券"

        coupons.add(bean3)

        // 我的停车券
        mParkingMineCuponCr.showTab(show = true)
        mParkingMineCuponCr.initRecyclerView {
            it.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            val sh = LinearSnapHelper()
            sh.attachToRecyclerView(it)
        }
        val parkingCouponAdapter = ParkingHomeCouponAdapter(coupons)
        // A tap on any coupon opens MineParkingCouponActivity with no extras.
        parkingCouponAdapter.setDelayOnItemClickListener { baseQuickAdapter, _, _ ->
            AnkoInternals.internalStartActivity(this, MineParkingCouponActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }
        mParkingMineCuponCr.bindAdapter(parkingCouponAdapter)

        // 初始化banner
        initBanner()

        // 初始化事件
        initEvent()
    }

    // Runs last in onCreate, after every adapter is bound.
    private fun initEvent() {

        // 违停处理查询
        mInquireTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(this, TemporaryParkingPaymentActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }

        // 违停客户支付
        mCustomerPayTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(this, RejectedRecordActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }

        // 车牌选择
        mLicensePlateTv.setDelayOnClickListener {
            // The picked province string replaces mLicensePlateTv's text; onCancel leaves the text
            // unchanged.
            ProvincePickerDialog.Builder(this)
                .setOnDataSelectedListener(object : ProvincePickerDialog.OnDataSelectedListener {
                    override fun onDataSelected(province: String) {
                        mLicensePlateTv.text = province
                    }

                    override fun onCancel() {
                    }
                })
                .create()
                .show()
        }

        // 我的包月卡
        mMyMonthlyCardCr.setDelayOnClickListener {
            // Clicks on the whole monthly card container open MonthlyCardDetailsActivity without
            // identifying a card.
            AnkoInternals.internalStartActivity(this, MonthlyCardDetailsActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }

        // 客服联系电话
        mServiceIv.setDelayOnClickListener {
            // makeCall runs from the lambda passed to showConfirmDialog, not directly on the
            // click.
            showConfirmDialog(
                "联系客服", "拨打0755-12345678?", "拨号", "取消", {
                    makeCall("0755-12345678")
                })
        }

        // 场内缴费
        mParkingPayTv.setDelayOnClickListener {
            // The in-lot payment button and the scan icon share saoCode, so both go through the
            // same permission check and result handling.
            saoCode()
        }

        // 扫码
        mScanningIv.setDelayOnClickListener {
            saoCode()
        }
        // 停车券购买
        mBuyParkingCouponTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(this, ParkingCouponBuyActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }

        // 缴费记录
        mPaymentRecordTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(this, ParkingPaymentRecordActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }

        // 固定车位申请
        mFixedParkingSpaceTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(this, FixedParkingSpaceApplyActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }

        // 办理包月卡
        mMonthlyCardProcessingTv.setDelayOnClickListener {
            // 电子化协议
            AnkoInternals.internalStartActivity(this, MonthlyCardElectronicAgreementActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }
    }

    // 场内缴费或者场内二维码扫码
    private fun saoCode() {
        // Both the in-lot payment button and the scan icon come through here; with the camera
        // allowed, the scanner is started for a result with REQUEST_CODE so its outcome reaches
        // onActivityResult.
        requestCameraPermissions(
            this@ParkingNativeHomeActivity) {
            // If permission is refused, a toast is shown and the lambda returns early, so the
            // scanner never starts and no result arrives.
            if (!it) { showToast("权限被拒绝~"); return@requestCameraPermissions }
            AnkoInternals.internalStartActivityForResult(
                this@ParkingNativeHomeActivity, ParkScanningActivity::class.java, REQUEST_CODE, emptyArray())
            JumpAnimUtils.jumpTo(this@ParkingNativeHomeActivity)
        }
    }

    // The presenter gets this activity as its view, so its results return through getDataSuccess
    // and getDataFail.
    override fun newP(): ParkingHomePresenter? = ParkingHomePresenter(this)

    // Only switches the state view; responseData is not read, so the lists built in onCreate stay
    // as they are.
    override fun getDataSuccess(responseData: ParkingHomeBean?) {
        showContent()
    }

    override fun getDataFail() {
        showRetry()
    }

    // A single banner page, so mBannerIndex is given a count of 1.
    private fun initBanner() {
        // banner 列表
        val banners = ArrayList<String>()
        banners.add("https://oss.example/1563086730973270/20190701/15619575610404/微信图片_20190701121725.png")

        // bannerAdapter is read here for the first time, which runs its lazy initializer.
        mBannerView.setPages(bannerAdapter, banners)
        mBannerIndex.setCount(banners.size)

        mBannerView.setOnItemClickListener({
        })
        mBannerView.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }
            override fun onPageSelected(position: Int) {
                // Keeps the indicator in step with the page the banner shows.
                mBannerIndex.setCurrentPosition(position)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopTurning in onStop, so the banner turns only while the activity is
        // started; mInterval is 5000, passed as a Long.
        mBannerView.startTurning(mInterval.toLong())
    }

    override fun onStop() {
        // Stopping before super.onStop makes sure the turning ends before the activity finishes
        // stopping; onStart starts it again.
        mBannerView.stopTurning()
        super.onStop()
    }

    // The lazy value is the function returned by newInstance, not an adapter; setPages receives
    // that function.
    private val bannerAdapter: () -> ParkingHomeBannerAdapter
    by lazy { ParkingHomeBannerAdapter.newInstance() }

    // Turning interval passed to startTurning.
    private val mInterval = 5000

    private var onRVItemClickListener: BaseQuickAdapter.OnItemChildClickListener = object :
        BaseQuickAdapter.OnItemChildClickListener {
        // Opens MonthlyCardDetailsActivity whatever child view or position was clicked.
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // 进入包月卡详情

            AnkoInternals.internalStartActivity(
                this@ParkingNativeHomeActivity, MonthlyCardDetailsActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this@ParkingNativeHomeActivity)
        }
    }

    // With requestCode equal to REQUEST_CODE and extras present, result_type 1 opens
    // UnlicensedCarPaymentActivity with result_string under "intent_data_key", result_type 2 shows
    // a failure toast, and any other value does nothing; resultCode is not checked.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        // 扫码返回结果
        if (requestCode == REQUEST_CODE) {
            data?.let {
                // The ?: return inside the inline let returns from onActivityResult itself, so
                // when the extras are missing, super.onActivityResult is not called.
                var bundle = data.extras ?: return
                if (bundle.getInt("result_type") == 1) {
                    val result = bundle.getString("result_string")
                    // 二维码解析成功
                    AnkoInternals.internalStartActivity(this, UnlicensedCarPaymentActivity::class.java,
                        arrayOf("intent_data_key" to result))
                    JumpAnimUtils.jumpTo(this)
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show()
                }
            }
        }
        // Reached for every other request code and for handled scan results, so the base class
        // still sees them.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
