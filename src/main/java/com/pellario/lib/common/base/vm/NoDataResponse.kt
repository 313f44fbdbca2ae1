package com.pellario.lib.common.base.vm

/**
 * The backend's JSON envelope without a payload: code 0 means success, any other code is a failure
 * described by msg. The defaults (code -1) stand for "no successful answer", so a response built
 * locally for an error never reads as success.
 */
open class NoDataResponse(
    var code: Int = -1,
    var msg: String? = null
)
