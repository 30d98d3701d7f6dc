/* Stand-in for the Aliyun Sophix hot-fix SDK (not served): only the members this app calls. There is no
 * patch server in this build: no local patch is ever loaded and a patch query reports "no patch"
 * (PatchStatus.CODE_REQ_NOUPDATE) to the status listener. */
package com.taobao.sophix;

import android.app.Application;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public final class SophixManager {
    private static final String TAG = "SophixManager";
    private static final SophixManager INSTANCE = new SophixManager();

    private Application application;
    private String appVersion;
    private boolean debug;
    private PatchLoadStatusListener listener;
    private boolean initialized;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        this.application = application;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * The three secrets are ignored here, while the Sophix SDK uses them to authenticate its patch
     * queries.
     */
    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enable) {
        this.debug = enable;
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    /** Would load a local patch; there never is one here. */
    public void initialize() {
        if (application == null) throw new IllegalStateException("SophixManager.setContext was not called");
        initialized = true;
        if (debug) Log.d(TAG, "initialized for app version " + appVersion + ", no local patch");
    }

    public void queryAndLoadNewPatch() {
        if (!initialized) {
            Log.w(TAG, "queryAndLoadNewPatch before initialize");
            return;
        }
        PatchLoadStatusListener l = listener;
        if (l != null) l.onLoad(0, PatchStatus.CODE_REQ_NOUPDATE, "no new patch", 0);
    }

    /** Would end the process so a preloaded patch takes effect; no patch is ever preloaded here. */
    public void killProcessSafely() {
        // Only logs here; the Sophix SDK ends the process at this call.
        Log.i(TAG, "killProcessSafely: no patch waits for a restart, process kept");
    }
}
