package com.pellario.lib.common.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pellario.lib.common.base.vm.DataResponse

/**
 * A backend answer: onSuccess gets the answer's data (code 0), onError its message; isFinally runs
 * after either.
 */
class JSLiveData<T> : MutableLiveData<DataResponse<T>>() {

    fun mutObserve(
        own: LifecycleOwner,
        onSuccess: (T?) -> Unit,
        onError: ((String?) -> Unit)? = null,
        isFinally: (() -> Unit)? = null
    ) {
        observe(own, Observer {
            if (it.code == 0) {
                onSuccess(it.data)
            } else {
                onError?.invoke(it.msg)
            }
            isFinally?.invoke()
        })
    }
}
