package com.pellario.lib.common.base.vm

/**
 * The backend's JSON envelope {code, msg, data}. data is null when the backend sends none or when
 * the response was built locally for an error.
 *
 * It extends NoDataResponse so an error response built as DataResponse can also be handed to a
 * callback that expects a NoDataResponse.
 */
class DataResponse<T>(
    code: Int = -1,
    msg: String? = null,
    @Suppress("UNCHECKED_CAST")
    var data: T = null as T
) : NoDataResponse(code, msg) {

    override fun toString(): String = "DataResponse(code=$code, msg=$msg, data=$data)"
}
