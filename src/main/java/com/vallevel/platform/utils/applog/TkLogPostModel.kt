/*
 * Holds a list of log entries in the log_list field.
 */
package com.vallevel.platform.utils.applog

import com.vallevel.platform.database.TkLogBean

data class TkLogPostModel(var log_list: List<TkLogBean>)
