package com.seltetix.commonjisu.router

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Builds the ARouter postcard of a route path such as "/settings/event_popupwindow".
 */
fun buildRoute(path: String): Postcard = ARouter.getInstance().build(path)
