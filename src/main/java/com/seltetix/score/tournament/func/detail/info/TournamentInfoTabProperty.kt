/*
 * A hand-built mutable property reference to the fragment's mTabInfo. get and set read and write
 * that field on the receiver fragment, while name, owner and signature describe the property as a
 * reflective reference.
 */
package com.seltetix.score.tournament.func.detail.info

import com.seltetix.score.tournament.vm.TournamentInfoTab
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class TournamentInfoTabProperty(fragment: TournamentInfoFragment) : MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as TournamentInfoFragment).mTabInfo
    }

    /**
     * A non-null value that is not a TournamentInfoTab throws ClassCastException here.
     */
    override fun set(value: Any?) {
        (receiver as TournamentInfoFragment).mTabInfo = value as TournamentInfoTab?
    }

    override val name: String
        get() = "mTabInfo"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(TournamentInfoFragment::class.java)
    }

    override fun getSignature(): String {
        return "getMTabInfo()Lcom/seltetix/score/tournament/vm/TournamentInfoTab;"
    }
}
