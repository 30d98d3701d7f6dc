package com.vallevel.platform.v2.ui.common

/**
 * The Java-style getter the container activities call for the title put into their intent by
 * intentFor (null when none was given); it reads BaseDestinationActivity.contentTitle.
 */
fun BaseDestinationActivity.getContentTitle(): String? = contentTitle
