package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.business.module.permission.view.activity.ClosePermissionActivity;
import com.galmera.cloud.power.module.business.module.permission.view.activity.PermissionManagementActivity;

import java.util.Map;

/**
 * Route table for the "business" group.
 */
public class ARouter$$Group$$Business implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Business/EmployeeCertificationAuthority", RouteMeta.build(RouteType.ACTIVITY, ClosePermissionActivity.class, "/business/employeecertificationauthority", "business", null, -1, -2147483648));
    atlas.put("/Business/EnterpriseAuthorityManagement", RouteMeta.build(RouteType.ACTIVITY, PermissionManagementActivity.class, "/business/enterpriseauthoritymanagement", "business", null, -1, -2147483648));
  }
}
