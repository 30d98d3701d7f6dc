/*
 * Declares a model contract with three calls, each returning an Observable. They return a list of
 * SocialActivityBean, a list of SocialProduceMenu, and a TopDataBean built from a parameter map
 * that the caller supplies.
 */
package com.vallevel.platform.module.main.home.v2.view

import com.vallevel.platform.bean.main.home.social.SocialActivityBean
import com.vallevel.platform.bean.main.home.social.SocialProduceMenu
import com.vallevel.platform.bean.main.home.social.TopDataBean
import com.vallevel.platform.module.base.IBaseModel
import io.reactivex.Observable

interface NewActivityContract {
    interface Model : IBaseModel {
        fun getSocialActivity(): Observable<List<SocialActivityBean>>
        fun getSocialProductMenu(): Observable<List<SocialProduceMenu>>
        fun getSocialTopProduct(map: Map<String, Any>): Observable<TopDataBean>
    }
}
