package com.vallevel.platform.module.share

import com.vallevel.platform.utils.imageloader.TkCustomImageEngine
import com.vallevel.platform.widgets.share.ShareVideoLiveView

/* The live-room share dialog sets the share view's image engine in property form (setTkCustomImageEngine()). */

var ShareVideoLiveView.tkCustomImageEngine: TkCustomImageEngine?
    get() = null
    set(value) {
        setTkCustomImageEngine(value)
    }
