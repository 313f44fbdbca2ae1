package com.seltetix.score.user.vm

import android.os.Parcel
import android.os.Parcelable

/** A followed team, player or tournament in the follow list. */
class FollowData(
    val id: String? = null,
    val name: String? = null,
    val logo: String? = null,
    val game_id: Int = 0,
    var isFollow: Boolean = false
)

/** The uploaded avatar's address. */
class AvatarValue(val url: String)

/** The one-time secret a verified password answers with; it authorises setting a new password. */
class SecretValue(val secret: String)

/** The invite text the share row shares. */
class ShareInfoResponse(
    val shareUrl: String? = null,
    val title: String? = null,
    val thumbUrl: String? = null,
    val message: String? = null
)

/** user/share_info's data. */
class ShareInfoData(val shareInfo: ShareInfoResponse? = null)

/** A scanned login QR code: the platform that asks and its token. */
class QrcodeInfo(val platform: Int? = null, val token: String? = null)

/** A daily sign-in: the streak, the reward and the streak reward reached (3 or 7). */
class UserSign(
    val sign_days: Int = 0,
    val complete_offsets: Int? = null,
    val continue_receive_award: Int = 0,
    val aword: Award? = null
) : Parcelable {
    class Award(val exp: Int = 0, val gold: Int = 0)

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        Award(parcel.readInt(), parcel.readInt())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sign_days)
        parcel.writeValue(complete_offsets)
        parcel.writeInt(continue_receive_award)
        parcel.writeInt(aword?.exp ?: 0)
        parcel.writeInt(aword?.gold ?: 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UserSign> {
        override fun createFromParcel(parcel: Parcel) = UserSign(parcel)
        override fun newArray(size: Int): Array<UserSign?> = arrayOfNulls(size)
    }
}

/** A third-party sign-up waiting for its name and password. */
class RegisterData(
    val type: Int = 0,
    val source: Int = 0,
    val access_token: String? = null,
    val openId: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(source)
        parcel.writeString(access_token)
        parcel.writeString(openId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RegisterData> {
        override fun createFromParcel(parcel: Parcel) = RegisterData(parcel)
        override fun newArray(size: Int): Array<RegisterData?> = arrayOfNulls(size)
    }
}

/** A gold amount to recharge and its price; selected while picked. */
class MemberRecharge(val amount: Int? = null, val price: Int? = null, var selected: Boolean = false)

/** The recharge amounts on offer and a notice to show above them. */
class GoldRechargeList(val golds: List<MemberRecharge>? = null, val tip: String? = null)

/** An order to pay: the string the payment SDK takes. */
class PayOrder(val app_sdk_str: String? = null)

/** A membership on offer: group 1 month, 2 season, 3 year. */
class MemberType(val group_id: Int? = null, val price: Int? = null, val raw_price: Int? = null, var selected: Boolean = false)

/** A member right; coming 1 means not open yet. */
class MemberRights(val logo: String? = null, val name: String? = null, val desc: String? = null, val coming: Int? = null) : java.io.Serializable

/** The member centre's memberships and rights. */
class MemberInfo(val cards: List<MemberType>? = null, val privileges: List<MemberRights>? = null)

/** A change of the user's gold: what for, when (seconds) and how much. */
class GoldDetail(val desc: String? = null, val tsp: Long? = null, val gold: Int? = null)
