/*
 * Registers two ARouter interceptor classes, each keyed by an integer priority.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.galmera.cloud.power.global.interceptor.ParkingChengDuInterceptor;
import com.galmera.cloud.power.global.permissions.LoginPermissionsPermissions;

import java.util.Map;

public class ARouter$$Interceptors$$libraryprovider implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // LoginPermissionsPermissions at 9 sorts ahead of ParkingChengDuInterceptor at 10 when keys
    // are ordered ascending.
    interceptors.put(9, LoginPermissionsPermissions.class);
    interceptors.put(10, ParkingChengDuInterceptor.class);
  }
}
