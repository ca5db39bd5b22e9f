/*
 * Shows a parking payment web page inside the shared H5 payment screen. It supplies its own
 * layout, then after base creation sets the toolbar title, turns off the auth-code requirement and
 * loads a fixed target URL.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.park.R

@Route(
    path = "/Park/ParkingMain",
    extras = 1000
)
class ParkingHomeActivity : BasePayH5ActivityV2() {
    override fun initContentView() {
        setContentView(inflateView(R.layout.activity_c_d_parking_pay))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle("停车缴费")
        setMNeedAuthCode(false)
        setTargetUrl("https://www.jslife.com.cn/jtc-h5/pay/car-no-pay.html?key=YOUR_PARK_KEY")
    }
}
