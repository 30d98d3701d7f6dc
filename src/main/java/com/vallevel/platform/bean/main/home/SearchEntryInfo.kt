/*
 * Holds one search entry string, which is empty when not given.
 */
package com.vallevel.platform.bean.main.home

data class SearchEntryInfo(var entry: String = "")
