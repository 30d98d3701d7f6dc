/*
 * Routes Runnables to three executors: a single background thread for disk work, a three-thread
 * pool for network work, and the Android main thread through a Handler. Each executor can be
 * replaced through the constructor.
 */
package com.dorletec.repo

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppExecutors(
        private val disIO: Executor = Executors.newSingleThreadExecutor(),
        private val networkIO: Executor = Executors.newFixedThreadPool(DEFAULT_NETWORK_THREAD_POOL_SIZE),
        private val mainThread: Executor = MainThreadExecutor()
) {

    companion object {
        private const val DEFAULT_NETWORK_THREAD_POOL_SIZE = 3
    }

    fun executeOnDiskIO(command: Runnable) {
        disIO.execute(command)
    }

    fun executeNetworkIO(command: Runnable){
        networkIO.execute(command)
    }

    fun executeOnMainThread(command: Runnable) {
        mainThread.execute(command)
    }

    private class MainThreadExecutor() : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // post queues the command on the main looper, so it runs later even when called from
            // the main thread.
            mainThreadHandler.post(command)
        }

    }
}
