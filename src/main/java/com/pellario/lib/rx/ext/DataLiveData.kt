package com.pellario.lib.rx.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.pellario.lib.common.base.vm.DataResponse

/**
 * Typing the value as DataResponse lets its jsObserve pass out data without a cast.
 */
class DataLiveData<T> :MutableLiveData<DataResponse< T>>() {

    /**
     * Code 0 hands onSuccess the response's data, any other code hands onError its message;
     * onFinish runs after either.
     */
    fun mutObserve(
        own: LifecycleOwner,
        onSuccess: (T?) -> Unit,
        onError: ((String?) -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) = jsObserve(own, onSuccess, onError, onFinish)
}
