/*
 * Observers that route each DataResponse to success when its code is 0 and to error with its msg
 * otherwise, then call finish after either branch. The deprecated variant accepts any
 * MutableLiveData but casts each value to DataResponse and passes success the whole value.
 */
package com.pellario.lib.rx.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pellario.lib.common.base.vm.DataResponse

@Deprecated("使用JSLiveData和JSJSListLiveData替代")
fun <T> MutableLiveData<T>.mutObserve(
    own: LifecycleOwner,
    success: (T) -> Unit,
    error: ((String?) -> Unit)? = null,
    finish: (() -> Unit)? = null
) {

    this.observe(own, Observer {
        // A value that isn't a DataResponse makes this cast throw ClassCastException.
        if ((it as DataResponse<*>).code ==0) {
            success.invoke(it)
        } else {
            error?.invoke(it.msg)
        }
        finish?.invoke()
    })
}



fun <T> DataLiveData<T>.jsObserve(
    own: LifecycleOwner,
    success: (T?) -> Unit,
    error: ((String?) -> Unit)? = null,
    finish: (() -> Unit)? = null
) {

    this.observe(own, Observer {
        if (it.code ==0) {
            success.invoke(it.data)
        } else {
            error?.invoke(it.msg)
        }
        finish?.invoke()
    })
}


fun <T> ListLiveData<T>.jsObserve(
    own: LifecycleOwner,
    success: (List<T>?) -> Unit,
    error: ((String?) -> Unit)? = null,
    finish: (() -> Unit)? = null
) {

    this.observe(own, Observer {
        if (it.code ==0) {
            // success gets the list from the ListResponse inside data.
            success.invoke(it.data.list)
        } else {
            error?.invoke(it.msg)
        }
        finish?.invoke()
    })
}
