/* Stand-in for the Aliyun Sophix hot-fix SDK (not served): status codes reported to PatchLoadStatusListener
 * (values as documented by the vendor). */
package com.taobao.sophix;

public final class PatchStatus {
    /** Load stage: patch loaded. */
    public static final int CODE_LOAD_SUCCESS = 1;
    /** Query stage: no new patch published. */
    public static final int CODE_REQ_NOUPDATE = 6;
    /** Preload stage: the new patch takes effect after a restart. */
    public static final int CODE_LOAD_RELAUNCH = 12;

    private PatchStatus() {
    }
}
