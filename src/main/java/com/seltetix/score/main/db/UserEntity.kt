package com.seltetix.score.main.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A user kept on the device. */
@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey val id: Int,
    val name: String? = null
)
