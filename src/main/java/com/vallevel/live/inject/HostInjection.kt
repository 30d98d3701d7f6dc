/*
 * Holds one process-wide HostInjection whose callbacks the host app supplies through
 * injectHostModuleCallback, and lets module code read user, session, device, IM and base URL
 * values through instance(). Each property asks the callbacks on every read, so values follow what
 * the host returns at that moment. Before injection every string reads as empty and imAppId as 0.
 */
package com.vallevel.live.inject

class HostInjection private constructor() {

    private var hostCallbacks: HostModuleCallbacks? = null

    /**
     * Returns null until a callback has been injected.
     */
    fun getCurrentCallbacks(): HostModuleCallbacks? {
        return hostCallbacks
    }

    val userId: String
        get() = hostCallbacks?.userId() ?: ""
    val userState: String
        get() = hostCallbacks?.userState() ?: ""
    val aliyunDeviceId: String
        get() = hostCallbacks?.aliyunDeviceId() ?: ""
    val deviceId: String
        get() = hostCallbacks?.deviceId() ?: ""
    val appVersionName: String
        get() = hostCallbacks?.appVersionName() ?: ""
    val session: String
        get() = hostCallbacks?.session() ?: ""
    val imSign: String
        get() = hostCallbacks?.imUserIdSign() ?: ""
    val imAppId: Int
        get() = hostCallbacks?.imAppId() ?: 0
    val imIdentifier: String
        get() = hostCallbacks?.imIdentifier() ?: ""
    val baseUrl: String
        get() = hostCallbacks?.baseUrl() ?: ""
    val username: String
        get() = hostCallbacks?.username() ?: ""

    companion object {

        private val sInstance = HostInjection()

        fun instance(): HostInjection {
            return sInstance
        }

        fun injectHostModuleCallback(callback: HostModuleCallbacks) {
            // Injecting again replaces the earlier callbacks for all later reads.
            synchronized(sInstance) { sInstance.hostCallbacks = callback }
        }
    }

    /**
     * === 应该由host app自己注入的列表 ===
     */
    interface HostModuleCallbacks {
        fun userId(): String?
        fun session(): String?
        fun appVersionName(): String?
        fun deviceId(): String?
        fun aliyunDeviceId(): String?
        fun userState(): String?

        // ===== IM配置信息 =====
        fun imUserIdSign(): String?

        fun imAppId(): Int
        fun imIdentifier(): String?

        /**
         * 业务接口baseUrl
         */
        fun baseUrl(): String?
        fun username(): String?
    }
}
