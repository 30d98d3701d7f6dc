package com.vallevel.platform.module.base

/**
 * Page-level display states: content, loading, empty, error and no network.
 */
enum class MultipleLoadState{
    /**
     * 内容
     */
    STATUS_CONTENT,
    /**
     * 加载中
     */
    STATUS_LOADING,
    /**
     * 为空
     */
    STATUS_EMPTY,
    /**
     * 出错
     */
    STATUS_ERROR,
    /**
     * 无网络
     */
    STATUS_NO_NETWORK,
}
