package com.galmera.cloud.power.module.park.view.activity

// The park's web pages: each shows the page whose URL its caller passes.

/** 成都停车缴费 */
class CDParkingPayActivity : BasePayH5ActivityV2()

/** 门禁 */
class ChnstoneAccessControlActivity : BasePayH5ActivityV2()

/** 员工门禁管理 */
class ChnstoneEntranceGuardManagementActivity : BasePayH5ActivityV2()

/** 会议室预订 */
class ChnstoneMeetingMainActivity : BasePayH5ActivityV2()

/** 会议室订单 */
class ChnstoneMeetingOrderActivity : BasePayH5ActivityV2()

/** 人脸采集 */
class ChnstoneRecognitionActivity : BasePayH5ActivityV2()

/** 访客邀请 */
class ChnstoneVisitorInvitedActivity : BasePayH5ActivityV2()

/** 邀请访客 */
class ChnstoneVisitorInvitedPermissionActivity : BasePayH5ActivityV2()

/** 能源按量计费 */
class EnergyBillActivity : BasePayH5ActivityV2()

/** 无牌车缴费: the page of the code the scanner read. */
class UnlicensedCarPaymentActivity : BasePayH5ActivityV2()
