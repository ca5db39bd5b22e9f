package com.galmera.cloud.power.module.business.module.information.view.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.view.TDBaseActivity

/**
 * 企业资料（the screen joins with the enterprise-information issue）
 */
@Route(path = "/Business/EnterpriseInformationMain")
class EnterpriseInformationMainActivity : TDBaseActivity()
