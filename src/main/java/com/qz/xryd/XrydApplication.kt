package com.qz.xryd

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$hw_run`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$sport_zy`
import com.zm.common.Kue

/**
 * Sets the app's context and registers the route groups: with no dex to scan, each group is
 * added by hand, the "arouter" one included, which carries the service behind @Autowired.
 */
class XrydApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Kue.kue = Kue(this)
        ARouter.init(this)
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$hw_run`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$sport_zy`())
    }
}
