/*
 * Maps each selectable region to its name string resource and its dialling code, which always
 * carries the leading "+"; values() lists the constants in the order declared here.
 */
package com.seltetix.commonjisu.enums

import androidx.annotation.StringRes
import com.seltetix.commonjisu.R

/**
 * Countries and regions a phone number can be from: the name to show and the dialling code.
 */
enum class Country(@StringRes val resId: Int, val code: String) {
    CHINA(R.string.region_china, "+86"),
    HONG_KONG(R.string.region_hong_kong, "+852"),
    MACAO(R.string.region_macao, "+853"),
    TAIWAN(R.string.region_taiwan, "+886"),
    SINGAPORE(R.string.region_singapore, "+65"),
    MALAYSIA(R.string.region_malaysia, "+60"),
    JAPAN(R.string.region_japan, "+81"),
    KOREA(R.string.region_korea, "+82"),
    UNITED_STATES(R.string.region_united_states, "+1"),
    /**
     * Codes are not unique: CANADA repeats UNITED_STATES's "+1", so a code alone cannot pick one
     * constant.
     */
    CANADA(R.string.region_canada, "+1"),
    UNITED_KINGDOM(R.string.region_united_kingdom, "+44"),
    GERMANY(R.string.region_germany, "+49"),
    FRANCE(R.string.region_france, "+33"),
    RUSSIA(R.string.region_russia, "+7"),
    BRAZIL(R.string.region_brazil, "+55"),
    AUSTRALIA(R.string.region_australia, "+61");
}
