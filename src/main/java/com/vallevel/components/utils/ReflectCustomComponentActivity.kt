/*
 * Reads an app bar height from a static method of a host activity class, given a Context.
 */
package com.vallevel.components.utils

import android.content.Context
import com.dorletec.reflect.ClassReflect

internal class ReflectCustomComponentActivity :
        ClassReflect(CLASS_NAME) {

    companion object {
        private const val CLASS_NAME =
                "com.vallevel.platform.v2.CustomComponentActivity"
        private const val METHOD_componentAppBarHeight = "componentAppBarHeight"
    }

    /**
     * The result is cast to Int, so a return value that is not an integer throws
     * ClassCastException.
     */
    fun componentAppBarHeight(context: Context): Int =
            findMethod(METHOD_componentAppBarHeight, Context::class.java).invoke(
                    null,
                    context
            ) as Int
}
