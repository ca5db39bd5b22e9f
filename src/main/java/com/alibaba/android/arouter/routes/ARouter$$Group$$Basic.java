/*
 * Adds one activity route to the given map: "/Basic/WeChatPay" opens WechatPayActivity, and the
 * key's capital C differs from the class name, so lookups must use the key exactly.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.pay.WechatPayActivity;

import java.util.Map;

/**
 * Route table for the "basic" group.
 */
public class ARouter$$Group$$Basic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Basic/WeChatPay", RouteMeta.build(RouteType.ACTIVITY, WechatPayActivity.class, "/basic/wechatpay", "basic", null, -1, -2147483648));
  }
}
