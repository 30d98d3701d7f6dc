/*
 * Meets ISupportActivity on top of AppActivity with minimal behaviour. Each getSupportDelegate
 * call builds a new SupportActivityDelegate, and both animator getters return a new default
 * FragmentAnimator. post, onBackPressedSupport and setFragmentAnimator do nothing, and
 * extraTransaction returns null.
 */
package com.vallevel.platform.v2.ui

import me.yokeyword.fragmentation.ExtraTransaction
import me.yokeyword.fragmentation.ISupportActivity
import me.yokeyword.fragmentation.SupportActivityDelegate
import me.yokeyword.fragmentation.anim.FragmentAnimator

abstract class DeprecatedSupportActivity : AppActivity(), ISupportActivity {

    override fun getSupportDelegate(): SupportActivityDelegate {
        // Because a new delegate is created on every call, no state is kept between calls.
        return SupportActivityDelegate(this)
    }

    override fun getFragmentAnimator(): FragmentAnimator {
        return FragmentAnimator()
    }


    /**
     * 构建Fragment转场动画
     *
     * @return 如果不是和Activity的动画一致, 请自定义
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return FragmentAnimator()
    }

    override fun post(runnable: Runnable) {

    }

    override fun onBackPressedSupport() {

    }

    override fun setFragmentAnimator(fragmentAnimator: FragmentAnimator) {

    }

    override fun extraTransaction(): ExtraTransaction? {
        return null
    }


}
