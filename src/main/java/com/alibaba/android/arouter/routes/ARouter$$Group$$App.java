/*
 * Registers the app group's only route in the map handed to loadInto: key "/App/Main" leads to
 * MainActivity as an activity, with path "/app/main" and group "app".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.main.MainActivity;

import java.util.Map;

/**
 * Route table for the "app" group.
 */
public class ARouter$$Group$$App implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/App/Main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, -2147483648));
  }
}
