/*
 * Holds SKU code entries grouped into lists under string keys.
 */
package com.vallevel.platform.module.sku.bean;

import java.util.List;
import java.util.Map;

/**
 * sku码
 *
 */
public class SkuCodeMapBean {
    private Map<String,List<SkuCodeBean>> obj;
}
