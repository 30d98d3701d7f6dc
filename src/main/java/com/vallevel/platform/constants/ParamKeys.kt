package com.vallevel.platform.constants

class ParamKeys {
    companion object {
        /**
         * Prefixed "com.vallevel:", unlike Constants, so values here never equal a Constants key.
         */
        const val KEY_ACTIVITY_REMIND_REQUEST_BEAN = "com.vallevel:activityRemindRequestBean"
        const val KEY_PRODUCT_NUMBER = "com.vallevel:productNumber"
    }
}
