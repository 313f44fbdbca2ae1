/*
 * Supplies one reusable transformer per RxJava 2 reactive type, applied with compose(), that runs
 * the upstream work on the io scheduler and delivers results on the Android main thread.
 */
package com.pellario.lib.datetime

import io.reactivex.CompletableTransformer
import io.reactivex.FlowableTransformer
import io.reactivex.MaybeTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxJavaUtil {

    @JvmStatic
    fun completableToMain() = CompletableTransformer {
        // subscribeOn picks where the upstream runs regardless of its position, while observeOn
        // moves every later emission to the main thread.
        it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T> flowableToMain() = FlowableTransformer<T, T> {
        it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T> observableToMain() = ObservableTransformer<T, T> {
        it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T> maybeToMain() = MaybeTransformer<T, T> {
        it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T> singleToMain() = SingleTransformer<T, T> {
        it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
