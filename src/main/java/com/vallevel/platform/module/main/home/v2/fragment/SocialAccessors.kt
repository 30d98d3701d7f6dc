package com.vallevel.platform.module.main.home.v2.fragment

import com.vallevel.platform.database.DataBaseHelper

/*
 * Bridge for NewProductResponse, which reaches the database helper through the Java-style name of
 * its companion's instance property.
 */

internal fun DataBaseHelper.Companion.getInstance(): DataBaseHelper = instance
