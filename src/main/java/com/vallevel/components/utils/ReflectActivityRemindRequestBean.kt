/*
 * Builds an instance of a host-app request class through its four-argument constructor, without a
 * compile-time dependency on that class.
 */
package com.vallevel.components.utils

import com.dorletec.reflect.ClassReflect
import java.lang.reflect.Constructor

internal class ReflectActivityRemindRequestBean :
        ClassReflect(CLASS_NAME) {
    companion object {
        private const val CLASS_NAME =
                "com.vallevel.platform.bean.product.ActivityRemindRequestBean"
    }

    private val mConstructor: Constructor<*>
        /**
         * The constructor is looked up again on each access. Long::class.java is the primitive
         * long type, so the second parameter of the constructor must be declared as long, not
         * Long.
         */
        @Throws(NoSuchMethodException::class)
        get() = findConstructor(
                String::class.java,
                Long::class.java, String::class.java, String::class.java
        )

    /**
     * ActivityRemindRequestBean
     *
     * @param number number
     * @param activityId activityId
     * @param name name
     * @param startTime startTime
     * @return ActivityRemindRequestBean
     */
    fun newInstance(
            number: String,
            activityId: Long,
            name: String,
            startTime: String
    ): Any {
        return mConstructor.newInstance(number, activityId, name, startTime)
    }
}
