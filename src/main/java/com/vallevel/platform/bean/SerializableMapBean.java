/*
 * Carries a parameter map through a Bundle. Java serialisation writes the map and every value, so
 * each value put in must itself be Serializable or writing fails.
 */
package com.vallevel.platform.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 把参数 Map 包成 Serializable，以便放进 Bundle 传递。
 */
public class SerializableMapBean implements Serializable {
    private Map<String, Object> stringObjectMap;

    public Map<String, Object> getStringObjectMap() {
        return stringObjectMap;
    }

    public void setStringObjectMap(Map<String, Object> stringObjectMap) {
        this.stringObjectMap = stringObjectMap;
    }
}
