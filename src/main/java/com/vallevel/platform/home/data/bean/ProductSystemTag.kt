/*
 * Each tag carries its server integer in value; there is no lookup here, so callers compare value
 * themselves.
 */
package com.vallevel.platform.home.data.bean

/**
 * The system tag a product card shows, by the product's system_tag_type; 0 (or any other value)
 * means none.
 */
enum class ProductSystemTag(val value: Int) {
    LIVE(1),
    NEW(2),
    HOT(3),
    VIDEO(4)
}
