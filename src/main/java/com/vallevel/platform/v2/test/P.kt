/*
 * Presenter contract for the test screen, bound to the V view.
 */
package com.vallevel.platform.v2.test

import com.vallevel.platform.module.base.IRxBusPresenter

interface P  : IRxBusPresenter<V>
