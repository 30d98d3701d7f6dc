/*
 * Marker class with no fields; only its type carries meaning.
 */
package com.vallevel.platform.module.sku.event;

public class SkuCloseEvent {
    // 用于关闭sku
}
