/*
 * Holds a search name with its id, and both must be given to construct one.
 */
package com.vallevel.platform.database

data class TkReturnSearchInfo(
    var id: Long,
    var searchName: String
)
