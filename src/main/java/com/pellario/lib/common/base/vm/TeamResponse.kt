package com.pellario.lib.common.base.vm

import android.os.Parcel
import android.os.Parcelable

/**
 * A team as passed between screens (the "args_extra_value" extra of the team pages): id, logo URL
 * and name.
 */
class TeamResponse(
    var id: String? = null,
    var logo: String? = null,
    var name: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(logo)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TeamResponse> {
        override fun createFromParcel(parcel: Parcel): TeamResponse = TeamResponse(parcel)

        override fun newArray(size: Int): Array<TeamResponse?> = arrayOfNulls(size)
    }
}
