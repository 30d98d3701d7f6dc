/*
 * Gives each repository instance its own random UUID string as logToken.
 */
package com.vallevel.platform.v2.repository

import java.util.UUID

open class BaseRepository {
    val logToken = UUID.randomUUID().toString()
}
