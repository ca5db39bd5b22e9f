/*
 * Serializable, mutable profile of one user that joins personal details with enterprise fields; it
 * has a no-argument constructor, and every property is a var set afterwards.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class PersonalInformationBean : Serializable {
    /**
     * userId and isSuperManager are non-null and start at 0.
     */
    var userId: Int = 0
    var isSuperManager: Int = 0
    var enterpriseId: String? = null
    var realName: String? = null
    var headPhoto: String? = null
    var occupation: String? = null
    var nickname: String? = null
    var email: String? = null
    var mobile: String? = null
    var address: String? = null
    var gender: String? = null
    /**
     * age and birthday are held as strings.
     */
    var age: String? = null
    var birthday: String? = null
    var hobby: String? = null
    var signature: String? = null
    var customerId: String? = null
    var enterpriseName: String? = null
    var enterpriseStaffRecordId: String? = null
    /**
     * checkState and state are nullable, so an unset value differs from 0.
     */
    var checkState: Int? = null
    var state: Int? = null
}
