/*
 * Subscribes a Maybe through RxJavaUtil.maybeToMain and passes its outcome to plain Kotlin
 * callbacks. Both functions pass a success value straight to callback and do nothing on empty
 * completion. Both turn an error into a DataResponse whose code and message depend on the
 * exception type. maybeSubscribe reads its message from a string resource through the Context,
 * while maybeSubscribe2 uses a fixed text and can send it to a separate error callback.
 */
package com.pellario.lib.rx.ext

import android.content.Context
import com.pellario.lib.common.base.vm.DataResponse
import com.pellario.lib.rx.R
import com.pellario.lib.datetime.RxJavaUtil
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.net.ConnectException
import java.net.UnknownHostException

fun <T> Maybe<T>.maybeSubscribe(
    context: Context,
    callback: (T) -> Unit
) {
    // maybeToMain is applied before subscribing, so every observer method below runs under the
    // schedulers it sets.
    this.compose(RxJavaUtil.maybeToMain())
        .subscribe(object : MaybeObserver<T> {

            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(t: T) {
                callback(t)
            }

            // A Maybe that finishes without a value ends here, so callback is never called in that
            // case.
            override fun onComplete() {

            }

            override fun onError(t: Throwable) {
                t.printStackTrace()

                // Network failures are reported to the callback as a 404 response
                val response = DataResponse<T>(msg = "")
                // The three listed exceptions get code 404 and the resource message; any other
                // Throwable leaves msg empty and code as DataResponse set it.
                when (t) {
                    is HttpException -> {
                        response.code = 404
                        response.msg = context.getString(R.string.load_state_network_error)
                    }
                    is ConnectException -> {
                        response.code = 404
                        response.msg = context.getString(R.string.load_state_network_error)
                    }
                    is UnknownHostException -> {
                        response.code = 404
                        response.msg = context.getString(R.string.load_state_network_error)
                    }
                }
                // callback receives the DataResponse object rather than a value emitted by the
                // source.
                callback.invoke(response as T)
            }
        })
}

fun <T> Maybe<T>.maybeSubscribe2(
    callback: (T) -> Unit,
    error: ((String) -> Unit)? = null
) {
    this.compose(RxJavaUtil.maybeToMain())
        .subscribe(object : MaybeObserver<T> {

            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(t: T) {
                callback(t)
            }

            // As in maybeSubscribe, empty completion calls neither callback nor error.
            override fun onComplete() {

            }

            // Errors go to error when one is given; otherwise to callback as a DataResponse, the
            // same way maybeSubscribe reports it.
            override fun onError(t: Throwable) {
                val response = DataResponse<T>(msg = "")
                // Same three exception types as maybeSubscribe, but with a fixed literal message,
                // so no Context is needed.
                when (t) {
                    is HttpException -> {
                        response.code = 404
                        response.msg = "网络异常"
                    }
                    is ConnectException -> {
                        response.code = 404
                        response.msg = "网络异常"
                    }
                    is UnknownHostException -> {
                        response.code = 404
                        response.msg = "网络异常"
                    }
                }
                if (error != null) {
                    // Only the message reaches error, with a null msg turned into an empty string;
                    // callback is skipped.
                    error.invoke(response.msg ?: "")
                } else {
                    callback(response as T)
                }
            }
        })
}
