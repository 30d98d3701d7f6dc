/*
 * Pairs a flag for whether authentication succeeded with the bound account details it concerns.
 */
package com.vallevel.platform.bean.main.my.fund

import com.vallevel.platform.bean.main.my.BindAuthInfo

data class AuthAccountInfo(var isAuthSuccess: Boolean, var accountInfo: BindAuthInfo)
