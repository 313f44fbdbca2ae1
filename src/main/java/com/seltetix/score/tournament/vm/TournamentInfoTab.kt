package com.seltetix.score.tournament.vm

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One tab of a tournament's detail as the backend lists it: its id (see TournamentTab), its name
 * and, for the info tab, the text it shows. Parcelable, to be handed to the info page.
 */
data class TournamentInfoTab(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("content") val content: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(content)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TournamentInfoTab> {
        override fun createFromParcel(parcel: Parcel) = TournamentInfoTab(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TournamentInfoTab>(size)
    }
}
