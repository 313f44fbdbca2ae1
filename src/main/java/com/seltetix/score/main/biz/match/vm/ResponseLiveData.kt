package com.seltetix.score.main.biz.match.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pellario.lib.common.base.vm.DataResponse

/**
 * A backend answer for the match screens: success gets the answer's data (code 0), error its
 * message; finish runs after either.
 */
class ResponseLiveData<T> : MutableLiveData<DataResponse<T>>() {

    fun mutObserve(own: LifecycleOwner, success: (T?) -> Unit) {
        mutObserve(own, success, null, null)
    }

    fun mutObserve(own: LifecycleOwner, success: (T?) -> Unit, error: (String?) -> Unit) {
        mutObserve(own, success, error) {}
    }

    fun mutObserve(
        own: LifecycleOwner,
        success: (T?) -> Unit,
        error: ((String?) -> Unit)?,
        finish: (() -> Unit)?
    ) {
        observe(own, Observer {
            if (it.code == 0) {
                success(it.data)
            } else {
                error?.invoke(it.msg)
            }
            finish?.invoke()
        })
    }
}
