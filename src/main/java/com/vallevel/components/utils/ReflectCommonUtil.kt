/*
 * Calls user-state checks on the host app's singleton utility through reflection. Each check first
 * reads instance, which calls the static getInstance again on every access. It then invokes the
 * named method on that object.
 */
package com.vallevel.components.utils

import android.content.Context
import com.dorletec.reflect.ClassReflect
import java.lang.reflect.InvocationTargetException

internal class ReflectCommonUtil : ClassReflect(CLASS_NAME) {
    companion object {
        private const val CLASS_NAME = "com.vallevel.platform.utils.CommonUtil"
        private const val METHOD_getInstance = "getInstance"
        private const val METHOD_isVisitor = "isVisitor"
        private const val METHOD_checkUserState = "checkUserState"
        private const val METHOD_checkLogin = "checkLogin"
    }

    val instance: Any?
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        get() {
            val method = findMethod(METHOD_getInstance)
            // The receiver is null because getInstance is called as a static method.
            return method.invoke(null)
        }

    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun isVisitor(): Boolean {
        val mInstance = instance
        val method = findMethod(METHOD_isVisitor)
        // Comparing with true turns a null or non-Boolean result into false instead of throwing.
        return method.invoke(mInstance) == true
    }

    fun checkState(context: Context): Boolean {
        val mInstance = instance
        val method = findMethod(METHOD_checkUserState, Context::class.java)
        // Passes the context to checkUserState and applies the same rule: only a true result gives
        // true.
        return method.invoke(mInstance, context) == true
    }

    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun checkLogin(context: Context): Boolean {
        val mInstance = instance
        val method = findMethod(METHOD_checkLogin, Context::class.java)
        // NavHelper.navToShoppingCart stops when this returns false.
        return method.invoke(mInstance, context) == true
    }
}
