package com.vallevel.live.model

/**
 * Read-only contract for a product listed in a live session.
 */
interface LiveProduct {
    fun index(): Int

    fun saleId(): String

    fun name(): String

    fun itemNumber(): String

    fun imageUrl(): String
}
