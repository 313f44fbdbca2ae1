/*
 * Holds a user account profile that Gson fills from JSON through the SerializedName keys and that
 * Android passes between components as a Parcelable. A Parcel carries no field names, so the
 * parcel constructor and writeToParcel must handle the same fields in the same order. The CREATOR
 * companion rebuilds instances through that constructor. The integer binding flags are turned into
 * booleans by the isBind functions.
 */
package com.seltetix.score.user.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserBean() : Parcelable {

    @SerializedName("userId")
    var userId: String? = null
    @SerializedName("token")
    var token: String? = null
    @SerializedName("userName")
    var userName: String? = null
    @SerializedName("userAvatar")
    var userAvatar: String? = null
    @SerializedName("phone")
    var phone: String? = null
    @SerializedName("email")
    var email: String? = null
    // Binding flags: 1 means the account is bound
    @SerializedName("isBindWechat")
    @get:JvmName("getIsBindWechat")
    var isBindWechat: Int = 0
    /**
     * Each flag's getter is renamed to getIsBind... because Kotlin would otherwise compile it as
     * isBindQq(), which has the same JVM signature as the Boolean isBindQq() function below and
     * causes a platform declaration clash.
     */
    @SerializedName("isBindQq")
    @get:JvmName("getIsBindQq")
    var isBindQq: Int = 0
    @SerializedName("isBindWeibo")
    @get:JvmName("getIsBindWeibo")
    var isBindWeibo: Int = 0
    @SerializedName("isBindGoogle")
    @get:JvmName("getIsBindGoogle")
    var isBindGoogle: Int = 0
    @SerializedName("isBindTwitter")
    @get:JvmName("getIsBindTwitter")
    var isBindTwitter: Int = 0
    @SerializedName("isBindFacebook")
    @get:JvmName("getIsBindFacebook")
    var isBindFacebook: Int = 0

    /**
     * The JSON key is lowercase "userlevel". The defaults 1 and 0 survive only when the key is
     * absent and Gson builds the object through the no-arg constructor; a JSON null sets null,
     * which is why these fields are nullable.
     */
    @SerializedName("userlevel")
    var userLevel: Int? = 1
    @SerializedName("userGold")
    var userGold: Int? = 0
    @SerializedName("exp")
    var exp: Int? = 0
    @SerializedName("maxExp")
    var maxExp: Int? = 0

    @SerializedName("shareUrl")
    var shareUrl: String? = null
    @SerializedName("thumbUrl")
    var thumbUrl: String? = null
    @SerializedName("shareTitle")
    var shareTitle: String? = null
    @SerializedName("shareContent")
    var shareContent: String? = null
    /**
     * The snake_case JSON keys from here down map onto camelCase properties, for example
     * "group_expire_days" to groupExpireDays.
     */
    @SerializedName("group_id")
    var groupId: Int = 0
    @SerializedName("created_at")
    var createdAt: Long = 0L
    @SerializedName("group_created_at")
    var groupCreatedAt: Long = 0L
    @SerializedName("group_expire_days")
    var groupExpireDays: Int = 0
    @SerializedName("checkin")
    var checkin: Int = 0

    /**
     * Only exactly 1 counts as bound, so a stored 0, 2 or -1 all give false.
     */
    fun isBindGoogle(): Boolean {
        return this.isBindGoogle == 1
    }

    fun isBindQq(): Boolean {
        return this.isBindQq == 1
    }

    fun isBindTwitter(): Boolean {
        return this.isBindTwitter == 1
    }


    fun isBindWechat(): Boolean {
        return this.isBindWechat == 1
    }

    fun isBindWeibo(): Boolean {
        return this.isBindWeibo == 1
    }

    fun isBindFacebook(): Boolean {
        return this.isBindFacebook == 1
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving, adding or removing a
     * field on only one side shifts every later read, so values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        token = parcel.readString()
        userName = parcel.readString()
        userAvatar = parcel.readString()
        userLevel = parcel.readInt()
        userGold = parcel.readInt()
        exp = parcel.readInt()
        maxExp = parcel.readInt()
        phone = parcel.readString()
        email = parcel.readString()
        isBindWechat = parcel.readInt()
        isBindQq = parcel.readInt()
        isBindWeibo = parcel.readInt()
        shareUrl = parcel.readString()
        thumbUrl = parcel.readString()
        shareTitle = parcel.readString()
        shareContent = parcel.readString()
        groupId = parcel.readInt()
        createdAt = parcel.readLong()
        groupCreatedAt = parcel.readLong()
        groupExpireDays = parcel.readInt()
        checkin = parcel.readInt()
    }

    override fun toString(): String {
        return " UserBean(userId=$userId, token=$token, userName=$userName, userAvatar=$userAvatar, userlevel=$userLevel," +
                " userGold=$userGold, exp=$exp, maxExp=$maxExp, phone=$phone, email=$email," +
                " isBindWechat=$isBindWechat, isBindQq=$isBindQq, isBindWeibo=$isBindWeibo, isBindGoogle=$isBindGoogle," +
                " isBindTwitter=$isBindTwitter, isBindFacebook=$isBindFacebook, shareUrl=$shareUrl, thumbUrl=$thumbUrl," +
                " shareTitle=$shareTitle, shareContent=$shareContent)"
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(token)
        parcel.writeString(userName)
        parcel.writeString(userAvatar)
        // A null level, gold, exp or maxExp is written as 0, so it comes back as 0 after
        // unparcelling rather than null. For example, a null userLevel returns as 0, not as its
        // default of 1.
        parcel.writeInt(userLevel?:0)
        parcel.writeInt(userGold?:0)
        parcel.writeInt(exp ?: 0)
        parcel.writeInt(maxExp ?: 0)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeInt(isBindWechat)
        parcel.writeInt(isBindQq)
        parcel.writeInt(isBindWeibo)
        parcel.writeString(shareUrl)
        parcel.writeString(thumbUrl)
        parcel.writeString(shareTitle)
        parcel.writeString(shareContent)
        parcel.writeInt(groupId)
        parcel.writeLong(createdAt)
        parcel.writeLong(groupCreatedAt)
        parcel.writeInt(groupExpireDays)
        parcel.writeInt(checkin)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a static field with that name to
     * unparcel. newArray returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<UserBean> {
        override fun createFromParcel(parcel: Parcel): UserBean {
            return UserBean(parcel)
        }

        override fun newArray(size: Int): Array<UserBean?> {
            return arrayOfNulls(size)
        }
    }
}
