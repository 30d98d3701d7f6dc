/*
 * Wraps a list of splash adverts, each holding an image address and a jump target.
 */
package com.vallevel.platform.bean.splash

data class AdData(
    var advert_list: List<SplashAdData>,

)
