package com.vallevel.common.lifecycle

/**
 * 通过LiveData给多个观察者传递数据，使每个观察者都可以获取该数据，但只被消费一次
 * 被消费过后将不再通过 getIfNotHandled 获取，但可以通过 data() 随意获取
 */
class LiveDataOnceDeliver<T>(private val data: T) {
    /**
     * The flag is shared by every observer of the same wrapper, so only the first caller of
     * getIfNotHandled receives the data.
     */
    private var handled = false

    fun data() = data

    val isHandled
        get() = handled

    /**
     * 未被消费时返回数据并标记为已消费
     *
     * @return 未被消费时返回数据，已被消费过则返回 null
     */
    fun getIfNotHandled(): T? {
        return if (!handled) {
            // The flag is set before returning, so a second call always yields null, even when
            // data itself is null.
            handled = true
            data
        } else {
            null
        }
    }

}
