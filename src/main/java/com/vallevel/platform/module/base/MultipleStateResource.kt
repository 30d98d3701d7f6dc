package com.vallevel.platform.module.base

/**
 * @Classname: MultipleStateResource
 * @Description: 包裹多种状态的一个数据
 */
sealed class MultipleStateResource {

    /**
     * Only Error carries data; the other states are single objects.
     */
    object Loading: MultipleStateResource()

    class Error(val reason: Throwable): MultipleStateResource()

    object Content: MultipleStateResource()

    object Empty: MultipleStateResource()

    object NoNetWork: MultipleStateResource()

    companion object {

        /**
         * Factory for Error with the same meaning as calling its constructor.
         */
        fun error(reason: Throwable) = Error(reason)

    }
}
