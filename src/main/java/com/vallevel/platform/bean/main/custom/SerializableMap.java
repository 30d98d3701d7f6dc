/*
 * Holds the map by reference with no copy. Java serialization only succeeds if the concrete map
 * and every Object value are themselves serializable.
 */
package com.vallevel.platform.bean.main.custom;

import java.io.Serializable;
import java.util.Map;

/**
 * 把品牌定制参数 Map 包成 Serializable，以便放进 Bundle 传给定制确认页。
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> stringMap;

    public Map<String, Object> getStringMap() {
        return stringMap;
    }

    public void setStringMap(Map<String, Object> stringMap) {
        this.stringMap = stringMap;
    }
}
