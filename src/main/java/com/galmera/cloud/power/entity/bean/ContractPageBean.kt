/*
 * Holds one page of contract results: paging counters plus a nullable list of DataBean rows, one
 * per contract; both classes implement Serializable.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ContractPageBean : Serializable {
    var index: Int = 0

    var size: Int = 0

    var total: Int = 0

    var totalRecord: Int = 0

    /**
     * Starts as null, so readers must tell a missing list apart from an empty page.
     */
    var data: List<DataBean>? = null


    class DataBean : Serializable {
        var contractNo: String? = null

        var id: Int = 0

        /**
         * Typed Any?, so it can hold any value or null; callers must check its type before use.
         */
        var rentChargeType: Any? = null

        var signDate: Long = 0

        var customerId: Int = 0

        var leasePeriod: String? = null

        var leaseEndDate: Long = 0

        var leaseArea: Double = 0.toDouble()

        var contractName: String? = null

        var totalAmount: Double = 0.toDouble()

        var leaseStartDate: Long = 0

        var payPeroidNum: Int = 0
    }
}
