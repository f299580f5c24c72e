/*
 * Registers two fragment destinations under the "hw_run" group by writing them into a route map
 * that the caller supplies.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.sport_zy.fragment.ZyAidRecordToolFragment;
import com.zm.sport_zy.fragment.ZyAirSportFragment;

import java.util.Map;

public class ARouter$$Group$$hw_run implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key repeats the path passed to RouteMeta.build, so a later put with the same path
    // replaces this entry. Null means no parameter types, with -1 priority and Integer.MIN_VALUE
    // extra.
    atlas.put("/hw_run/zy_xryd_record", RouteMeta.build(RouteType.FRAGMENT, ZyAidRecordToolFragment.class, "/hw_run/zy_xryd_record", "hw_run", null, -1, Integer.MIN_VALUE));
    atlas.put("/hw_run/zy_xryd_sport_aid", RouteMeta.build(RouteType.FRAGMENT, ZyAirSportFragment.class, "/hw_run/zy_xryd_sport_aid", "hw_run", null, -1, Integer.MIN_VALUE));
  }
}
