/*
 * An ARouter interceptor that reads two bits of a route's extra: bit 1 means the page needs login
 * and bit 2 means it needs permission. Both flags are stored per destination class in synchronized
 * maps that requiresLogin and requiresPermission read. When login is needed and the user is not
 * logged in, the route is interrupted and the fake login route is opened instead. Otherwise
 * routing continues.
 */
package com.seltetix.score.interceptor

import android.content.Context
import android.util.ArrayMap
import androidx.annotation.NonNull
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.UserProviderClient

/**
 * 登录拦截器
 */
@Interceptor(priority = 9, name = "登录拦截器")
class LoginInterceptor : IInterceptor {
    companion object {
        private const val TAG = "LoginInterceptor"
        /**
         * Keyed by destination class. A later route to the same class overwrites the earlier
         * value, and a class that was never routed reads as false.
         */
        private val loginRequiredMap = ArrayMap<Class<*>, Boolean>()
        private val permissionRequiredMap = ArrayMap<Class<*>, Boolean>()

        fun requiresLogin(@NonNull clazz: Class<*>): Boolean {
            // A missing entry gives null, which is treated as false.
            val isSet = synchronized(loginRequiredMap) { loginRequiredMap[clazz] }
            return isSet != null && isSet
        }

        fun requiresPermission(@NonNull clazz: Class<*>): Boolean {
            val isSet = synchronized(permissionRequiredMap) { permissionRequiredMap[clazz] }
            return isSet != null && isSet
        }
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        val path = postcard.path
        val extra = postcard.extra
        //默认值是0,我们把设置成 1 的页面定为需要登录的页面，如果其他页面需要登录则使用其他int值
        //例如 extra = 0x00000000；二进制值为 00000000000000000000000000000000;
        //当extra = 0x00000001; 二进制值为 00000000000000000000000000000001; (注意只有末尾第1位为1时，才会判断为登录页面，权限校验同理)；
        //当extra = 0x00000002; 二进制值为 00000000000000000000000000000010; (注意只有末尾第2位为1时，才会判断为权限页面，登录校验同理)；
        //当extra = 0x00000003; 二进制值为 00000000000000000000000000000011; (这里extra的第一位和第二位值都是1，说明即需要登录又需要权限)；
        val isRequestLoginActivity = extra and 1 != 0 //是否请求了登录页面
        // For extra 6, 6 and 2 = 2 sets the permission flag, and 6 and 1 = 0 leaves login false.
        // The permission flag is only recorded and never stops routing here.
        val isRequestPermissionActivity = extra and 2 != 0 //是否请求了权限页面

        // The flags are stored before the login check, so they are kept even when navigation is
        // interrupted.
        synchronized(loginRequiredMap) { loginRequiredMap[postcard.destination] = isRequestLoginActivity }
        synchronized(permissionRequiredMap) { permissionRequiredMap[postcard.destination] = isRequestPermissionActivity }

        when {
            // Any extra with the login bit set is redirected, including an extra of 3.
            isRequestLoginActivity && !UserProviderClient.isLoggedIn() -> {//如果需要登录ARouter路由到一个假登录activity
                // The original navigation ends here, before the login route is built.
                callback.onInterrupt(null)
                ARouter.getInstance()
                    .build("/user/login_fake")
                    // the login page opens the interrupted route after login
                    .with(postcard.extras)
                    .withString("args_login_target_path", path)
                    .navigation()
            }
            else -> callback.onContinue(postcard)
        }
    }

    /**
     * Nothing to set up, because process fills the maps as routes pass.
     */
    override fun init(context: Context) {
    }
}
