/*
 * Adds the service group's three activity routes to the given map. The keys name what the user
 * reaches, not the class, so "/Service/MeetingRoomRentalOrderDetails" opens
 * RoomOrderDetailsActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.service.module.basic.view.activity.MoreServiceNewActivity;
import com.galmera.cloud.power.module.service.module.roomlease.view.activity.RoomOrderDetailsActivity;
import com.galmera.cloud.power.module.service.module.search.view.activity.SearchEnterpriseAndServiceActivity;

import java.util.Map;

/**
 * Route table for the "service" group.
 */
public class ARouter$$Group$$Service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Service/MeetingRoomRentalOrderDetails", RouteMeta.build(RouteType.ACTIVITY, RoomOrderDetailsActivity.class, "/service/meetingroomrentalorderdetails", "service", null, -1, -2147483648));
    // This route and the customer search below carry 1000 as their extra, while the order details
    // above carry -2147483648.
    atlas.put("/Service/MoreService", RouteMeta.build(RouteType.ACTIVITY, MoreServiceNewActivity.class, "/service/moreservice", "service", null, -1, 1000));
    // Customer search opens SearchEnterpriseAndServiceActivity from the search package.
    atlas.put("/Service/SearchEnterpriseCustomer", RouteMeta.build(RouteType.ACTIVITY, SearchEnterpriseAndServiceActivity.class, "/service/searchenterprisecustomer", "service", null, -1, 1000));
  }
}
