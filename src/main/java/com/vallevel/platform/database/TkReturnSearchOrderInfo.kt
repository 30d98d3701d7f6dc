/*
 * Pairs a search name with an id that defaults to 0 when omitted.
 */
package com.vallevel.platform.database

data class TkReturnSearchOrderInfo (
    var id: Long = 0,
    var searchName: String
)
