/*
 * Passes every HostModuleCallbacks call to a wrapped implementation that may be null, turning a
 * missing wrapped object or a null answer into an empty string, or 0 for imAppId. Being open, it
 * lets a subclass override single callbacks while the rest still reach the wrapped one.
 */
package com.vallevel.live.inject

open class HostCallbacksWrapper(val wrapped: HostInjection.HostModuleCallbacks?) :
    HostInjection.HostModuleCallbacks {

    override fun userId(): String? {
        return wrapped?.userId() ?: ""
    }

    override fun session(): String? {
        return wrapped?.session() ?: ""
    }

    override fun appVersionName(): String? {
        return wrapped?.appVersionName() ?: ""
    }

    override fun deviceId(): String? {
        return wrapped?.deviceId() ?: ""
    }

    override fun aliyunDeviceId(): String? {
        return wrapped?.aliyunDeviceId() ?: ""
    }

    override fun userState(): String? {
        return wrapped?.userState() ?: ""
    }

    override fun imUserIdSign(): String? {
        return wrapped?.imUserIdSign() ?: ""
    }

    override fun imAppId(): Int {
        return wrapped?.imAppId() ?: 0
    }

    override fun imIdentifier(): String? {
        return wrapped?.imIdentifier() ?: ""
    }

    override fun baseUrl(): String? {
        return wrapped?.baseUrl() ?: ""
    }

    override fun username(): String? {
        return wrapped?.username() ?: ""
    }

}
