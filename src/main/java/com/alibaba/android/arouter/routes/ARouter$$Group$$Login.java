/*
 * Adds a single activity route, "/Login/EditCodeActivity" to EditCodeActivity. Its last build
 * argument is 1000 where most routes here pass -2147483648, so code reading that value can set it
 * apart.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.user.view.activity.EditCodeActivity;

import java.util.Map;

/**
 * Route table for the "login" group.
 */
public class ARouter$$Group$$Login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Login/EditCodeActivity", RouteMeta.build(RouteType.ACTIVITY, EditCodeActivity.class, "/login/editcodeactivity", "login", null, -1, 1000));
  }
}
