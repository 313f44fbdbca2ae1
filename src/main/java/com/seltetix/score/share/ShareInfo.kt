package com.seltetix.score.share

import android.os.Parcel
import android.os.Parcelable

/** The link card a share carries: its address, title, thumbnail (url) and description. */
class ShareInfo(
    var url: String? = null,
    var title: String? = null,
    var thumb: String? = null,
    var description: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeString(thumb)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShareInfo> {
        override fun createFromParcel(parcel: Parcel): ShareInfo = ShareInfo(parcel)

        override fun newArray(size: Int): Array<ShareInfo?> = arrayOfNulls(size)
    }
}
