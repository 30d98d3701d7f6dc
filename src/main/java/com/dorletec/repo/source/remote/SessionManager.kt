/*
 * Keeps one app-wide session id, persisted in private SharedPreferences and published through
 * LiveData. init(Context) must run before get(); only the first init call creates the instance,
 * and later calls are ignored. Construction loads the stored id or, if none exists, a locally made
 * "Invalid-" id. Every change goes through updateSession, which keeps memory, preferences and
 * observers in step.
 */
package com.dorletec.repo.source.remote

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 这个类并不线程安全
 * */
class SessionManager private constructor(context: Context) {
    companion object {
        private const val PREFS_NAME = "session-manager"
        private const val KEY_SESSION_ID = "com.dorletec:sessionId"

        private val sInitializer = AtomicBoolean(false)
        private lateinit var sInstance: SessionManager

        fun init(context: Context) {
            if (sInitializer.compareAndSet(false, true)) {
                sInstance = SessionManager(context)
            }
        }

        fun get(): SessionManager {
            if (!sInitializer.get()) throw IllegalStateException("Call SessionManager#init(Context) first")
            return sInstance
        }
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private var session: String? = null

    private val sessionLiveData: MutableLiveData<String> = MutableLiveData()

    init {
        // On first launch the generated invalid id differs from the still-null field, so
        // updateSession stores it in preferences.
        val id = prefs.getString(KEY_SESSION_ID, null) ?: invalidSessionId()
        updateSession(id)
    }

    val current: String?
        get() = session

    fun addObserver(lifecycleOwner: LifecycleOwner, observer: Observer<String>) {
        sessionLiveData.observe(lifecycleOwner, observer)
    }

    fun updateSession(sessionId: String?) {
        Log.d("SessionManager", "updateSession(sessionId: $sessionId, old: $session)")
        // Null always passes this check: memory gets a fresh invalid id while preferences receive
        // null, which clears the stored value, so the next launch generates yet another invalid
        // id.
        if (session != sessionId || sessionId == null) {
            session = sessionId ?: invalidSessionId()
            prefs.edit().putString(KEY_SESSION_ID, sessionId).apply()

            // postValue delivers on the main thread later; several quick updates may reach
            // observers only as the last value.
            sessionLiveData.postValue(session)
        }
    }

    /**
     * 本地生成一个无效的 sessionId。比如未登录。
     * */
    private fun invalidSessionId(): String {
        return "Invalid-${System.currentTimeMillis()}"
    }

    fun isInvalid(sessionId: String?): Boolean {
        // Null counts as invalid, as does any id containing "Invalid-".
        return (sessionId ?: invalidSessionId()).contains("Invalid-")
    }
}
