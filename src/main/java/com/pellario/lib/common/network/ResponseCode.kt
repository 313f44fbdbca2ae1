package com.pellario.lib.common.network

/**
 * Shared integer response codes; zero is the success code.
 */
object ResponseCode {
    const val ConnectException = 404
    const val REQUEST_SUCCESS_CODE = 0
}
