/*
 * Maps each group name to the class holding that group's routes, so a table is found by its name
 * and its own loadInto then adds the paths. Names are case-sensitive keys, and a repeated name
 * keeps only the last class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Maps each route group to its table.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("App", ARouter$$Group$$App.class);
    routes.put("Business", ARouter$$Group$$Business.class);
    routes.put("Personal", ARouter$$Group$$Personal.class);
    routes.put("Park", ARouter$$Group$$Park.class);
    routes.put("Login", ARouter$$Group$$Login.class);
    routes.put("Basic", ARouter$$Group$$Basic.class);
    routes.put("StrictSelection", ARouter$$Group$$StrictSelection.class);
    routes.put("Service", ARouter$$Group$$Service.class);
  }
}
