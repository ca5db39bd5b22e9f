/*
 * Adds one activity route: "/StrictSelection/Search" opens SearchActivity from the selection
 * package, stored with group "strictselection", its path in lower case and the same extra of 1000
 * as the login route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.selection.view.activity.SearchActivity;

import java.util.Map;

/**
 * Route table for the "strictselection" group.
 */
public class ARouter$$Group$$StrictSelection implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/StrictSelection/Search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/strictselection/search", "strictselection", null, -1, 1000));
  }
}
