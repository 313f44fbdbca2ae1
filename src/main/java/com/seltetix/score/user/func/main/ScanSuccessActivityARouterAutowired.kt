/*
 * Copies the intent extras type, token and qr_id into a ScanSuccessActivity when ARouter injects
 * it.
 */
package com.seltetix.score.user.func.main

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class ScanSuccessActivityARouterAutowired : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val target = `object` as ScanSuccessActivity
        // A missing type extra keeps the field's current value, while missing string extras become
        // null.
        target.type = target.intent.getIntExtra("type", target.type!!)
        target.token = target.intent.getStringExtra("token")
        target.qrId = target.intent.getStringExtra("qr_id")
    }
}
