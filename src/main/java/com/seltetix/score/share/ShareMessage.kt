/*
 * Carries what a share action needs (share info, image path, text, request code, language flag and
 * theme resource) and makes it Parcelable, so it can be passed in an Intent or Bundle. Instances
 * are created directly or through the nested Builder, whose defaults match the constructor's. The
 * parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.seltetix.score.share

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StyleRes

class ShareMessage(
    var info: ShareInfo? = null,
    var shareImagePath: String? = null,//分享图片的路径
    var shareMessage: String? = null,  //分享的文字
    var requestCode: Int = 0,
    var chinese: Boolean = true, //true表示中文分享 , false , 表示英文分享
    @StyleRes var themeResId: Int = 0
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes. Reordering either side would shift every later
     * field. The language flag comes back true for any non-zero byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ShareInfo::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(info, flags)
        parcel.writeString(shareImagePath)
        parcel.writeString(shareMessage)
        parcel.writeInt(requestCode)
        // The boolean is written as a byte, 1 for true and 0 for false.
        parcel.writeByte(if (chinese) 1 else 0)
        parcel.writeInt(themeResId)
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each with* call overwrites one field and returns the same builder. build makes a new
     * ShareMessage on every call, so one builder can produce several.
     */
    class Builder {
        private var info: ShareInfo? = null
        private var shareImagePath: String? = null
        private var shareMessage: String? = null
        private var requestCode: Int = 0
        @StyleRes
        private var themeResId: Int = 0
        private var chinese: Boolean = true

        fun withInfo(shareInfo: ShareInfo): Builder {
            this.info = shareInfo
            return this
        }

        fun withShareMessage(shareMessage: String?): Builder {
            this.shareMessage = shareMessage
            return this
        }

        fun withShareImagePath(shareImagePath: String?): Builder {
            this.shareImagePath = shareImagePath
            return this
        }

        fun withThemeResId(@StyleRes themeResId: Int): Builder {
            this.themeResId = themeResId
            return this
        }

        fun withRequestCode(requestCode: Int): Builder {
            this.requestCode = requestCode
            return this
        }

        fun withChinese(chinese: Boolean): Builder {
            this.chinese = chinese
            return this
        }

        fun build() = ShareMessage(
            info, shareImagePath, shareMessage, requestCode, chinese, themeResId
        )
    }

    /**
     * Named CREATOR so that Kotlin emits the static CREATOR field that Android's Parcelable
     * framework reads when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ShareMessage> {
        override fun createFromParcel(parcel: Parcel): ShareMessage {
            return ShareMessage(parcel)
        }

        override fun newArray(size: Int): Array<ShareMessage?> {
            return arrayOfNulls(size)
        }
    }
}
