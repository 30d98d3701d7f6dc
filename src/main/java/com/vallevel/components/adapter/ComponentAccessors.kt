package com.vallevel.components.adapter

import com.vallevel.components.model.PageComponent

/*
 * Bridges for this package's callers, which call PageComponent's flags as functions; each
 * forwards to the property.
 */

internal fun PageComponent.isValidComponent(): Boolean = isValidComponent
internal fun PageComponent.isPagedComponent(): Boolean = isPagedComponent
