/*
 * Fills the router-annotated fields of SetPasswordActivity from the intent that launched it.
 * inject casts the target, then reads the type, secret and registration data extras under the same
 * keys the activity's annotations name. If the type extra is absent, mType keeps its current
 * value. It must run before the activity reads those fields.
 */
package com.seltetix.score.user.func.info

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.score.user.vm.RegisterData

class `SetPasswordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as SetPasswordActivity
        target.mType = target.intent.getIntExtra("args_extra_type", target.mType)
        target.mSecretValue = target.intent.getStringExtra("args_extra_secret")
        target.mRegisterData = target.intent.getParcelableExtra<RegisterData>("args_extra_value")
    }
}
