// Plain stand-ins: the three visitor pages on ParkPageActivity below are screens the app routes to and does not hold;
// each opens under its title bar with no content.
package com.galmera.cloud.power.module.visitor.view.activity

import com.galmera.cloud.power.module.park.view.activity.BasePayH5ActivityV2
import com.galmera.cloud.power.module.park.view.activity.ParkPageActivity

/** 访客记录: the web page whose URL the caller passes. */
class ChnstoneVisitorInviteRecordActivity : BasePayH5ActivityV2()

/** 访客邀请 */
class VisitorInviteActivity : ParkPageActivity()

/** 访客邀请记录 */
class VisitorInviteRecordActivity : ParkPageActivity()

/** 访客预约 */
class VisitorSubscribeActivity : ParkPageActivity()
