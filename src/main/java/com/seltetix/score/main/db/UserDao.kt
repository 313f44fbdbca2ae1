/*
 * Room DAO for the user table: single and batch inserts, plus a lookup by id.
 */
package com.seltetix.score.main.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface UserDao {
    // 插入单个用户
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(user: UserEntity)

    // 插入多个用户
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBatch(users: List<UserEntity>)

    // 根据id查询用户
    @Query("SELECT * FROM user WHERE id = :id")
    fun findById(id: Int): Single<UserEntity>
}
