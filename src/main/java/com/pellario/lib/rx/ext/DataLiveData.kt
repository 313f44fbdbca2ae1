package com.pellario.lib.rx.ext

import androidx.lifecycle.MutableLiveData
import com.pellario.lib.common.base.vm.DataResponse

/**
 * Typing the value as DataResponse lets its jsObserve pass out data without a cast.
 */
class DataLiveData<T> :MutableLiveData<DataResponse< T>>()
