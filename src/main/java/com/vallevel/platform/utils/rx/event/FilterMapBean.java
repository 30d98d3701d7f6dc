package com.vallevel.platform.utils.rx.event;

import java.util.Map;

/**
 * 筛选页确认后发出的筛选参数。
 */
public class FilterMapBean {
    private final Map<String, Object> paramsMap;

    public FilterMapBean(Map<String, Object> paramsMap) {
        this.paramsMap = paramsMap;
    }

    /** The chosen filter parameters (ProductListActivity runs its query with them). */
    public Map<String, Object> getParamsMap() {
        return paramsMap;
    }
}
