package com.seltetix.score.main.biz.match.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A kind of chat item the user can hide (the block-type panel): [id] is the chat list's item type
 * it hides, [name] what the panel shows, [selected] whether it is hidden now.
 */
class MatchChatBlockData(
    val id: Int,
    val name: String?,
    var selected: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MatchChatBlockData> {
        override fun createFromParcel(source: Parcel) =
            MatchChatBlockData(source.readInt(), source.readString(), source.readInt() == 1)

        override fun newArray(size: Int) = arrayOfNulls<MatchChatBlockData>(size)
    }
}
