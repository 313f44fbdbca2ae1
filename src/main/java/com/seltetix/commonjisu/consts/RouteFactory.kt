package com.seltetix.commonjisu.consts

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.router.buildRoute

/**
 * Builds ARouter postcards from route paths and from jisu:// deep links.
 */
object RouteFactory {

    fun build(path: String): Postcard = buildRoute(path)

    fun buildPostcard(path: String): Postcard = buildRoute(path)

    /**
     * A deep link names its route with host and path: jisu://match/detail?match_id=1 opens
     * "/match/detail". ARouter takes the route from the URI path only, so the host is moved into
     * the path; the query stays on the URI, and ARouter passes its parameters as extras.
     */
    fun buildPostcard(uri: Uri): Postcard {
        val host = uri.host
        if (host.isNullOrEmpty()) {
            return ARouter.getInstance().build(uri)
        }
        val routeUri = uri.buildUpon()
            .encodedAuthority("")
            .path("/" + host + (uri.path ?: ""))
            .build()
        return ARouter.getInstance().build(routeUri)
    }
}
