/*
 * Gives a back press to the topmost visible, resumed child fragment that implements
 * FragmentBackHandler. If none takes it, the helper pops the back stack. It returns true when the
 * press was used, so the caller can skip its default handling.
 */
package com.vallevel.platform.module.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

class BackHandlerHelper {
    companion object {
        @JvmStatic
        fun handleBackPress(fragment: Fragment): Boolean {
            val fragmentManager = fragment.childFragmentManager
            return handleBackPress(fragmentManager)
        }

        @JvmStatic
        fun handleBackPress(fragmentActivity: FragmentActivity): Boolean {
            val fragmentManager = fragmentActivity.supportFragmentManager
            return handleBackPress(fragmentManager)
        }

        private fun handleBackPress(fragmentManager: FragmentManager): Boolean {
            val fragmentList = fragmentManager.fragments ?: return false
            // Walks from the last index, so the most recently added fragment is asked first.
            var i = fragmentList.size - 1
            while (i >= 0) {
                val child = fragmentList[i]
                if (isFragmentBackHandled(child)) {
                    return true
                }
                i--
            }
            // The back stack is popped only when no fragment handled the press.
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
                return true
            }
            return false
        }

        private fun isFragmentBackHandled(fragment: Fragment?): Boolean {
            // Short-circuit order means onBackPressed runs only for a non-null, visible, resumed
            // handler.
            return fragment != null && fragment.isVisible && fragment.lifecycle.currentState == Lifecycle.State.RESUMED && fragment is FragmentBackHandler && fragment.onBackPressed()
        }
    }
}
