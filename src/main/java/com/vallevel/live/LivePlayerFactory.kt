/*
 * Hands out one TXLivePlayer per Application, caching it in a map keyed by the resolved
 * Application, so callers passing any context of the same app share one player.
 */
package com.vallevel.live

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import com.tencent.rtmp.TXLivePlayer

/**
 * 播放器实例创建工厂类
 */
class LivePlayerFactory private constructor() {
    companion object {
        private val managedPlayers = HashMap<Context, TXLivePlayer>()

        fun getPlayerInstance(applicationContext: Context): TXLivePlayer {
            val c = getApplicationContext(applicationContext)
            var player = managedPlayers[c]
            if (player == null) {
                player = TXLivePlayer(c)
                managedPlayers[c] = player
            }
            return player
        }

        private fun getApplicationContext(context: Context): Application {
            var applicationContext = context
            // Unwraps ContextWrapper layers through getApplicationContext until an Application is
            // reached; a context that never resolves to one fails the require check with
            // IllegalArgumentException.
            while (applicationContext !is Application
                && applicationContext is ContextWrapper
            ) {
                applicationContext = applicationContext.getApplicationContext()
            }
            require(applicationContext is Application) { "Need a application context, but got: $context" }
            return applicationContext
        }
    }
}
