/*
 * Drives a host-app dialog class through reflection: newInstance builds it from a request object,
 * setOnGetActivityRemindListener wires in a Kotlin lambda as its listener, and show displays it.
 * The object that newInstance returns is passed back as the receiver to the other two methods, so
 * it must be created first.
 */
package com.vallevel.components.utils

import android.util.Log
import androidx.fragment.app.FragmentManager
import com.dorletec.reflect.ClassReflect
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

internal class ReflectActivityRemindDialog :
        ClassReflect(CLASS_NAME) {
    companion object {

        private const val CLASS_NAME =
                "com.vallevel.platform.widgets.dialog.product.ActivityRemindDialog"
        private const val METHOD_newInstance = "newInstance"
        private const val METHOD_setmOnGetActivityRemindListener =
                "setmOnGetActivityRemindListener"
        private const val METHOD_show = "show"

        val TAG: String = ReflectActivityRemindDialog::class.java.simpleName
    }

    /**
     * ActivityRemindDialog.
     * @param requestBean ActivityRemindRequestBean
     */
    fun newInstance(requestBean: Any?, paramClass: Class<*>): Any? {
        // paramClass must match the declared parameter type of the static factory, which is
        // invoked with a null receiver.
        val method = findMethod(METHOD_newInstance, paramClass)
        return method.invoke(null, requestBean)
    }

    fun setOnGetActivityRemindListener(
            instance: Any?,
            realCallback: (arg: Int) -> Unit,
    ) {
        val refRemindListener = ReflectOnGetActivityRemindListener()
        // Every call on the proxy runs this handler, which casts the first argument to Int and
        // passes it to realCallback.
        val invocationHandler = InvocationHandler { _, method, objects ->
            Log.d(TAG, "callback")
            val arg1 = objects[0] as Int
            return@InvocationHandler realCallback(arg1)
        }
        // The proxy implements the listener interface, which is loaded by name, so this module
        // needs no compile-time reference to it.
        val o = Proxy.newProxyInstance(
                ReflectActivityRemindDialog::class.java.classLoader,
                arrayOf(refRemindListener.clazz),
                invocationHandler
        )
        val method = findMethod(METHOD_setmOnGetActivityRemindListener, refRemindListener.clazz)
        method.invoke(instance, o)
    }


    fun show(instance: Any?, fragmentMgr: FragmentManager) {
        val method = findMethod(METHOD_show, FragmentManager::class.java, String::class.java)
        // The tag argument is passed as null.
        method.invoke(instance, fragmentMgr, null)
    }

    private class ReflectOnGetActivityRemindListener :
            ClassReflect("com.vallevel.platform.widgets.dialog.interfaces.OnGetActivityRemindListener") {
        companion object {
            private const val CLASS_NAME =
                    "com.vallevel.platform.widgets.dialog.interfaces.OnGetActivityRemindListener"
        }
    }
}
