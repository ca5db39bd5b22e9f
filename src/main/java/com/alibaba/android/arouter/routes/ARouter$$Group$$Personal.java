/*
 * Puts the personal group's seven routes into the router's map: six activities and one fragment,
 * each under a key naming its screen. Each entry records the destination class, a lower-case copy
 * of the key as its path, the group "personal", no parameter types, priority -1 and an int extra
 * that varies by route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.personal.module.location.view.activity.LocationParkActivity;
import com.galmera.cloud.power.module.personal.module.setting.view.activity.SettingActivity;
import com.galmera.cloud.power.module.personal.module.user.view.activity.ActivitiesSignUpListActivity;
import com.galmera.cloud.power.module.personal.module.user.view.activity.CompleteMaterialActivity;
import com.galmera.cloud.power.module.personal.module.user.view.activity.EditInformationActivity;
import com.galmera.cloud.power.module.personal.module.user.view.activity.MineCollectionsActivity;
import com.galmera.cloud.power.module.personal.module.user.view.fragment.PersonalMainFragment;

import java.util.Map;

/**
 * Route table for the "personal" group.
 */
public class ARouter$$Group$$Personal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This route and LocationParkActivity's carry 1000 as their extra, while the other five carry
    // -2147483648, so code reading the extra can tell the two kinds apart.
    atlas.put("/Personal/Setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/personal/setting", "personal", null, -1, 1000));
    atlas.put("/Personal/CompleteMaterialActivity", RouteMeta.build(RouteType.ACTIVITY, CompleteMaterialActivity.class, "/personal/completematerialactivity", "personal", null, -1, -2147483648));
    // This key and its path end in a slash, so a lookup must include it;
    // "/Personal/EditInformationActivity" without the slash finds nothing.
    atlas.put("/Personal/EditInformationActivity/", RouteMeta.build(RouteType.ACTIVITY, EditInformationActivity.class, "/personal/editinformationactivity/", "personal", null, -1, -2147483648));
    atlas.put("/Personal/ActivitiesSignUpListActivity", RouteMeta.build(RouteType.ACTIVITY, ActivitiesSignUpListActivity.class, "/personal/activitiessignuplistactivity", "personal", null, -1, -2147483648));
    atlas.put("/Personal/MineCollectionsActivity", RouteMeta.build(RouteType.ACTIVITY, MineCollectionsActivity.class, "/personal/minecollectionsactivity", "personal", null, -1, -2147483648));
    // The one FRAGMENT route: it names a fragment class instead of an activity.
    atlas.put("/Personal/PersonalMainFragment", RouteMeta.build(RouteType.FRAGMENT, PersonalMainFragment.class, "/personal/personalmainfragment", "personal", null, -1, -2147483648));
    atlas.put("/Personal/LocationParkActivity", RouteMeta.build(RouteType.ACTIVITY, LocationParkActivity.class, "/personal/locationparkactivity", "personal", null, -1, 1000));
  }
}
