/*
 * Thin wrappers over the default RxBus instance that register and unregister an Observable by tag.
 */
package com.pellario.lib.rx.ext

import androidx.annotation.NonNull
import com.pellario.lib.binding.rxbus.RxBus
import io.reactivex.Observable

fun <T> register2(@NonNull tag: Any): Observable<T> {
    val observable = RxBus.getDefault().register<T>(tag)
    return observable as Observable<T>;
}

fun <T> Observable<T>.unRegister(@NonNull tag: Any) {
    RxBus.getDefault().unregister(tag, this)
}
