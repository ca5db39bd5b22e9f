package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.personal.module.location.view.activity.LocationParkActivity;
import com.galmera.cloud.power.module.personal.module.user.view.fragment.PersonalMainFragment;

import java.util.Map;

/**
 * Route table for the "personal" group.
 */
public class ARouter$$Group$$Personal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Personal/PersonalMainFragment", RouteMeta.build(RouteType.FRAGMENT, PersonalMainFragment.class, "/personal/personalmainfragment", "personal", null, -1, -2147483648));
    atlas.put("/Personal/LocationParkActivity", RouteMeta.build(RouteType.ACTIVITY, LocationParkActivity.class, "/personal/locationparkactivity", "personal", null, -1, 1000));
  }
}
