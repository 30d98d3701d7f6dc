package com.vallevel.platform.module.base

/**
 * States of a list load: in flight, done, failed, exhausted or idle.
 */
enum class LoadState {
    Refresh,
    LoadMore,
    RefreshError,
    LoadMoreError,
    RefreshDone,
    LoadMoreDone,
    LoadMoreNoMoreDataDone,
    NONE
}
