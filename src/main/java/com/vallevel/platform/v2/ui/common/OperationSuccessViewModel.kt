/*
 * Empty view model that OperationSuccessFragment obtains per fragment instance.
 */
package com.vallevel.platform.v2.ui.common

import com.vallevel.platform.v2.ui.BaseViewModel

class OperationSuccessViewModel : BaseViewModel()
