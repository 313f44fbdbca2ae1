package com.seltetix.score.team.func.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.seltetix.score.team.vm.TeamViewModel
import o.d.b.a.h.a.b
import o.d.c.l.a

/**
 * 通过Koin为指定的LifecycleOwner获取TeamViewModel
 */
class TeamViewModelCreator(val owner: LifecycleOwner, val qualifier: a?, val parameters: (() -> Any?)?) : () -> ViewModel {
    /**
     * Function types are erased at runtime, so casting to () -> Nothing? only changes the
     * compile-time type and never throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModel {
        // 参数提供者按原样转交给Koin
        return b.a(owner, TeamViewModel::class, qualifier, parameters as (() -> Nothing)?)
    }
}
