/*
 * MutableLiveData carrying a DataResponse that wraps a ListResponse of items.
 */
package com.pellario.lib.rx.ext

import androidx.lifecycle.MutableLiveData
import com.pellario.lib.common.base.vm.DataResponse
import com.pellario.lib.common.base.vm.ListResponse

class ListLiveData<T>:MutableLiveData<DataResponse<ListResponse<T>>>()
