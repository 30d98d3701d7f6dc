/*
 * View contract for the test screen, adding nothing to IBaseView.
 */
package com.vallevel.platform.v2.test

import com.vallevel.library.base.view.IBaseView

interface V : IBaseView {}
