/*
 * Extends LiveProduct with sold-out state, price, and sale-tag display flags.
 */
package com.vallevel.live.model

interface SaleProduct : LiveProduct {
    fun isSoldOut(): Boolean
    fun price(): Float
    fun isTalk(): Boolean
    fun showSaleTag(): Boolean
}
