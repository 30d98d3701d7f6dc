/*
 * Keeps one process-wide WebApi built on Webservice. init creates it from a base URL and an
 * optional client, and only its first call takes effect. get returns that instance, so init must
 * run before any get call.
 */
package com.vallevel.platform.repository

import com.dorletec.repo.source.remote.Webservice
import okhttp3.OkHttpClient
import java.util.concurrent.atomic.AtomicBoolean

class WebApi private constructor(baseUrl: String, client: OkHttpClient?) : Webservice(baseUrl, client) {
	companion object {
		private var sInstance: WebApi? = null
		private val sInitializer = AtomicBoolean(false)
		
		fun init(baseUrl: String, client: OkHttpClient?) {
			// only the first call creates the instance
			if (sInitializer.compareAndSet(false, true)) {
				sInstance = WebApi(baseUrl, client)
			}
		}
		
		fun get(): WebApi {
			return sInstance ?: throw IllegalStateException("Not initialized, Call WebApi#init(Context) before use")
		}
	}
}
