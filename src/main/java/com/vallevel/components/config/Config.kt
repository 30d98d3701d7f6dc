/*
 * Holds a compile-time switch that components read to decide whether to fall back to mock data.
 */
package com.vallevel.components.config

class Config {
    companion object {
        /**
         * 当组件没有商品数据的时候，是否使用模拟数据。
         */
        const val MOCK_DATA = false
    }
}
