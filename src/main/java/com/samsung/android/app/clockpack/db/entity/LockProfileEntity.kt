/*
 * Data holder that pairs an optional id with a lock profile, which defaults to a new LockProfile.
 */
package com.samsung.android.app.clockpack.db.entity

data class LockProfileEntity(
  var id: Long? = null,
  var lockProfile: LockProfile = LockProfile()
)
