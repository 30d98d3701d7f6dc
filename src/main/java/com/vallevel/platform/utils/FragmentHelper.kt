/*
 * Shows and hides fragments and loads several root fragments, each in one FragmentManager
 * transaction committed with state loss allowed. showHideFragment shows one fragment and hides
 * every other active fragment reported by FragmentationMagician. loadMultipleRootFragment adds a
 * list of fragments to one container, writes a root-status flag and the container id into each
 * fragment's arguments, and hides all but one. Both public methods log a warning and do nothing
 * when the manager is null.
 */
package com.vallevel.platform.utils

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentationMagician

class FragmentHelper {
    fun showHideFragment(fm: FragmentManager?, showFragment: Fragment) {
        if (fm == null) {
            Log.w(
                TAG,
                "FragmentManager is null, skip the action!"
            )
            return
        }
        doShowHideFragment(fm, showFragment, null)
    }

    /**
     * 1. return if hide == show
     * 2. show the target, hide the given fragment or all other active ones
     */
    private fun doShowHideFragment(
        fm: FragmentManager,
        showFragment: Fragment,
        hideFragment: Fragment?
    ) {
        // Identity check; showHideFragment passes null here, so this return never fires on that
        // path.
        if (showFragment === hideFragment) {
            return
        }
        val transaction = fm.beginTransaction().show(showFragment)
        // A null hideFragment means every active fragment except the shown one is hidden, so
        // exactly one stays visible.
        if (hideFragment == null) {
            val fragmentList = FragmentationMagician.getActiveFragments(fm)
            if (fragmentList != null) {
                for (fragment in fragmentList) {
                    if (fragment != null && fragment !== showFragment) {
                        transaction.hide(fragment)
                    }
                }
            }
        } else {
            transaction.hide(hideFragment)
        }
        // Allows committing after the host has saved its state; such changes may be lost if the
        // state is restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Creates and attaches a Bundle when the fragment has none, so values put into the result stay
     * on the fragment.
     */
    private fun getArguments(fragment: Fragment): Bundle {
        var args = fragment.arguments
        if (args == null) {
            args = Bundle()
            fragment.arguments = args
        }
        return args
    }

    private fun bindContainerId(containerId: Int, from: Fragment) {
        getArguments(from).putInt(
            FRAGMENTATION_ARG_CONTAINER,
            containerId
        )
    }

    fun loadMultipleRootFragment(
        fm: FragmentManager?,
        containerId: Int,
        showPosition: Int,
        fragmentList: List<Fragment>
    ) {
        if (fm == null) {
            Log.w(
                TAG,
                "FragmentManager is null, skip the action!"
            )
            return
        }
        val transaction = fm.beginTransaction()
        var i = 0
        val size = fragmentList.size
        while (i < size) {
            val to = fragmentList[i]
            getArguments(to)
                .putInt(
                    FRAGMENTATION_ARG_ROOT_STATUS,
                    STATUS_ROOT_ANIM_DISABLE
                )
            bindContainerId(containerId, fragmentList[i])
            // The tag is the class's full name, so two fragments of the same class in the list
            // share one tag.
            transaction.add(containerId, to, to.javaClass.name)
            // Example: with three fragments and showPosition 1, fragments 0 and 2 are hidden; a
            // showPosition outside the list leaves all of them hidden.
            if (i != showPosition) {
                transaction.hide(to)
            }
            i++
        }
        transaction.commitAllowingStateLoss()
    }

    companion object {
        private const val TAG = "MainFragmentHelper"
        private const val STATUS_ROOT_ANIM_DISABLE = 1
        private const val FRAGMENTATION_ARG_ROOT_STATUS =
            "fragmentation_arg_root_status"
        private const val FRAGMENTATION_ARG_CONTAINER =
            "fragmentation_arg_container"
    }
}
