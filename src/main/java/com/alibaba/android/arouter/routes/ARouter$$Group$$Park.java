/*
 * Registers the "Park" route group with ARouter. Each entry maps a path string to a RouteMeta that
 * names the Activity class the router starts for that path. The router passes its own atlas map to
 * loadInto and resolves paths from that map. Most targets come from the park package. Four visitor
 * screens come from the visitor package but are still filed under this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.park.view.activity.AccessControlActivity;
import com.galmera.cloud.power.module.park.view.activity.CDMyPropertyServiceActivity;
import com.galmera.cloud.power.module.park.view.activity.CDParkingPayActivity;
import com.galmera.cloud.power.module.park.view.activity.CDPropertyComplaintsActivity;
import com.galmera.cloud.power.module.park.view.activity.CDPropertyManagementServiceActivity;
import com.galmera.cloud.power.module.park.view.activity.ChnstoneAccessControlActivity;
import com.galmera.cloud.power.module.park.view.activity.ChnstoneEntranceGuardManagementActivity;
import com.galmera.cloud.power.module.park.view.activity.ChnstoneMeetingMainActivity;
import com.galmera.cloud.power.module.park.view.activity.ChnstoneMeetingOrderActivity;
import com.galmera.cloud.power.module.park.view.activity.ChnstoneRecognitionActivity;
import com.galmera.cloud.power.module.park.view.activity.ChnstoneVisitorInvitedActivity;
import com.galmera.cloud.power.module.park.view.activity.ChnstoneVisitorInvitedPermissionActivity;
import com.galmera.cloud.power.module.park.view.activity.EnergyBillActivity;
import com.galmera.cloud.power.module.park.view.activity.MineParkingCouponActivity;
import com.galmera.cloud.power.module.park.view.activity.MonthlyCardDetailsActivity;
import com.galmera.cloud.power.module.park.view.activity.OrderListActivity;
import com.galmera.cloud.power.module.park.view.activity.ParkPaymentOrderDetailActivity;
import com.galmera.cloud.power.module.park.view.activity.ParkingApplicationDetailsActivity;
import com.galmera.cloud.power.module.park.view.activity.ParkingHomeActivity;
import com.galmera.cloud.power.module.park.view.activity.ParkingNativeHomeActivity;
import com.galmera.cloud.power.module.park.view.activity.ParkingPaymentRecordActivity;
import com.galmera.cloud.power.module.park.view.activity.TemporaryPaymentDetailActivity;
import com.galmera.cloud.power.module.visitor.view.activity.ChnstoneVisitorInviteRecordActivity;
import com.galmera.cloud.power.module.visitor.view.activity.VisitorInviteActivity;
import com.galmera.cloud.power.module.visitor.view.activity.VisitorInviteRecordActivity;
import com.galmera.cloud.power.module.visitor.view.activity.VisitorSubscribeActivity;

import java.util.Map;

/**
 * Holds no state. Every call to loadInto adds the same fixed set of entries to whatever map it is
 * given.
 */
public class ARouter$$Group$$Park implements IRouteGroup {
  /**
   * Fills the caller's atlas in place and returns nothing. Each put uses a mixed-case key such as
   * "/Park/AccessControl" for the map, while the RouteMeta itself stores the lowercased path
   * "/park/accesscontrol" and the group "park". A lookup against this map must match the key's
   * exact case. Putting a key that is already present replaces its RouteMeta, so calling this
   * twice on one map still leaves the same 26 entries.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry passes null for the parameter-type map, so none declares typed extras. Every
    // entry also passes -1 as the priority, and only the final int varies between entries. Here
    // that final int is -2147483648, which is Integer.MIN_VALUE.
    atlas.put("/Park/AccessControl", RouteMeta.build(RouteType.ACTIVITY, AccessControlActivity.class, "/park/accesscontrol", "park", null, -1, -2147483648));
    // Route names need not match class names: this path opens CDPropertyComplaintsActivity. When
    // changing a screen, search by key rather than by class.
    atlas.put("/Park/CDComplaintSuggest", RouteMeta.build(RouteType.ACTIVITY, CDPropertyComplaintsActivity.class, "/park/cdcomplaintsuggest", "park", null, -1, -2147483648));
    atlas.put("/Park/CDMyProperty", RouteMeta.build(RouteType.ACTIVITY, CDMyPropertyServiceActivity.class, "/park/cdmyproperty", "park", null, -1, -2147483648));
    atlas.put("/Park/CDParkingPage", RouteMeta.build(RouteType.ACTIVITY, CDParkingPayActivity.class, "/park/cdparkingpage", "park", null, -1, -2147483648));
    atlas.put("/Park/CDPropertyRepairs", RouteMeta.build(RouteType.ACTIVITY, CDPropertyManagementServiceActivity.class, "/park/cdpropertyrepairs", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneAccessControl", RouteMeta.build(RouteType.ACTIVITY, ChnstoneAccessControlActivity.class, "/park/chnstoneaccesscontrol", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneAccessControlManager", RouteMeta.build(RouteType.ACTIVITY, ChnstoneEntranceGuardManagementActivity.class, "/park/chnstoneaccesscontrolmanager", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneMeetingMain", RouteMeta.build(RouteType.ACTIVITY, ChnstoneMeetingMainActivity.class, "/park/chnstonemeetingmain", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneMeetingOrderList", RouteMeta.build(RouteType.ACTIVITY, ChnstoneMeetingOrderActivity.class, "/park/chnstonemeetingorderlist", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneRecognition", RouteMeta.build(RouteType.ACTIVITY, ChnstoneRecognitionActivity.class, "/park/chnstonerecognition", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneVisitorInvited", RouteMeta.build(RouteType.ACTIVITY, ChnstoneVisitorInvitedActivity.class, "/park/chnstonevisitorinvited", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneVisitorInvitedRecord", RouteMeta.build(RouteType.ACTIVITY, ChnstoneVisitorInviteRecordActivity.class, "/park/chnstonevisitorinvitedrecord", "park", null, -1, -2147483648));
    atlas.put("/Park/ChnstoneVisitorInvitedWeb", RouteMeta.build(RouteType.ACTIVITY, ChnstoneVisitorInvitedPermissionActivity.class, "/park/chnstonevisitorinvitedweb", "park", null, -1, -2147483648));
    atlas.put("/Park/EnergyBill", RouteMeta.build(RouteType.ACTIVITY, EnergyBillActivity.class, "/park/energybill", "park", null, -1, -2147483648));
    atlas.put("/Park/MineParkingCoupon", RouteMeta.build(RouteType.ACTIVITY, MineParkingCouponActivity.class, "/park/mineparkingcoupon", "park", null, -1, -2147483648));
    atlas.put("/Park/MonthlyCardDetails", RouteMeta.build(RouteType.ACTIVITY, MonthlyCardDetailsActivity.class, "/park/monthlycarddetails", "park", null, -1, -2147483648));
    // The key keeps "Activity" as part of the path, so callers must request
    // "/Park/OrderListActivity", not "/Park/OrderList".
    atlas.put("/Park/OrderListActivity", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/park/orderlistactivity", "park", null, -1, -2147483648));
    atlas.put("/Park/ParkingCardPaymentDetail", RouteMeta.build(RouteType.ACTIVITY, ParkingApplicationDetailsActivity.class, "/park/parkingcardpaymentdetail", "park", null, -1, -2147483648));
    // Only this entry and the next two (ParkingNativeMain and ParkingPaymentOrderDetail) set the
    // final int to 1000 instead of Integer.MIN_VALUE. Any code that reads that value from a
    // resolved route can single out these three routes by it.
    atlas.put("/Park/ParkingMain", RouteMeta.build(RouteType.ACTIVITY, ParkingHomeActivity.class, "/park/parkingmain", "park", null, -1, 1000));
    atlas.put("/Park/ParkingNativeMain", RouteMeta.build(RouteType.ACTIVITY, ParkingNativeHomeActivity.class, "/park/parkingnativemain", "park", null, -1, 1000));
    atlas.put("/Park/ParkingPaymentOrderDetail", RouteMeta.build(RouteType.ACTIVITY, ParkPaymentOrderDetailActivity.class, "/park/parkingpaymentorderdetail", "park", null, -1, 1000));
    atlas.put("/Park/ParkingPaymentRecord", RouteMeta.build(RouteType.ACTIVITY, ParkingPaymentRecordActivity.class, "/park/parkingpaymentrecord", "park", null, -1, -2147483648));
    atlas.put("/Park/ParkingTemporaryPaymentDetail", RouteMeta.build(RouteType.ACTIVITY, TemporaryPaymentDetailActivity.class, "/park/parkingtemporarypaymentdetail", "park", null, -1, -2147483648));
    // This route, the next one and ChnstoneVisitorInvitedRecord above all target visitor-package
    // classes while keeping the "/Park" key prefix and the "park" group. Moving them means
    // changing both the key and the group string.
    atlas.put("/Park/VisitorInvited", RouteMeta.build(RouteType.ACTIVITY, VisitorInviteActivity.class, "/park/visitorinvited", "park", null, -1, -2147483648));
    atlas.put("/Park/VisitorInvitedRecord", RouteMeta.build(RouteType.ACTIVITY, VisitorInviteRecordActivity.class, "/park/visitorinvitedrecord", "park", null, -1, -2147483648));
    // To add a route, add one more put with a unique key, because a repeated key silently
    // overwrites the earlier entry.
    atlas.put("/Park/VisitorSubscribe", RouteMeta.build(RouteType.ACTIVITY, VisitorSubscribeActivity.class, "/park/visitorsubscribe", "park", null, -1, -2147483648));
  }
}
