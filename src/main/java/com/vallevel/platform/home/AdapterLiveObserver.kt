/*
 * Singleton Boolean observer whose onChanged ignores every value it receives.
 */
package com.vallevel.platform.home

import androidx.lifecycle.Observer

internal object AdapterLiveObserver : Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
    }
}
