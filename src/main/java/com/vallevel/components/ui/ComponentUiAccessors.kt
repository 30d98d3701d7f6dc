package com.vallevel.components.ui

import com.google.gson.JsonElement
import com.vallevel.components.model.PageComponent

/**
 * PageComponent.create(code, data), as the mock page list builds its components: a component of
 * that code, loaded with the page ("0"), with the given data.
 */
internal fun PageComponent.Companion.create(code: String? = null, data: JsonElement? = null): PageComponent =
    PageComponent(code = code, data = data)
