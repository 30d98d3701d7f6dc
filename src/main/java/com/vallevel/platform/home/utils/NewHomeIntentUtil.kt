/*
 * Declares an empty singleton object with no members.
 */
package com.vallevel.platform.home.utils

object NewHomeIntentUtil
