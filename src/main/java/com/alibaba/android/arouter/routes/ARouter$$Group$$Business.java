/*
 * Fills the router's map with the business group's seventeen activity routes, covering enterprise
 * search and details, staff, permission and information pages. Each put stores a RouteMeta with
 * the activity class and the key in lower case as its path. It also stores the group "business",
 * no parameter types, priority -1 and the extra -2147483648, which is the same for every route in
 * this group. Keys are exact strings, so lookups must match their case, and a repeated key would
 * replace the earlier entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.business.module.certification.view.activity.EmployeeCertificationActivity;
import com.galmera.cloud.power.module.business.module.joinenterprise.view.activity.JoinEnterpriseActivity;
import com.galmera.cloud.power.module.business.module.management.view.activity.StaffManagementListActivity;
import com.galmera.cloud.power.module.business.module.permission.view.activity.ClosePermissionActivity;
import com.galmera.cloud.power.module.business.module.permission.view.activity.PermissionManagementActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterPriseInfoPhoneActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterPriseInfoServiceActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoDemandActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoMailActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoProjectActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoWebActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInformationMainActivity;
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseIntroductionActivity;
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.CustomerEnterpriseCategoryActivity;
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseDetailActivity;
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseSquareActivity;
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.SearchEnterpriseActivity;

import java.util.Map;

/**
 * Route table for the "business" group.
 */
public class ARouter$$Group$$Business implements IRouteGroup {
  /**
   * Only adds entries: the map is neither cleared nor checked for keys already present, so routes
   * that other groups put into the same map stay beside these.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key for ClosePermissionActivity. It differs from
    // "/Business/EmployeeCertificationActivity" further down only in its last word, so both
    // entries stay in the map.
    atlas.put("/Business/EmployeeCertificationAuthority", RouteMeta.build(RouteType.ACTIVITY, ClosePermissionActivity.class, "/business/employeecertificationauthority", "business", null, -1, -2147483648));
    // Permission management opens under the key EnterpriseAuthorityManagement, and a caller has to
    // use this key rather than the class name.
    atlas.put("/Business/EnterpriseAuthorityManagement", RouteMeta.build(RouteType.ACTIVITY, PermissionManagementActivity.class, "/business/enterpriseauthoritymanagement", "business", null, -1, -2147483648));
    // The four infrastructure routes (category, detail, square, search) have keys without the
    // Activity suffix, while the information routes below mostly keep it.
    atlas.put("/Business/CustomerEnterpriseCategory", RouteMeta.build(RouteType.ACTIVITY, CustomerEnterpriseCategoryActivity.class, "/business/customerenterprisecategory", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseDetail", RouteMeta.build(RouteType.ACTIVITY, EnterpriseDetailActivity.class, "/business/enterprisedetail", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseInfoDemandActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseInfoDemandActivity.class, "/business/enterpriseinfodemandactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseInfoMailActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseInfoMailActivity.class, "/business/enterpriseinfomailactivity", "business", null, -1, -2147483648));
    // EnterPrise has a capital P in this key, as in the class name. The stored path holds it in
    // lower case, where it reads like the other information paths.
    atlas.put("/Business/EnterPriseInfoPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, EnterPriseInfoPhoneActivity.class, "/business/enterpriseinfophoneactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseInfoProjectActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseInfoProjectActivity.class, "/business/enterpriseinfoprojectactivity", "business", null, -1, -2147483648));
    // The only information route whose key drops the Activity suffix, though it still opens
    // EnterpriseInformationMainActivity.
    atlas.put("/Business/EnterpriseInformationMain", RouteMeta.build(RouteType.ACTIVITY, EnterpriseInformationMainActivity.class, "/business/enterpriseinformationmain", "business", null, -1, -2147483648));
    // Capital P again, matching the phone route above.
    atlas.put("/Business/EnterPriseInfoServiceActivity", RouteMeta.build(RouteType.ACTIVITY, EnterPriseInfoServiceActivity.class, "/business/enterpriseinfoserviceactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseInfoWebActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseInfoWebActivity.class, "/business/enterpriseinfowebactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseIntroductionActivity", RouteMeta.build(RouteType.ACTIVITY, EnterpriseIntroductionActivity.class, "/business/enterpriseintroductionactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseSquare", RouteMeta.build(RouteType.ACTIVITY, EnterpriseSquareActivity.class, "/business/enterprisesquare", "business", null, -1, -2147483648));
    atlas.put("/Business/SearchEnterprise", RouteMeta.build(RouteType.ACTIVITY, SearchEnterpriseActivity.class, "/business/searchenterprise", "business", null, -1, -2147483648));
    // The last three routes come from the certification, joinenterprise and management packages
    // and keep the full class name as the key's last word.
    atlas.put("/Business/EmployeeCertificationActivity", RouteMeta.build(RouteType.ACTIVITY, EmployeeCertificationActivity.class, "/business/employeecertificationactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/JoinEnterpriseActivity", RouteMeta.build(RouteType.ACTIVITY, JoinEnterpriseActivity.class, "/business/joinenterpriseactivity", "business", null, -1, -2147483648));
    atlas.put("/Business/StaffManagementListActivity", RouteMeta.build(RouteType.ACTIVITY, StaffManagementListActivity.class, "/business/staffmanagementlistactivity", "business", null, -1, -2147483648));
  }
}
