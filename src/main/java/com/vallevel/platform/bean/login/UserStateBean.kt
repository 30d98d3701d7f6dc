/*
 * Mutable record of a user's id, numeric state and rejection reason.
 */
package com.vallevel.platform.bean.login

data class UserStateBean(
    var user_id : String,
    var user_state : Int,
    var rejected_reason : String
)
