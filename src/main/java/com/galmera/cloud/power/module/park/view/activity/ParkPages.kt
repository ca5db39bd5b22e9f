// Plain stand-ins: the 17 park pages below (ParkPageActivity and its subclasses) are screens the app routes to and does
// not hold; each opens under its title bar with no content. The scanner page has no camera scanner and returns no code.
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.presenter.BasePresenter
import com.galmera.cloud.power.park.R

/** The request code the parking home starts the scanner with. */
const val REQUEST_CODE = 0x2001

/**
 * A park page that opens under its title bar (the activity's label); callers pass it nothing, and
 * its content is not part of this app's code.
 */
open class ParkPageActivity : MvpBaseActivity<BasePresenter<*>>() {
    /**
     * No presenter: these pages make no requests.
     */
    override fun newP(): BasePresenter<*>? = null

    /**
     * All the subclasses inherit this onCreate unchanged, so they share one layout and differ only
     * in their class.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing fills the inflated view afterwards, and ParkScanningActivity sets no result, so
        // a caller waiting on REQUEST_CODE gets RESULT_CANCELED with no data when the user goes
        // back.
        setContentView(inflateView(R.layout.park_activity_page))
    }
}

/** 门禁 */
class AccessControlActivity : ParkPageActivity()

/** 投诉建议 (成都) */
class CDPropertyComplaintsActivity : ParkPageActivity()

/** 我的物业 (成都) */
class CDMyPropertyServiceActivity : ParkPageActivity()

/** 物业报修 (成都) */
class CDPropertyManagementServiceActivity : ParkPageActivity()

/** 我的停车券 */
class MineParkingCouponActivity : ParkPageActivity()

/** 我的月卡 */
class MonthlyCardDetailsActivity : ParkPageActivity()

/** 我的订单 */
class OrderListActivity : ParkPageActivity()

/** 月卡固定车位缴费详情 */
class ParkingApplicationDetailsActivity : ParkPageActivity()

/** 停车缴费订单详情 */
class ParkPaymentOrderDetailActivity : ParkPageActivity()

/** 缴费记录 */
class ParkingPaymentRecordActivity : ParkPageActivity()

/** 临时缴费详情 */
class TemporaryPaymentDetailActivity : ParkPageActivity()

/** 违停处理查询 */
class TemporaryParkingPaymentActivity : ParkPageActivity()

/** 违停客户支付 */
class RejectedRecordActivity : ParkPageActivity()

/** 停车券购买 */
class ParkingCouponBuyActivity : ParkPageActivity()

/** 固定车位申请 */
class FixedParkingSpaceApplyActivity : ParkPageActivity()

/** 包月卡电子化协议 */
class MonthlyCardElectronicAgreementActivity : ParkPageActivity()

/**
 * 扫码: started for a result, which the caller reads as result_type (1 read, 2 failed) and
 * result_string; no scanner is part of this app's code, so going back returns no result.
 */
class ParkScanningActivity : ParkPageActivity()
